/*
 * Static fields that every screen reads and writes, so values pass between activities without
 * intent extras and last as long as the process. CropActivity stores placeholderBitmap for the
 * editor to show. On save the editor stores croppedBitmap and imagePath, and the tests check both.
 */
package common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * The app's settings, and the pictures that one screen hands to the next.
 */
public class AppData {

    public static String appId = "ca-app-pub-3940256099942544~3347511713";
    public static String interstitialPlacementId = "YOUR_PLACEMENT_ID";
    public static String privacyUrl = "https://example.com/privacy-policy";
    public static String appLink = "https://play.google.com/store/apps/details?id=weltarix.holidp";
    public static String moreAppsLink = "https://play.google.com/store/apps/developer?id=weltarix";
    public static String shareText = "Dress up your photos with frames, stickers and text.";
    /**
     * Folder under external storage that the editor saves to and Album lists.
     */
    public static String appFolder = "PhotoFrames";

    /**
     * The camera's picture; the cropped picture that the editor starts from; the composed picture
     * that the editor saved and Save shows, with its file path.
     */
    public static Bitmap capturedBitmap, placeholderBitmap, croppedBitmap;
    public static String imagePath;

    public static Typeface loadTypeface(Context context) {
        // Always the bold medium sans-serif system face, whatever the context; AddText draws its
        // text stickers with it.
        return Typeface.create("sans-serif-medium", Typeface.BOLD);
    }

    /**
     * Stores the bitmap in the media store, where the gallery sees it, and returns its URI.
     */
    public static Uri saveImage(Context context, Bitmap bitmap) {
        // insertImage returns the new entry's content URI as a string; title and description are
        // left null.
        return Uri.parse(MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, null, null));
    }
}
