package com.lanvaza.vn.commonres.model

/** A loan-market product's state for the user. */
enum class SuperProductOrderStatus(val status: String) {
    Apply("0"), UNDER_REVIEW("1"), LOAN_IN_PROGRESS("2"), TO_BE_REPAID("3")
}
