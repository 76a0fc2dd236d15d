package com.lanvaza.vn.commonres.utils

import android.view.View
import android.widget.EditText
import android.widget.TextView

/** Shows a message to the user of the page that holds this view. */
fun View.showMessage(msg: Any?) = ToastUtils.show(msg?.toString())

fun showMessage(view: View, msg: String?) = view.showMessage(msg)

object ViewTextUtils {
    fun getText(view: TextView?): String? = view?.text?.toString()
}

object InputTextHelper {
    fun getText(view: EditText?): String = view?.text?.toString().orEmpty()

    fun isEmpty(view: EditText?): Boolean = getText(view).isEmpty()
}
