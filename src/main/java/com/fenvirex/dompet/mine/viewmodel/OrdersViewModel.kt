/*
 * Loads the outstanding and completed order lists with two independent OrderApi requests, each
 * behind its own progress indicator. Each success writes its own LiveData. A failure of either
 * request sets the shared refreshState, so one flag covers both.
 */
package com.fenvirex.dompet.mine.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import api.OrderApi
import client.ApiClient
import com.lanvaza.vn.commonres.model.OrderBean
import com.lorririx.framworklib.base.BaseViewModelFramework
import com.lorririx.framworklib.base.RxSchedulers
import net.ResponseCallback
import java.util.TreeMap

/** The user's outstanding (status "0") and completed ("1") orders; refreshState is true when loading failed. */
class OrdersViewModel(application: Application) : BaseViewModelFramework(application) {
    private val api by lazy { ApiClient.create(OrderApi::class.java) }
    val unpaidOrders = MutableLiveData<List<OrderBean>?>()
    val paidOrders = MutableLiveData<List<OrderBean>?>()
    val refreshState = MutableLiveData<Boolean>()

    fun loadOrders() {
        load("0", unpaidOrders)
        load("1", paidOrders)
    }

    private fun load(status: String, target: MutableLiveData<List<OrderBean>?>) {
        api.orderList(TreeMap(mapOf("status" to status))).compose(RxSchedulers.progressFlow(this))
            .subscribe(object : ResponseCallback<List<OrderBean>?>() {
                override fun onSuccess(t: List<OrderBean>?) {
                    target.value = t
                }

                override fun onFailure(errorMsg: String) {
                    // The list keeps its old value on failure, and refreshState is not set back to
                    // false in this class.
                    refreshState.value = true
                }
            })
    }
}
