/*
 * Colours the first occurrence of one substring of a text with a colour resource and leaves the
 * rest plain.
 */
package span

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import androidx.core.content.ContextCompat

object ColorTextUtils {
    /** [full] with the first occurrence of [part] in the colour. */
    @JvmStatic fun highlight(context: Context, full: String, part: String, colorRes: Int): CharSequence {
        val text = SpannableString(full)
        val start = full.indexOf(part)
        // indexOf gives 0 for an empty part, so the emptiness check keeps such text unspanned. For
        // full "Pay 500" and part "500", start is 4 and end is 7.
        if (part.isNotEmpty() && start >= 0)
            text.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, colorRes)), start, start + part.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return text
    }
}
