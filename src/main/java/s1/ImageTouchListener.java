/*
 * Keeps one Matrix per listener and writes it back to the view after every move. On the first
 * event it copies the image matrix the current scale type computed before switching to MATRIX, so
 * the image does not jump to the top left at full size. lastX and lastY follow the moving finger.
 * lastSpan holds the distance between pointers 0 and 1 for zooming. One listener should serve one
 * view, since its state belongs to that image.
 */
package s1;

import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * Moves the image of an ImageView with one finger and zooms it with two, around their midpoint.
 * The first touch takes over the image's current placement.
 */
public class ImageTouchListener implements View.OnTouchListener {

    private final Matrix matrix = new Matrix();
    private float lastX, lastY, lastSpan;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        ImageView image = (ImageView) view;
        if (image.getScaleType() != ImageView.ScaleType.MATRIX) {
            matrix.set(image.getImageMatrix());
            image.setScaleType(ImageView.ScaleType.MATRIX);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // The distance when the second finger lands; later moves scale by the ratio to it.
                lastSpan = span(event);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The finger that stays goes on moving the image from where it is.
                int stays = event.getActionIndex() == 0 ? 1 : 0;
                // Without this, the next one-finger move would measure from the lifted finger and
                // the image would jump.
                lastX = event.getX(stays);
                lastY = event.getY(stays);
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() > 1) {
                    float span = span(event);
                    // E.g. fingers at 130 and 230 spread to 80 and 280, so the span goes from 100
                    // to 200 and the image doubles around the midpoint 180.
                    matrix.postScale(span / lastSpan, span / lastSpan,
                            (event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
                    lastSpan = span;
                } else {
                    // The shift since the last event, e.g. down at 100,100 then a move to 130,110
                    // adds 30,10.
                    matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    lastX = event.getX();
                    lastY = event.getY();
                }
                image.setImageMatrix(matrix);
                break;
        }
        // Consumes every event, so the view keeps receiving the gesture's later pointer events.
        return true;
    }

    private static float span(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }
}
