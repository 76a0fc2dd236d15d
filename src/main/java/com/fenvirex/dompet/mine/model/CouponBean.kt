package com.fenvirex.dompet.mine.model

/** A coupon: its amount off, name and expiry (ms). */
class CouponBean(val id: String?, val amount: String?, val name: String?, val expireTime: Long?)
