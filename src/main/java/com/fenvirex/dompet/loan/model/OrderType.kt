package com.fenvirex.dompet.loan.model

/** The kind of loan an order is for. */
enum class OrderType(val type: Int, val statusText: String) {
    NORMAL(0, "normal"), LOAN_PLUS(1, "loan_plus"), LOAN_MARKET(2, "loan_market");

    companion object {
        @JvmStatic fun getOrderTypeText(type: Int) = values().firstOrNull { it.type == type }?.statusText
        @JvmStatic fun getLoanType(orderType: OrderType) = orderType.statusText
    }
}
