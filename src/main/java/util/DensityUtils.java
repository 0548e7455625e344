/*
 * Converts dp to whole pixels with the system display density, rounding, e.g. 64 dp at density 2
 * gives 128.
 */
package util;

import android.content.res.Resources;

public class DensityUtils {

    public static int dpToPx(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
