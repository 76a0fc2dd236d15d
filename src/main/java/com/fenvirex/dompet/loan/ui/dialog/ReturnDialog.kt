/*
 * A leave-confirmation dialog on dialog_tips whose Continue and Leave buttons report
 * onConfirm(null) and cancel() to an optional listener.
 */
package com.fenvirex.dompet.loan.ui.dialog

import android.app.Activity
import android.app.Dialog
import android.view.View
import android.widget.TextView
import com.nigeria.quickash.R
import listener.ConfirmDialogListener

/** The keep-going dialog of the application steps: confirm stays, cancel leaves. */
class ReturnDialog(activity: Activity) : Dialog(activity) {
    /**
     * Without a listener both buttons do nothing. Neither button dismisses the dialog, so closing
     * it is left to the listener.
     */
    private var listener: ConfirmDialogListener? = null

    init {
        setContentView(R.layout.dialog_tips)
        findViewById<TextView>(R.id.tv_title).text = "Are you sure to leave?"
        findViewById<TextView>(R.id.tv_content).text = "You are only a few steps away from your loan."
        findViewById<TextView>(R.id.tv_confirm).apply { text = "Continue"; setOnClickListener { listener?.onConfirm(null) } }
        findViewById<TextView>(R.id.tv_cancel).apply { text = "Leave"; setOnClickListener { listener?.cancel() } }
    }

    fun setListener(listener: ConfirmDialogListener) { this.listener = listener }
}
