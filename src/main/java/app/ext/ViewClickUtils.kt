package app.ext

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.View
import android.widget.EditText
import androidx.appcompat.widget.AppCompatAutoCompleteTextView
import androidx.fragment.app.FragmentActivity
import com.lanvaza.vn.commonres.R
import com.lanvaza.vn.commonres.utils.KeyboardUtils
import service.ServiceLocator

/**
 * FragmentActivity is itself a ContextWrapper, so it must be matched first; otherwise the search
 * would keep unwrapping past it.
 */
fun Context.findFragmentActivity(): FragmentActivity? = when (this) {
    is FragmentActivity -> this
    is ContextWrapper -> baseContext.findFragmentActivity()
    else -> null
}

fun View.setOnSingleClickListener(fastClickInterval: Long = 1000L, clickAction: (view: View) -> Unit) {
    setOnClickListener { v ->
        if (v.isFastClick(fastClickInterval)) {
            return@setOnClickListener
        }

        // Plain EditTexts keep their focus. Other views, and autocomplete fields, take focus so it
        // leaves any text field before the keyboard is hidden.
        if (v !is EditText || v is AppCompatAutoCompleteTextView) {
            v.isFocusable = true
            v.isFocusableInTouchMode = true
            v.requestFocus()

            v.context.findFragmentActivity()?.let { activity ->
                KeyboardUtils.hideKeyboard(activity)
            }
        }

        clickAction(v)

        // Focus is dropped after the click so that a view focusable in touch mode does not spend
        // its next tap gaining focus instead of clicking.
        if (v !is EditText || v is AppCompatAutoCompleteTextView) {
            v.isFocusable = false
            v.isFocusableInTouchMode = false
        }
    }
}

/**
 * Any failure while looking up the service counts as disabled.
 */
fun Context.isFeatureEnabled(): Boolean = try {
    ServiceLocator.getInstance(this).isEnabled()
} catch (e: Exception) {
    e.printStackTrace()
    false
}

// ── Fast click guard ───────────────────────────────────────────────────────

/**
 * Returns false, and stores the current time on this view, when more than [interval] ms
 * have passed since the time stored on it; a view with no stored time counts as a slow click.
 */
fun View.isFastClick(interval: Long): Boolean {
    val tagKey = R.id.base_fast_click_last_time
    val now = System.currentTimeMillis()
    // With no stored Long, last is 0, so the gap is large. Example: interval 1000, stored 5000,
    // now 6200: 1200 > 1000, so it returns false and stores 6200.
    val last = getTag(tagKey) as? Long ?: 0L
    return if (now - last > interval) {
        setTag(tagKey, now)
        false
    } else {
        true
    }
}

// ── Activity-alive guard ───────────────────────────────────────────────────

fun Context.isActivityAlive(): Boolean {
    var context = this
    // An Activity is a ContextWrapper, so it is checked inside the loop. A chain with no Activity,
    // such as the application context, yields false.
    while (context is ContextWrapper) {
        if (context is Activity) {
            return !context.isFinishing && !context.isDestroyed
        }
        context = context.baseContext
    }
    return false
}

/** The single-click listener, for callers that pass the view. */
object ViewClickUtils {
    fun setOnSingleClickListener(view: View, clickAction: (view: View) -> Unit) = view.setOnSingleClickListener(clickAction = clickAction)
}
