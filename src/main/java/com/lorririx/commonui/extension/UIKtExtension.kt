/*
 * Null-tolerant extensions for views and Material text fields. Most of them return without doing
 * anything when the receiver is null. Error display works in two steps: observeError watches a
 * LiveData<Int> and calls setErrorText. For the error value it also calls bindErrorClearer, whose
 * TextWatcher turns the error off on the next edit. show and hide write visibility only when it
 * differs from the current value. setTextOrHide and addSuffixPadding build on hide, show and
 * dpToPx.
 */
package com.lorririx.commonui.extension

import android.content.res.Resources
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import app.ext.isNotNullOrEmpty
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

/**
 * The listener ignores the clicked view and only runs the action.
 */
fun View?.clickAction(action: () -> Unit) {
    this?.setOnClickListener { action.invoke() }
}

/**
 * 设置TextView的End图片
 */
fun TextView?.setEndDrawableRes(@DrawableRes drawableRes: Int) {
    // A 0 in the other three slots means no drawable there. Intrinsic bounds use the drawable's
    // own size.
    this?.setCompoundDrawablesWithIntrinsicBounds(0, 0, drawableRes, 0)
}

/**
 * 显示/隐藏View(显示时触发回调)
 */
inline fun View.setVisible(visible: Boolean, noinline block: ((view: View) -> Unit)? = null) {
    // The block runs only on the visible branch, after show, so it sees the view already VISIBLE.
    if (visible) {
        show()
        block?.invoke(this)
    } else hide()
}

/**
 * 观察错误文案变化(LiveData的值为[errorFlag]时显示[resId]的文案；否则不显示)
 * @param lifecycleOwner(LifecycleOwner) LifecycleOwner
 * @param til(TextInputLayout) 显示错误文案
 * @param tiet(TextInputEditText) 添加监听文本变化
 * @param resId 错误文案
 * @param errorFlag 错误标记
 */
fun LiveData<Int>?.observeError(
    lifecycleOwner: LifecycleOwner,
    til: TextInputLayout?,
    tiet: TextInputEditText?,
    resId: Int,
    errorFlag: Int = 1,
) {
    // Any missing piece, including a TextInputLayout without a context, means no observer is
    // registered at all.
    if (this == null) return
    if (til?.context == null) return
    if (tiet == null) return
    // An emission equal to errorFlag shows the resId string and attaches a clearer. Any other
    // value, for example 0 with the default flag 1, passes null, which removes the error.
    observe(lifecycleOwner, Observer { value ->
        til.setErrorText(if (value == errorFlag) til.context.getString(resId) else null)
        // Passing null makes bindErrorClearer return before adding a watcher.
        tiet.bindErrorClearer(if (value == errorFlag) til else null)
    })
}

/**
 * 清除错误文案
 */
fun TextInputLayout?.clearError() {
    // Only isErrorEnabled is turned off. The error property itself is not reset here.
    this?.isErrorEnabled = false
}

/**
 * 隐藏View
 */
fun View?.hide() {
    // For a null receiver, the safe-call makes the predicate true, but takeIf then returns null,
    // so apply is skipped.
    takeIf { it?.visibility != View.GONE }?.apply {
        visibility = View.GONE
    }
}

/**
 * 显示View
 */
fun View?.show() {
    takeIf { it?.visibility != View.VISIBLE }?.apply {
        visibility = View.VISIBLE
    }
}

/**
 * 添加内容变化时自动清除错误提示
 */
fun TextInputEditText?.bindErrorClearer(layout: TextInputLayout?) {
    // Only afterTextChanged is used, so any edit to the text clears the error on the layout.
    if (this == null) return
    if (layout == null) return
    addTextChangedListener(object : TextWatcher{
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

        override fun afterTextChanged(s: Editable?) {
            layout?.clearError()
        }

    })
}

/**
 * 设置错误文案[text](文案非空时错误提示可见)
 */
fun TextInputLayout?.setErrorText(text: String?) {
    // isErrorEnabled is set from the text first, then error is assigned the same value.
    this?.isErrorEnabled = text.isNotNullOrEmpty()
    this?.error = text
}

/**
 * View的可见性
 */
val View?.isVisible: Boolean
    get() = this != null && visibility == View.VISIBLE

/**
 * dp转px
 */
val Float.dpToPx: Int
    get() = (Resources.getSystem().displayMetrics.density * this + 0.5f).toInt()

/**
 * Null or empty text hides the view and leaves its old text in place. Otherwise the view is shown
 * and then given the text.
 */
fun TextView?.setTextOrHide(text: String?) {
    this?.let {
        if (text.isNullOrEmpty()) it.hide() else {
            it.show()
            it.text = text
        }
    }
}

fun TextInputLayout?.addSuffixPadding(paddingRight: Float) {
    // The padding goes on the suffix text view's parent, and only when that parent is a
    // LinearLayout.
    this?.suffixTextView?.parent.let {
        (it as? LinearLayout)?.apply {
            // The dp value is added to the existing right padding. For example, 8f at density 2.0
            // gives (16 + 0.5).toInt() = 16 px more, and each call adds it again.
            setPadding(
                paddingLeft, paddingTop, paddingRight.dpToPx + getPaddingRight(), paddingBottom
            )
        }
    }
}
