// Stand-in for the boom menu library, which no registry serves: a "Share" button that opens its
// pieces (image and text) in a row below it; a tap on a piece closes them and calls its listener.
package com.nightonke.boommenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import pieces.BoomButtonPieces;

public class BoomMenuButton extends LinearLayout {

    public enum PiecePlaceEnum {
        HAM_5(5);

        private final int pieceNumber;

        PiecePlaceEnum(int pieceNumber) {
            this.pieceNumber = pieceNumber;
        }

        public int pieceNumber() {
            return pieceNumber;
        }
    }

    private final LinearLayout pieces;

    public BoomMenuButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        TextView button = new TextView(context);
        button.setText("Share");
        button.setGravity(Gravity.CENTER);
        button.setTextSize(20);
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle();
            }
        });
        addView(button);
        pieces = new LinearLayout(context);
        pieces.setVisibility(GONE);
        addView(pieces);
    }

    public PiecePlaceEnum getPiecePlaceEnum() {
        // This stub always returns HAM_5 and ignores any place enum set in the layout, whereas the
        // library's button returns the one that was configured.
        return PiecePlaceEnum.HAM_5;
    }

    /** Adds the next piece to the row of pieces, which starts closed. */
    public void addBuilder(BoomButtonPieces.Builder builder) {
        View piece = builder.build(this, pieces.getChildCount());
        pieces.addView(piece, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    /** Opens the pieces when they are closed, and closes them when they are open. */
    public void toggle() {
        pieces.setVisibility(pieces.getVisibility() == VISIBLE ? GONE : VISIBLE);
    }
}
