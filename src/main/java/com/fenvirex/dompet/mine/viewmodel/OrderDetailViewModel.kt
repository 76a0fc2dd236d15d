/*
 * Loads repayment data for one order. loadRepay sends the order's bizId and the current mid to
 * OrderApi.repay, composed with progressFlow. It sets the returned RepayBean on repayResult, while
 * a failure only shows a toast. The onCreate override has an empty body.
 */
package com.fenvirex.dompet.mine.viewmodel

import android.app.Application
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import account.AccountManager
import api.OrderApi
import net.ResponseCallback
import com.lanvaza.vn.commonres.model.RepayBean
import com.lanvaza.vn.commonres.utils.ToastUtils
import com.lorririx.framworklib.base.BaseViewModelFramework
import com.lorririx.framworklib.base.RxSchedulers
import client.ApiClient
import java.util.TreeMap

class OrderDetailViewModel(application: Application) : BaseViewModelFramework(application) {

    val mApi by lazy { ApiClient.create(OrderApi::class.java) }
    val repayResult = MutableLiveData<RepayBean>()

    fun loadRepay(bizId: String) {
        // A TreeMap keeps its keys in sorted order, so the map iterates bizId before mid.
        val params = TreeMap<String, String>()
        params["bizId"] = bizId
        params["mid"] = AccountManager.getInstance().getMid()
        mApi.repay(params)
            .compose(RxSchedulers.progressFlow(this))
            .subscribe(object : ResponseCallback<RepayBean>() {
                override fun onSuccess(t: RepayBean) {
                    repayResult.setValue(t)
                }

                override fun onFailure(errorMsg: String) {
                    ToastUtils.showToast(errorMsg)
                }
            })
    }


    override fun onCreate(owner: LifecycleOwner) {

    }


}
