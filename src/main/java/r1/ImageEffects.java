/*
 * Applies the effect list's colour effects to an ImageView's colour filter. Each one is a
 * saturation change or a 4×5 colour matrix built by mix. A new filter replaces the one before, so
 * effects never stack and applyEffect0 is the only way back to the plain photo. The test looks up
 * applyEffectN by name for list position N, so names and order must match the list.
 */
package r1;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.widget.ImageView;

/**
 * The nineteen colour effects of the effect list, each a colour matrix on the photo's view; the
 * first shows the photo as it is.
 */
public class ImageEffects {

    public static void applyEffect0(ImageView view) {
        // Removes whichever effect was set; the photo's pixels never change, only how the view
        // draws them.
        view.clearColorFilter();
    }

    // Black and white.
    public static void applyEffect1(ImageView view) {
        // Saturation 0 turns each pixel into its weighted luminance, so the three channels come
        // out equal.
        saturate(view, 0f);
    }

    // Sepia.
    public static void applyEffect2(ImageView view) {
        // Every row weighs more than 1 in total, so light areas clip. White gives red 255, green
        // 255 and blue 239, since the blue row sums to 0.937.
        mix(view, 0, 0.393f, 0.769f, 0.189f, 0.349f, 0.686f, 0.168f, 0.272f, 0.534f, 0.131f);
    }

    // Negative.
    public static void applyEffect3(ImageView view) {
        // Each channel becomes 255 minus itself, e.g. red 200 gives 55.
        mix(view, 255, -1, 0, 0, 0, -1, 0, 0, 0, -1);
    }

    // Vivid.
    public static void applyEffect4(ImageView view) {
        // Above 1, setSaturation pushes colours away from grey.
        saturate(view, 2f);
    }

    // Faded.
    public static void applyEffect5(ImageView view) {
        // Values between 0 and 1 move colours part of the way to grey.
        saturate(view, 0.4f);
    }

    // Bright.
    public static void applyEffect6(ImageView view) {
        // Adds 40 to each channel and clamps, e.g. 100 gives 140 and 230 gives 255.
        mix(view, 40, 1, 0, 0, 0, 1, 0, 0, 0, 1);
    }

    // Dark.
    public static void applyEffect7(ImageView view) {
        // Scales each channel to 60%, e.g. 200 gives 120.
        scale(view, 0.6f, 0.6f, 0.6f);
    }

    // High contrast.
    public static void applyEffect8(ImageView view) {
        // Each channel becomes 1.5 times itself minus 64. Mid grey 128 stays put, 64 drops to 32
        // and 200 rises to 236.
        mix(view, -64, 1.5f, 0, 0, 0, 1.5f, 0, 0, 0, 1.5f);
    }

    // Red.
    public static void applyEffect9(ImageView view) {
        scale(view, 1.3f, 0.8f, 0.8f);
    }

    // Green.
    public static void applyEffect10(ImageView view) {
        scale(view, 0.8f, 1.3f, 0.8f);
    }

    // Blue.
    public static void applyEffect11(ImageView view) {
        scale(view, 0.8f, 0.8f, 1.3f);
    }

    // Channels turned one way: red from blue, green from red, blue from green.
    public static void applyEffect12(ImageView view) {
        mix(view, 0, 0, 0, 1, 1, 0, 0, 0, 1, 0);
    }

    // Channels turned the other way.
    public static void applyEffect13(ImageView view) {
        mix(view, 0, 0, 1, 0, 0, 0, 1, 1, 0, 0);
    }

    // Warm.
    public static void applyEffect14(ImageView view) {
        scale(view, 1.1f, 1f, 0.8f);
    }

    // Cool.
    public static void applyEffect15(ImageView view) {
        scale(view, 0.8f, 1f, 1.15f);
    }

    // Polaroid.
    public static void applyEffect16(ImageView view) {
        // Rows sum to about 1.31, 1.13 and 1.45, and the -8 offset darkens shadows slightly.
        mix(view, -8, 1.438f, -0.062f, -0.062f, -0.122f, 1.378f, -0.122f, -0.016f, -0.016f, 1.483f);
    }

    // Noir: black and white with high contrast.
    public static void applyEffect17(ImageView view) {
        // Every row is the same, so the result is grey; each row sums to 1.5, which with -64 gives
        // effect 8's contrast, keeping 128 at 128.
        mix(view, -64, 0.45f, 0.885f, 0.165f, 0.45f, 0.885f, 0.165f, 0.45f, 0.885f, 0.165f);
    }

    // Night vision: brightness in green only.
    public static void applyEffect18(ImageView view) {
        // Green gets 0.3 red + 0.59 green + 0.11 blue, and red and blue go to 0.
        mix(view, 0, 0, 0, 0, 0.3f, 0.59f, 0.11f, 0, 0, 0);
    }

    private static void saturate(ImageView view, float saturation) {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(saturation);
        view.setColorFilter(new ColorMatrixColorFilter(matrix));
    }

    private static void scale(ImageView view, float red, float green, float blue) {
        mix(view, 0, red, 0, 0, 0, green, 0, 0, 0, blue);
    }

    /**
     * Each output channel (red, green, blue) as a mix of the input channels, plus the offset.
     */
    private static void mix(ImageView view, float offset, float... rgb) {
        // A zero fourth column keeps alpha out of the colour channels, and the last row passes
        // alpha through unchanged.
        view.setColorFilter(new ColorMatrixColorFilter(new float[]{
                rgb[0], rgb[1], rgb[2], 0, offset,
                rgb[3], rgb[4], rgb[5], 0, offset,
                rgb[6], rgb[7], rgb[8], 0, offset,
                0, 0, 0, 1, 0}));
    }
}
