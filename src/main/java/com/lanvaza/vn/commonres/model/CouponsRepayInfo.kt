package com.lanvaza.vn.commonres.model

/** The coupon reduction the backend computed for an order's selected periods, and the coupons it used. */
class CouponsRepayInfo(val couponAmount: String? = null, val couponIds: List<String>? = null)
