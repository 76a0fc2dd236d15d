package event

/** A verification code read from an incoming SMS. */
class SmsCodeEvent(private val code: String?) {
    fun smsCode(): String? = code
}
