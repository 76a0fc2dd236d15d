/*
 * Converts dp to pixels with the display density and reads the screen height. For example, 10 dp
 * at density 2.75 is 27.5, which rounds to 28.
 */
package util;

import android.content.Context;

public class DensityUtil {
    /** dp to whole pixels, rounded. */
    public static int dp2px(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
