package payment

/** The result of a repayment: rtcode "200" = paid. */
class PayResult(val rtcode: String? = null, val msg: String? = null)
