package com.lanvaza.vn.commonres.model

/** The sums of the periods being repaid. */
class RepayWrap(val shouldCapital: String, val interest: String, val serviceFees: String, val penalty: String, val outstandingAmount: String)
