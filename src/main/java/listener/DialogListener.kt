package listener

/** A choice dialog's answer: the value chosen, or cancel. */
interface DialogListener<T> {
    fun onResult(value: T)
    fun cancel()
}
