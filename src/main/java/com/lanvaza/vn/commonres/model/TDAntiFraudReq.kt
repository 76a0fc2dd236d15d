package com.lanvaza.vn.commonres.model

/** The anti-fraud report: the device fingerprint and whose it is. */
class TDAntiFraudReq {
    var blackBox: String? = null
    var custId: String? = null
    var superProduct: String? = null
}
