/*
 * Drives the home screen, MainActivity, under Robolectric through its picture button, album
 * button, popup menu, privacy link, back dialog and ad slots. The tests check the intents it
 * starts, the dialogs and toasts it shows and the views it hides. Each test gets a fresh activity
 * from openHome, and Robolectric resets its shadows between tests, so the started-activity queue,
 * latest dialog and latest toast hold only what that test caused. getNextStartedActivity pops the
 * queue, so each call reads the next intent in order. The ad stubs make every ad load fail, which
 * the last test relies on.
 */
package weltarix.holidp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import common.AppData;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    private MainActivity home;

    @Before
    public void openHome() {
        // setup() runs create, start, postCreate, resume and visible, so the layout is inflated
        // and click handlers are set before any test clicks.
        home = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void pickedPictureOpensCropAndCancelledPickStays() {
        home.findViewById(R.id.iv_start).performClick();
        // Reading the pick this way also gives its request code. receiveResult later finds the
        // request by matching this same intent, so it must be passed back unchanged.
        ShadowActivity.IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(1, pick.requestCode);
        // startActivityForResult is also queued as a plain started activity; clearing the queue
        // keeps the assertNull below from seeing the pick itself.
        shadowOf(home).clearNextStartedActivities();

        shadowOf(home).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
        // A cancelled pick with null data must start nothing and must not fail on the missing Uri.
        assertNull(shadowOf(home).getNextStartedActivity());

        Uri picture = Uri.parse("content://media/external/images/media/7");
        shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picture));
        Intent crop = shadowOf(home).getNextStartedActivity();
        assertEquals(CropActivity.class.getName(), crop.getComponent().getClassName());
        // The crop screen gets the picked Uri as a string extra, not as intent data.
        assertEquals(picture.toString(), crop.getStringExtra("image_Uri"));
    }

    @Test
    public void albumButtonOpensAlbum() {
        home.findViewById(R.id.album).performClick();
        assertEquals(Album.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // Home also finishes itself when it opens Album.
        assertTrue(home.isFinishing());
    }

    @Test
    public void popupMenuOpensMoreAppsRatesAndSharesTheBanner() {
        home.findViewById(R.id.pop_menu).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();

        popup.getMenu().performIdentifierAction(R.id.more, 0);
        // The more item opens AppData.moreAppsLink as the data of the started intent.
        assertEquals(Uri.parse(AppData.moreAppsLink), shadowOf(home).getNextStartedActivity().getData());

        // The banner goes into the media store, which stands here as one stream.
        Uri stored = Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1");
        ByteArrayOutputStream storedBytes = new ByteArrayOutputStream();
        // Registering the stream makes openOutputStream on that Uri return it, so the bytes the
        // app writes can be decoded below. The test expects this share's insert into
        // EXTERNAL_CONTENT_URI to come back as id 1 and the next one as id 2, so any other insert
        // before them would not reach these streams.
        shadowOf(home.getContentResolver()).registerOutputStream(stored, storedBytes);
        popup.getMenu().performIdentifierAction(R.id.share, 0);
        // The started intent is a chooser; the share itself rides in its EXTRA_INTENT.
        Intent share = shadowOf(home).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(AppData.appLink));
        assertEquals(stored, share.getParcelableExtra(Intent.EXTRA_STREAM));
        // Decoding what was written shows that a whole image 480 pixels wide reached the store.
        assertEquals(480, BitmapFactory.decodeByteArray(storedBytes.toByteArray(), 0, storedBytes.size()).getWidth());

        // When the store refuses the picture, only the text is shared.
        shadowOf(home.getContentResolver()).registerOutputStream(Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/2"),
                new ByteArrayOutputStream() {
                    @Override
                    public void close() throws IOException {
                        // Failing on close, after the bytes are written, checks that the app
                        // catches an error at the very end of the write too and still starts the
                        // share.
                        throw new IOException("Storage denied");
                    }
                });
        popup.getMenu().performIdentifierAction(R.id.share, 0);
        share = shadowOf(home).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(AppData.appLink));
        assertNull(share.getParcelableExtra(Intent.EXTRA_STREAM));

        // From here on, startActivity throws ActivityNotFoundException when no installed activity
        // matches the intent, and the rate item must catch that and show the toast checked below.
        // It is set after the shares, so their chooser intents are not checked.
        shadowOf(home.getApplication()).checkActivities(true);
        popup.getMenu().performIdentifierAction(R.id.rateus, 0);
        assertEquals("You don't have Google Play installed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void privacyPageLoadsPolicyAndHandsOtherLinksToTheSystem() {
        home.findViewById(R.id.pp_policy).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        // The privacy page is built from the exact intent home started, so whatever that intent
        // carries reaches the page as the system would deliver it.
        WebviewActivity page = Robolectric.buildActivity(WebviewActivity.class, intent).setup().get();
        WebView webView = page.findViewById(R.id.wvPrivacyPolicy);
        assertEquals(AppData.privacyUrl, shadowOf(webView).getLastLoadedUrl());

        // false means the WebView keeps loading ordinary https links itself.
        assertFalse(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "https://example.com/"));
        // Other schemes are claimed by returning true and are handed to the system as an intent
        // whose data is the link.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "mailto:team@example.com"));
        assertEquals(Uri.parse("mailto:team@example.com"), shadowOf(page).getNextStartedActivity().getData());
        // With activity checks on, tel:123 resolves to nothing, so the page catches the failure,
        // shows a toast and still claims the link.
        shadowOf(page.getApplication()).checkActivities(true);
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "tel:123"));
        assertEquals("No app can open this link", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backAsksBeforeLeaving() {
        // Back shows a confirmation dialog instead of finishing; getLatestDialog reads the one
        // just shown.
        home.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_no).performClick();
        // No dismisses the dialog and leaves home running.
        assertFalse(dialog.isShowing());
        assertFalse(home.isFinishing());

        home.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_rate).performClick();
        // Rate opens AppData.appLink as intent data.
        assertEquals(Uri.parse(AppData.appLink), shadowOf(home).getNextStartedActivity().getData());

        home.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        // Only Yes finishes the activity.
        assertTrue(home.isFinishing());
    }

    @Test
    public void adSlotsHideWhenNoAdLoads() {
        LinearLayout banner = home.findViewById(R.id.adView);
        // Home adds one child, the banner view, to the slot. The stubbed load fails, so the slot
        // and the native ad container stay GONE.
        assertEquals(1, banner.getChildCount());
        assertEquals(View.GONE, banner.getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.native_ad_container).getVisibility());
    }
}
