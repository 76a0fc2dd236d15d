package spantext

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.core.content.ContextCompat

/** Builds a text with spans set on ranges of it. */
interface SpanTextBuilder {
    val context: Context
    val text: SpannableStringBuilder
    fun build(): CharSequence = text
}

class DefaultSpanTextBuilder(override val context: Context, override val text: SpannableStringBuilder) : SpanTextBuilder

/** A range [start, end) of [text] with the span flags to use. */
class SpanRange(val text: SpannableStringBuilder, val start: Int, val end: Int, val flags: Int)

object SpanColors {
    fun get(context: Context, colorRes: Int): Int = ContextCompat.getColor(context, colorRes)
}

/** Makes the range a link in [color] (no underline) that runs [onClick]. */
fun SpanRange.setClickable(color: Int, onClick: () -> Unit) {
    text.setSpan(object : ClickableSpan() {
        override fun onClick(widget: View) = onClick()
        override fun updateDrawState(ds: TextPaint) {
            ds.color = color
            ds.isUnderlineText = false
        }
    }, start, end, flags)
}
