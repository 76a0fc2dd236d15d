package com.lanvaza.vn.commonres.repay

/** How an order is paid on the payment page: online (card/bank) or by offline transfer (Monnify virtual account). */
enum class PayType(val code: String) { ONLINE("online"), OFFLINE_MONIFY("offline_monify") }
