/*
 * Loads one label's coupons from OrderApi behind a progress indicator and exposes them as
 * read-only LiveData. A success publishes the list as received. A failure toasts the message and
 * publishes null, so the list shown for an earlier label is cleared.
 */
package com.fenvirex.dompet.mine.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import api.OrderApi
import client.ApiClient
import com.fenvirex.dompet.mine.model.CouponBean
import com.lanvaza.vn.commonres.utils.ToastUtils
import com.lorririx.framworklib.base.BaseViewModelFramework
import com.lorririx.framworklib.base.RxSchedulers
import net.ResponseCallback
import java.util.TreeMap

/** The user's coupons of one label: "1" available, "2" unavailable. */
class CouponsInfoViewModel(application: Application) : BaseViewModelFramework(application) {
    private val api by lazy { ApiClient.create(OrderApi::class.java) }
    private val coupons = MutableLiveData<List<Any>?>()

    fun couponList(): LiveData<List<Any>?> = coupons

    fun loadByLabel(label: String) {
        // The label goes in a TreeMap, as the other OrderApi calls here do.
        api.couponList(TreeMap(mapOf("label" to label))).compose(RxSchedulers.progressFlow(this))
            .subscribe(object : ResponseCallback<List<CouponBean>?>() {
                override fun onSuccess(t: List<CouponBean>?) {
                    coupons.value = t
                }

                override fun onFailure(errorMsg: String) {
                    ToastUtils.showToast(errorMsg)
                    coupons.value = null
                }
            })
    }
}
