package callback

/** A dialog's answer: success with its data, or cancel. */
interface DialogListener {
    fun onSuccess(data: Any?)
    fun cancel()
}
