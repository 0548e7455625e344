/*
 * Renders the entered text into a bitmap that the editor reads from the static textBitmap when it
 * gets RESULT_OK. Done trims the text. Non-empty text is rendered at 36 dp in the app colour and
 * the result is set; empty text finishes without a result, so the caller sees RESULT_CANCELED.
 */
package weltarix.holidp;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import common.AppData;
import util.DensityUtils;

/**
 * Takes a text and renders it to textBitmap, which the editor adds as a sticker. Done with no text,
 * like Back, returns nothing.
 */
public class AddText extends AppCompatActivity {

    public static Bitmap textBitmap;

    public EditText textInput;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_text);
        textInput = findViewById(R.id.et_text);

        findViewById(R.id.btn_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = textInput.getText().toString().trim();
                // Whitespace-only input counts as empty.
                if (!text.isEmpty()) {
                    textBitmap = renderText(text);
                    setResult(RESULT_OK);
                }
                finish();
            }
        });
    }

    public final Bitmap renderText(String text) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(DensityUtils.dpToPx(36));
        paint.setTypeface(AppData.loadTypeface(this));
        paint.setColor(getResources().getColor(R.color.custom_Color));
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // Width is the measured advance and height runs from ascent to descent, each rounded up so
        // no fractional pixel is cut off.
        Bitmap bitmap = Bitmap.createBitmap((int) Math.ceil(paint.measureText(text)),
                (int) Math.ceil(metrics.descent - metrics.ascent), Bitmap.Config.ARGB_8888);
        // ascent is negative, so the baseline at -ascent lets the tallest glyphs touch the top.
        // E.g. ascent -34 and descent 9 give a 43 px bitmap with its baseline at 34.
        new Canvas(bitmap).drawText(text, 0, -metrics.ascent, paint);
        return bitmap;
    }
}
