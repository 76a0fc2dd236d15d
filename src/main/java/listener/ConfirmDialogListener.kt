package listener

/** A confirm/cancel dialog's answer. */
interface ConfirmDialogListener {
    fun onConfirm(data: Any?)
    fun cancel()
}
