package listener

/** An offer dialog's answer: agreed (with the offer's result) or cancelled. */
interface OfferDialogListener<T> {
    fun onAgreeClicked(result: T)
    fun cancel()
}
