// Stand-in for the boom menu library: the pieces of a boom menu, each an image over a text.
package pieces;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.RippleDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.nightonke.boommenu.BoomMenuButton;

public class BoomButtonPieces {

    public static class Builder {

        private boolean effectEnabled, shadowEnabled = true;
        private int imagePadding, textPadding, imageRes;
        private String text;
        private PieceClickListener listener;

        public Builder effectEnabled(boolean effectEnabled) {
            this.effectEnabled = effectEnabled;
            return this;
        }

        public Builder shadowEnabled(boolean shadowEnabled) {
            this.shadowEnabled = shadowEnabled;
            return this;
        }

        public Builder imagePadding(int imagePadding) {
            this.imagePadding = imagePadding;
            return this;
        }

        public Builder textPadding(int textPadding) {
            this.textPadding = textPadding;
            return this;
        }

        public Builder imageRes(int imageRes) {
            this.imageRes = imageRes;
            return this;
        }

        public Builder text(String text) {
            this.text = text;
            return this;
        }

        public Builder listener(PieceClickListener listener) {
            this.listener = listener;
            return this;
        }

        /** The piece at that index of the menu; a tap closes the menu and calls the listener. */
        public View build(final BoomMenuButton menu, final int index) {
            TextView piece = new TextView(menu.getContext());
            piece.setText(text);
            piece.setGravity(Gravity.CENTER);
            piece.setCompoundDrawablesWithIntrinsicBounds(0, imageRes, 0, 0);
            piece.setCompoundDrawablePadding(textPadding);
            piece.setPadding(0, imagePadding, 0, imagePadding);
            piece.setElevation(shadowEnabled ? 8 : 0);
            if (effectEnabled) {
                piece.setBackground(new RippleDrawable(ColorStateList.valueOf(Color.LTGRAY), null, null));
            }
            piece.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    menu.toggle();
                    if (listener != null) {
                        listener.onPieceClick(index);
                    }
                }
            });
            return piece;
        }
    }
}
