/*
 * Loads the user's coupons through loanApi and asks the backend how much chosen coupons take off
 * an order. loadCoupons fills three LiveData from one response: both coupon lists get the same
 * list, and available gets their ids in the same order. submitCoupons sends the chosen ids and
 * publishes the returned repayment info.
 */
package com.fenvirex.dompet.loan.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.fenvirex.dompet.loan.api.into
import com.fenvirex.dompet.loan.api.mid
import com.fenvirex.dompet.loan.api.loanApi
import com.lanvaza.vn.commonres.model.CouponsRepayInfo
import com.lanvaza.vn.commonres.model.CouponInfo
import com.lorririx.framworklib.base.BaseViewModelFramework

/** The user's coupons (all, and those usable now), and the reduction chosen coupons give an order. */
class LoanCouponViewModel(application: Application) : BaseViewModelFramework(application) {
    val couponList = MutableLiveData<List<CouponInfo?>?>()
    val availableCouponList = MutableLiveData<List<CouponInfo>?>()
    private val available = MutableLiveData<List<String>?>()
    private val repayInfo = MutableLiveData<CouponsRepayInfo?>()

    fun availableCoupons(): LiveData<List<String>?> = available
    fun repayInfo(): LiveData<CouponsRepayInfo?> = repayInfo

    /** [bizId] "1" = all of the user's coupons; an order's id = the coupons usable for it. */
    fun loadCoupons(bizId: String?) =
        loanApi.couponList(mid("bizId" to (bizId ?: "1"))).into({ list ->
            couponList.value = list
            availableCouponList.value = list
            // A coupon without an id maps to an empty string, so the id list stays as long as the
            // coupon list and positions still match. A null response sets null.
            available.value = list?.map { it.couponId ?: "" }
        }, {})

    /**
     * Null bizId, amount and indexes are sent as empty strings. The ids are joined with commas, so
     * ["a", "b"] becomes "a,b" and an empty list becomes "".
     */
    fun submitCoupons(bizId: String?, orderAmount: String?, selectedIndexes: String?, couponIds: List<*>) =
        loanApi.submitCoupons(mapOf("bizId" to (bizId ?: ""), "orderAmount" to (orderAmount ?: ""),
            "selectedIndexes" to (selectedIndexes ?: ""), "couponIds" to couponIds.joinToString(","))).into({ repayInfo.value = it })
}
