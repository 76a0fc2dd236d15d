package auth

/** The outcome of a sign-in: the signed-in user, or the message why not. */
abstract class LoginCallback<T> {
    abstract fun onSuccess(bean: T)

    abstract fun onFailure(msg: String)
}
