package model

/** A backup phone number row: from the server (read-only) or typed in (checked as it is typed). */
class PhoneNumberItem(
    var mid: String?,
    var title: String,
    var standbyPhone: String,
    var hasServer: Boolean,
    var hasVerifyNative: Boolean,
    var requestFocus: Boolean,
)
