package com.fenvirex.dompet.loan.link

/** Pages a push message can ask the home tab to open. */
enum class PageAction(val action: String) {
    LOAN_PAGE("loan_page"), COUPON_PAGE("coupon_page"), ADD_BANK_ACCOUNT("add_bank_account"),
    MAIN_EARN_PHONE_CREDIT("main_earn_phone_credit")
}
