/*
 * Collects a title, a message and up to two buttons, then builds and shows a platform AlertDialog
 * when show is called; dismiss closes the last dialog shown.
 */
package com.lorririx.commonui.widget

import android.app.AlertDialog
import android.content.Context

/** A tips dialog: a title, a message and two buttons, each with its action. */
class TipsDialogHelper(private val context: Context) {
    private var title = ""
    var message = ""
    /**
     * Null until set; a null button is left out of the dialog.
     */
    private var positive: Pair<String, () -> Unit>? = null
    private var negative: Pair<String, () -> Unit>? = null
    private var dialog: AlertDialog? = null

    fun setTipsTitle(title: String) {
        this.title = title
    }

    fun setPositiveButton(text: String, action: () -> Unit) {
        positive = text to action
    }

    fun setNegativeButton(text: String, action: () -> Unit) {
        negative = text to action
    }

    fun show() {
        // Each call builds a new dialog from the current values, so changes made after show need
        // another show.
        val builder = AlertDialog.Builder(context).setTitle(title).setMessage(message)
        positive?.let { (text, action) -> builder.setPositiveButton(text) { _, _ -> action() } }
        negative?.let { (text, action) -> builder.setNegativeButton(text) { _, _ -> action() } }
        dialog = builder.show()
    }

    fun dismiss() {
        dialog?.dismiss()
    }
}
