package callback

/** The result of a use case: the value, or the failure message. */
interface ResultCallback {
    fun onSuccess(result: Any?)

    fun onFailed(errorMsg: String)
}
