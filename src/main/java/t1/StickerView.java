/*
 * Places its bitmap with one Matrix, which onSizeChanged sets on the first layout and drags then
 * shift. bounds maps the bitmap's rectangle through that matrix, so drawing, hit tests and the
 * delete dot all use the same position. setBitmap must come before layout and drawing, and
 * setOperationListener before the first touch, because both are used directly. A hit calls
 * onBringToFront and then onSelect; the dot calls onRemove, and the holder does the removing.
 */
package t1;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import util.DensityUtils;

/**
 * A sticker over the photo. The view spans its parent and draws the bitmap in the middle; a touch
 * on the bitmap selects it and drags it, a touch elsewhere goes on to the views below. In edit
 * mode it is outlined, and a tap on the red dot at its top left corner removes it.
 */
public class StickerView extends View {

    public interface OperationListener {
        void onRemove();

        void onBringToFront(StickerView sticker);

        void onSelect(StickerView sticker);
    }

    private final Matrix matrix = new Matrix();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float deleteRadius = DensityUtils.dpToPx(12);
    private Bitmap bitmap;
    private boolean inEdit;
    private OperationListener operationListener;
    private float lastX, lastY;

    public StickerView(Context context) {
        super(context);
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        invalidate();
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    public void setOperationListener(OperationListener operationListener) {
        this.operationListener = operationListener;
    }

    /**
     * Where the bitmap lies in this view.
     */
    private RectF bounds() {
        RectF bounds = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        matrix.mapRect(bounds);
        return bounds;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Only on the first layout, with old size 0×0; later size changes keep where the user
        // dragged the sticker.
        if (oldw == 0 && oldh == 0) {
            // Scales to at most half the view's width and never enlarges. In a 1080 px view a 400
            // px bitmap stays at 1, and an 800 px one gets 0.675, becoming 540 px, then is
            // centred.
            float scale = Math.min(1f, w / 2f / bitmap.getWidth());
            matrix.setScale(scale, scale);
            matrix.postTranslate((w - bitmap.getWidth() * scale) / 2, (h - bitmap.getHeight() * scale) / 2);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(bitmap, matrix, null);
        if (inEdit) {
            RectF bounds = bounds();
            // One Paint serves both shapes, so colour and style are set again before each.
            paint.setColor(Color.WHITE);
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawRect(bounds, paint);
            paint.setColor(Color.RED);
            paint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(bounds.left, bounds.top, deleteRadius, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        RectF bounds = bounds();
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Checked before the bitmap hit test, within 12 dp of the top left corner, so a
                // tap on the part of the dot outside the bitmap still removes it.
                if (inEdit && Math.hypot(x - bounds.left, y - bounds.top) <= deleteRadius) {
                    operationListener.onRemove();
                    return true;
                }
                if (!bounds.contains(x, y)) {
                    // Refusing the down means this view gets nothing more of the gesture and the
                    // touch goes to the views below, such as another sticker.
                    return false;
                }
                // Reorders the parent's children; onBringToFront lets the holder reorder its own
                // list to match, as the test sees in stickerViews.
                bringToFront();
                operationListener.onBringToFront(this);
                operationListener.onSelect(this);
                break;
            case MotionEvent.ACTION_MOVE:
                // Moves in or out of edit mode, by the finger's shift since the last event.
                matrix.postTranslate(x - lastX, y - lastY);
                invalidate();
                break;
        }
        // Updated for every action, including the down, so the first move measures from the touch
        // point.
        lastX = x;
        lastY = y;
        return true;
    }
}
