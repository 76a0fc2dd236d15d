/*
 * A process-wide holder for the loan-market product and the partner customer, login and static key
 * that go with it. Being a Kotlin object, it keeps one copy of this state for the whole process
 * until it is set again, and null clears a field.
 */
package com.lanvaza.vn.commonres.utils

import com.lanvaza.vn.commonres.model.CustomerInfo
import com.lanvaza.vn.commonres.model.LoanSuperProductResp
import com.lanvaza.vn.commonres.model.LoginBean

/** The loan-market product being applied for, with the partner's customer and login for it. */
object SuperProductSession {
    private var product: LoanSuperProductResp? = null
    private var customerInfo: CustomerInfo? = null
    private var login: LoginBean? = null
    private var staticKey: String? = null
    @JvmStatic fun setProduct(p: LoanSuperProductResp?) { product = p }
    @JvmStatic fun getProduct() = product
    @JvmStatic fun setCustomerInfo(c: CustomerInfo?) { customerInfo = c }
    @JvmStatic fun setLogin(l: LoginBean?) { login = l }
    @JvmStatic fun setStaticKey(k: String?) { staticKey = k }
}
