package span

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.ClickableSpan
import android.view.View
import androidx.core.content.ContextCompat

/** Builds a text that carries coloured, clickable parts. */
class ProtocolTextHolder(val context: Context, val text: SpannableStringBuilder) {
    fun spannedText(): CharSequence = text
}

/** A part of [text] from [start] to [endInclusive], both included, spanned with [flags]. */
class ColorSpanRange(val text: SpannableStringBuilder, val start: Int, val endInclusive: Int, val flags: Int)

object ColorUtils {
    fun getColor(context: Context, colorRes: Int): Int = ContextCompat.getColor(context, colorRes)
}

object SpanUtils {
    /** Colours the range, without underline, and runs [onClick] when it is tapped. */
    fun applyClickSpan(range: ColorSpanRange, color: Int, onClick: () -> Unit) {
        range.text.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) = onClick()

            override fun updateDrawState(ds: TextPaint) {
                ds.color = color
                ds.isUnderlineText = false
            }
        }, range.start, range.endInclusive + 1, range.flags)
    }
}

object SpanHelper {
    fun setTextSize(range: ColorSpanRange, px: Int) =
        range.text.setSpan(AbsoluteSizeSpan(px), range.start, range.endInclusive + 1, range.flags)

    fun setTextColor(range: ColorSpanRange, color: Int) =
        range.text.setSpan(ForegroundColorSpan(color), range.start, range.endInclusive + 1, range.flags)
}
