package com.lorririx.commonui.extension

import android.view.View

/** Shows the view and runs [block] on it when [cond] holds, else hides it. */
inline fun <T : View> T?.showIf(cond: Boolean, block: T.() -> Unit) {
    this ?: return
    if (cond) { visibility = View.VISIBLE; block() } else visibility = View.GONE
}
