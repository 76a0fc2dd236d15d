/*
 * Sets a view's margins only when its layout params support margins, then requests a layout so the
 * margins apply; other params are left untouched. It also reads the screen height in pixels.
 */
package util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class ViewUtils {
    public static void setMargins(View view, int left, int top, int right, int bottom) {
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).setMargins(left, top, right, bottom);
            view.requestLayout();
        }
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
