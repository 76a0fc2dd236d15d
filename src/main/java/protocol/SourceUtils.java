package protocol;

import android.text.TextUtils;

public class SourceUtils {
    /** Whether the page was opened from a named place (e.g. "bill"), which Back then returns home from. */
    public static boolean isValidSource(String source) {
        return !isEmpty(source);
    }

    public static boolean isEmpty(String text) {
        return TextUtils.isEmpty(text);
    }
}
