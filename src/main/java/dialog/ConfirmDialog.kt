/*
 * Collects a message, a single-button flag and a result listener, which show then turns into a
 * platform AlertDialog, so the setters only affect later shows; setIcon alone acts on the dialog
 * already shown.
 */
package dialog

import android.app.AlertDialog
import android.content.Context

/** A confirm dialog: a message, Confirm (and Cancel unless single-button); the listener gets true for Confirm. */
class ConfirmDialog(private val context: Context) {
    private var message = ""
    private var singleButton = false
    private var listener: ((Boolean) -> Unit)? = null
    private var dialog: AlertDialog? = null

    fun setMessage(message: String) {
        this.message = message
    }

    /**
     * Writes the same field as setMessage, so whichever runs last is shown.
     */
    fun setDetailMessage(message: String) {
        this.message = message
    }

    fun setSingleButton(singleButton: Boolean) {
        this.singleButton = singleButton
    }

    fun setOnResultListener(listener: (Boolean) -> Unit) {
        this.listener = listener
    }

    fun show() {
        val builder = AlertDialog.Builder(context).setMessage(message).setPositiveButton("Confirm") { _, _ -> listener?.invoke(true) }
        if (!singleButton) builder.setNegativeButton("Cancel") { _, _ -> listener?.invoke(false) }
        // Each show builds a new dialog; only the latest is kept, for setIcon.
        dialog = builder.show()
    }

    fun setIcon(iconRes: Int) {
        // Zero means no icon; before show, dialog is null and the call does nothing.
        if (iconRes != 0) dialog?.setIcon(iconRes)
    }
}
