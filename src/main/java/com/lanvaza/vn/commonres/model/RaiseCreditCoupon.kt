package com.lanvaza.vn.commonres.model

/** The raise-credit coupon the user may claim. */
data class RaiseCreditCoupon(val isAvailable: Boolean = false, val worth: String? = null)
