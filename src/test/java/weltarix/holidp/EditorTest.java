/*
 * Robolectric tests of the editor flow through Edit_activity's public fields: crop hand-off,
 * frames, stickers, effects and hue, flip and touch, text stickers, save with interstitial pacing,
 * and the back dialog. The screens share AppData's static fields, Splash.adClient and the "ads"
 * preferences, so the tests set what they rely on before building an activity. pick, tap and touch
 * feed list clicks and raw motion events to the views.
 */
package weltarix.holidp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import common.AdHelper;
import common.AppData;
import r1.ImageEffects;

@RunWith(RobolectricTestRunner.class)
public class EditorTest {

    private Edit_activity editor;

    @Before
    public void openEditor() {
        // The editor shows this bitmap once it is built, so it must be set first; 200×200 keeps it
        // square.
        AppData.placeholderBitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        editor = Robolectric.buildActivity(Edit_activity.class).setup().get();
    }

    @Test
    public void cropKeepsWhatTheSquareShowsAndTheEditorShowsIt() throws Exception {
        File picture = new File(editor.getCacheDir(), "picture.png");
        Bitmap red = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent().putExtra("image_Uri", Uri.fromFile(picture).toString());
        CropActivity crop = Robolectric.buildActivity(CropActivity.class, intent).setup().get();
        // A 100 px downward drag in the crop square uncovers its top.
        crop.cropImage.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 100));
        crop.cropImage.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 100, 200));
        crop.findViewById(R.id.btn_crop).performClick();

        Bitmap cropped = AppData.placeholderBitmap;
        assertEquals(crop.cropFrame.getWidth(), cropped.getWidth());
        assertEquals(cropped.getWidth(), cropped.getHeight());
        // The uncovered top quarter is black, and the bottom quarter still shows the red picture.
        assertEquals(Color.BLACK, cropped.getPixel(cropped.getWidth() / 2, cropped.getHeight() / 4));
        assertEquals(Color.RED, cropped.getPixel(cropped.getWidth() / 2, cropped.getHeight() * 3 / 4));

        Intent next = shadowOf(crop).getNextStartedActivity();
        Edit_activity shown = Robolectric.buildActivity(Edit_activity.class, next).setup().get();
        // assertSame: the editor shows the exact bitmap crop stored.
        assertSame(cropped, ((BitmapDrawable) shown.mainImage.getDrawable()).getBitmap());
    }

    @Test
    public void chosenFrameIsDrawnOverThePhoto() {
        assertEquals(2, editor.frameList.getCount());
        // frame1 is a square border, frame2 a ring: only the first covers the corner.
        assertNotEquals(0, Color.alpha(frameBitmap().getPixel(20, 20)));
        pick(editor.frameList, 1);
        // With the ring chosen the corner is transparent.
        assertEquals(0, Color.alpha(frameBitmap().getPixel(20, 20)));
        // Picking also moves the adapter's highlight.
        assertEquals(1, editor.frameAdapter.selectedPosition);
    }

    @Test
    public void stickersAreSelectedMovedAndRemoved() {
        editor.findViewById(R.id.btn_sticker).performClick();
        pick(editor.stickerList, 0);
        pick(editor.stickerList, 1);
        // Runs pending main-thread tasks before the stickers are read and touched.
        shadowOf(Looper.getMainLooper()).idle();
        View first = editor.stickerViews.get(0), second = editor.stickerViews.get(1);
        // The sticker added last becomes active.
        assertSame(second, editor.activeSticker);

        // Both start in the middle; the second, on top, is dragged off it.
        float middle = editor.mainLayout.getWidth() / 2f;
        tap(editor.mainLayout, MotionEvent.ACTION_DOWN, middle, middle);
        tap(editor.mainLayout, MotionEvent.ACTION_MOVE, middle + 150, middle);
        tap(editor.mainLayout, MotionEvent.ACTION_UP, middle + 150, middle);
        // The second sticker now lies 150 px away, so this touch misses it and reaches the first,
        // which comes to the front and becomes active.
        tap(editor.mainLayout, MotionEvent.ACTION_DOWN, middle, middle);
        assertSame(first, editor.activeSticker);
        // Coming to the front also moves it to the end of stickerViews, matching the layout's
        // order.
        assertSame(first, editor.stickerViews.get(1));

        // The delete dot sits on the top left corner of the 128 px sticker.
        tap(editor.mainLayout, MotionEvent.ACTION_DOWN, middle - 64, middle - 64);
        // Only the second sticker is left, and the removed one is no longer a child of the layout.
        assertEquals(Arrays.asList(second), editor.stickerViews);
        assertEquals(-1, editor.mainLayout.indexOfChild(first));
    }

    @Test
    public void effectPositionsApplyTheirOwnEffectAndHueTintsTheFrame() throws Exception {
        editor.findViewById(R.id.btn_effect).performClick();
        // effectOptions shows the effect list.
        editor.effectOptions.performClick();
        assertEquals(View.VISIBLE, editor.effectList.getVisibility());
        assertEquals(19, editor.effectList.getCount());
        Set<String> effects = new HashSet<>();
        for (int position = 0; position < 19; position++) {
            pick(editor.effectList, position);
            ImageView expected = new ImageView(editor);
            // Reflection ties list position N to ImageEffects.applyEffectN, so the list and the
            // method names must keep the same order.
            ImageEffects.class.getMethod("applyEffect" + position, ImageView.class).invoke(null, expected);
            // Compared as text, since filters have no value equality.
            assertEquals(colorMatrix(expected), colorMatrix(editor.mainImage));
            effects.add(colorMatrix(editor.mainImage));
        }
        // 19 distinct keys, with position 0 as "none", so no two effects are the same.
        assertEquals(19, effects.size());

        editor.hueLabel.performClick();
        ((SeekBar) editor.findViewById(R.id.blueBar)).setProgress(40);
        // After hueLabel opens the hue controls, moving blueBar gives the frame a PorterDuff tint.
        assertTrue(editor.frameImage.getColorFilter() instanceof PorterDuffColorFilter);
    }

    @Test
    public void flipMirrorsAndTouchMovesAndZoomsThePhoto() {
        editor.flipButton.performClick();
        // Each tap adds 180 to rotationY, so it counts up rather than toggling between 0 and 180.
        assertEquals(180f, editor.mainImage.getRotationY(), 0);
        editor.flipButton.performClick();
        assertEquals(360f, editor.mainImage.getRotationY(), 0);

        float[] before = values(editor.mainImage.getImageMatrix());
        editor.mainImage.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 100));
        editor.mainImage.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 130, 110));
        float[] moved = values(editor.mainImage.getImageMatrix());
        // A one-finger drag of 30,10 shifts the translation by exactly that.
        assertEquals(before[Matrix.MTRANS_X] + 30, moved[Matrix.MTRANS_X], 0.01);
        assertEquals(before[Matrix.MTRANS_Y] + 10, moved[Matrix.MTRANS_Y], 0.01);

        // The pointer index 1 rides in the action's upper bits, marking the second finger as the
        // one landing.
        editor.mainImage.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 130, 110, 230, 110));
        editor.mainImage.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 80, 110, 280, 110));
        // Fingers 100 px apart spread to 200 px, doubling the scale.
        assertEquals(before[Matrix.MSCALE_X] * 2, values(editor.mainImage.getImageMatrix())[Matrix.MSCALE_X], 0.01);
    }

    @Test
    public void typedTextComesBackAsStickerAndBackingOutAddsNone() {
        editor.textButton.performClick();
        ShadowActivity.IntentForResult addText = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(AddText.class.getName(), addText.intent.getComponent().getClassName());
        // The editor starts AddText for a result under request code 1001.
        assertEquals(1001, addText.requestCode);

        // Cleared so that the cancelled result cannot find text left by an earlier test.
        AddText.textBitmap = null;
        shadowOf(editor).receiveResult(addText.intent, Activity.RESULT_CANCELED, null);
        assertTrue(editor.stickerViews.isEmpty());

        AddText page = Robolectric.buildActivity(AddText.class, addText.intent).setup().get();
        ((EditText) page.findViewById(R.id.et_text)).setText("Happy holidays");
        page.findViewById(R.id.btn_done).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertTrue(page.isFinishing());
        // Delivering RESULT_OK adds one sticker from the typed text and makes it active.
        shadowOf(editor).receiveResult(addText.intent, Activity.RESULT_OK, null);
        assertEquals(1, editor.stickerViews.size());
        assertSame(editor.stickerViews.get(0), editor.activeSticker);
    }

    @Test
    public void saveWritesTheComposedJpegAndOpensSaveWithOrWithoutTheAd() throws Exception {
        // Splash is built first so that Splash.adClient exists when the interstitial comes due.
        Robolectric.buildActivity(Splash.class).setup();
        // A file where the folder belongs makes the write fail: a toast, and Save does not open.
        File blocker = new File(android.os.Environment.getExternalStorageDirectory(), AppData.appFolder);
        blocker.createNewFile();
        editor.saveButton.performClick();
        assertEquals("Could not save the picture", ShadowToast.getTextOfLatestToast());
        // Nothing starts after a failed save.
        assertNull(shadowOf(editor).getNextStartedActivity());
        blocker.delete();

        editor.saveButton.performClick();
        Bitmap saved = BitmapFactory.decodeFile(AppData.imagePath);
        // The saved JPEG is as wide as mainLayout, lies directly in appFolder, and matches
        // croppedBitmap's width.
        assertEquals(editor.mainLayout.getWidth(), saved.getWidth());
        assertTrue(AppData.imagePath.endsWith(".jpeg"));
        assertEquals(new File(android.os.Environment.getExternalStorageDirectory(), AppData.appFolder),
                new File(AppData.imagePath).getParentFile());
        assertEquals(saved.getWidth(), AppData.croppedBitmap.getWidth());
        Intent scan = shadowOf(editor.getApplication()).getBroadcastIntents().get(0);
        // A broadcast carries the new file's URI.
        assertEquals(Uri.fromFile(new File(AppData.imagePath)), scan.getData());
        assertEquals(Save.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());

        // The second save finds the interstitial due; the ad closes at once and Save opens.
        editor.saveButton.performClick();
        assertEquals(Save.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
        // The closed ad cleared the flag, so this check finds nothing due, and it sets the flag
        // again.
        assertFalse(AdHelper.checkInterstitial(editor, true));

        // With no ad client set up in this process, the due interstitial is skipped.
        Splash.adClient = null;
        // The check just above left the flag set, so this save finds an interstitial due, and with
        // no client it goes straight to Save.
        editor.saveButton.performClick();
        assertEquals(Save.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backAsksBeforeDiscarding() {
        editor.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The rate button stays hidden in this dialog.
        assertEquals(View.GONE, dialog.findViewById(R.id.btn_rate).getVisibility());
        dialog.findViewById(R.id.btn_no).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(editor.isFinishing());

        editor.backButton.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        // The on-screen back button opens the same question, and Yes finishes the editor.
        assertTrue(editor.isFinishing());
    }

    private Bitmap frameBitmap() {
        return ((BitmapDrawable) editor.frameImage.getDrawable()).getBitmap();
    }

    private static void pick(HorizontalListView list, int position) {
        // Clicks as a tap would, with a view built by the adapter and the position as id, like
        // FrameAdapter's getItemId.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    private static void tap(View view, int action, float x, float y) {
        view.dispatchTouchEvent(touch(action, x, y));
    }

    /** A touch with one pointer per x, y pair. */
    private static MotionEvent touch(int action, float... xy) {
        // Pointer ids run 0 to n-1 in order; times, meta state, flags and source are 0 and both
        // precisions 1.
        int count = xy.length / 2;
        int[] ids = new int[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            ids[i] = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        return MotionEvent.obtain(0, 0, action, count, ids, coords, 0, 1, 1, 0, 0, 0, 0);
    }

    private static String colorMatrix(ImageView view) {
        // "none" gives effect 0, which clears the filter, its own key.
        if (view.getColorFilter() == null) {
            return "none";
        }
        ColorMatrix matrix = new ColorMatrix();
        ((ColorMatrixColorFilter) view.getColorFilter()).getColorMatrix(matrix);
        // The 20 matrix entries as text, so equal matrices give equal strings.
        return Arrays.toString(matrix.getArray());
    }

    private static float[] values(Matrix matrix) {
        // Read with the Matrix.M* indices, e.g. MTRANS_X for the x shift.
        float[] values = new float[9];
        matrix.getValues(values);
        return values;
    }
}
