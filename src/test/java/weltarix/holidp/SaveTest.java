/*
 * Exercises Save, the screen shown for a saved picture, and the album it leads to. Save reads its
 * picture from static fields of AppData, so saveAPicture first writes a real JPEG into the app
 * folder on external storage. It then sets AppData.croppedBitmap and AppData.imagePath before
 * building Save. Splash is built first so that Splash.interstitialAd is set up in this process,
 * which the interstitial test needs.
 */
package weltarix.holidp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.nightonke.boommenu.BoomMenuButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import common.AdHelper;
import common.AppData;

@RunWith(RobolectricTestRunner.class)
public class SaveTest {

    private File folder;
    private Save save;

    @Before
    public void saveAPicture() throws Exception {
        Robolectric.buildActivity(Splash.class).setup();
        folder = new File(Environment.getExternalStorageDirectory(), AppData.appFolder);
        folder.mkdirs();
        // These statics outlive each test, so every test starts by overwriting them.
        AppData.croppedBitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        AppData.imagePath = write("Photo_20261216_101500.jpeg");
        save = Robolectric.buildActivity(Save.class).setup().get();
    }

    @Test
    public void showsTheSavedPictureAndItsPath() {
        // assertSame proves Save shows the very bitmap object held in AppData, not a reload of the
        // file.
        assertSame(AppData.croppedBitmap, ((BitmapDrawable) save.finalImage.getDrawable()).getBitmap());
        assertEquals(AppData.imagePath, ((TextView) save.findViewById(R.id.ic_path)).getText().toString());
    }

    @Test
    public void boomMenuSharesTheFileToEachApp() {
        BoomMenuButton menu = save.findViewById(R.id.bmb2);
        // Child 0 is the Share button and child 1 is the row of pieces, which must hold five
        // pieces.
        ViewGroup pieces = (ViewGroup) menu.getChildAt(1);
        assertEquals(5, pieces.getChildCount());
        menu.getChildAt(0).performClick();
        assertEquals(View.VISIBLE, pieces.getVisibility());

        // Piece 1 targets WhatsApp. A tap closes the row and starts an intent for com.whatsapp
        // that carries a content Uri from the app's provider naming the saved file.
        pieces.getChildAt(1).performClick();
        assertEquals(View.GONE, pieces.getVisibility());
        Intent whatsApp = shadowOf(save).getNextStartedActivity();
        assertEquals("com.whatsapp", whatsApp.getPackage());
        Uri shared = whatsApp.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("weltarix.holidp.provider", shared.getAuthority());
        assertEquals(new File(AppData.imagePath).getName(), shared.getLastPathSegment());

        // Piece 4 opens the general chooser.
        pieces.getChildAt(4).performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(save).getNextStartedActivity().getAction());

        // With activity checks on, piece 0 cannot be resolved, so Save shows a toast instead of
        // failing.
        shadowOf(save.getApplication()).checkActivities(true);
        pieces.getChildAt(0).performClick();
        assertEquals("Instagram doesn't installed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void creationsOpenAlbumAtOnceOrAfterTheInterstitial() {
        // Two clicks: the first starts Album directly and the second goes through the
        // interstitial. Both must clear the task, so Album starts in a fresh one.
        for (int i = 0; i < 2; i++) {
            save.createButton.performClick();
            Intent album = shadowOf(save).getNextStartedActivity();
            assertEquals(Album.class.getName(), album.getComponent().getClassName());
            assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, album.getFlags());
        }
        // The second went through the interstitial, whose failed load cleared the flag.
        assertFalse(AdHelper.checkInterstitial(save, true));

        // With no interstitial set up in this process, Album opens at once.
        Splash.interstitialAd = null;
        save.createButton.performClick();
        assertEquals(Album.class.getName(), shadowOf(save).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void albumListsSavedPicturesNewestFirst() throws Exception {
        String newer = write("Photo_20261216_101600.jpeg");
        // Album is built after the second write, so its listing includes both files; the later
        // name must come first.
        Album album = Robolectric.buildActivity(Album.class).setup().get();
        GridView grid = album.findViewById(R.id.gv_album);
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals(newer, grid.getAdapter().getItem(0));
    }

    /**
     * Writes the current AppData.croppedBitmap as a quality-90 JPEG into the app folder and
     * returns its absolute path. Try-with-resources closes the stream, so the file is complete
     * before Save or Album reads it.
     */
    private String write(String name) throws Exception {
        File file = new File(folder, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            AppData.croppedBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file.getAbsolutePath();
    }
}
