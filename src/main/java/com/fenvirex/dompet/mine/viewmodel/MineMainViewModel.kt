/*
 * Backs the user's own area with three actions: signing out, loading the phone list held on the
 * server and submitting a phone list. loginOut uses the coroutine helper launchWithLoading,
 * turning the API stream into a suspend call with awaitFirst. The other two methods use the Rx
 * path with progressFlow. Results are set on SingleLiveEvent fields, and every failure ends in a
 * toast.
 */
package com.fenvirex.dompet.mine.viewmodel

import account.AccountManager
import account.AppConfigStore
import analytics.Analytics
import android.app.Activity
import android.app.Application
import api.SessionApi
import model.PhoneNumberItem as PhoneBean
import net.ResponseCallback
import com.lanvaza.vn.commonres.SingleLiveEvent
import com.lanvaza.vn.commonres.utils.ToastUtils
import com.lorririx.framworklib.base.BaseViewModelFramework
import com.lorririx.framworklib.base.RxSchedulers
import client.ApiClient
import kotlinx.coroutines.reactive.awaitFirst
import org.json.JSONArray
import app.route.RouteNavigator
import java.util.TreeMap

class MineMainViewModel(application: Application) : BaseViewModelFramework(application) {

    private val mApi by lazy { ApiClient.create(SessionApi::class.java) }
    var phoneList = SingleLiveEvent<List<PhoneBean>>()
    var evaluateResult = SingleLiveEvent<Any>()

    fun loginOut(activity: Activity) {
        // Without a mid the method returns at once: no request, no toast and no navigation.
        if (!AccountManager.getInstance().hasMid()) return
        launchWithLoading(
            {
                // The request carries an empty map, and awaitFirst suspends until the stream emits
                // its first item.
                mApi.loginOut(mutableMapOf<String, String>()).awaitFirst()
            },
            {
                // These steps run only after the request succeeds, so on failure the local session
                // is kept. They clear the account, reset the coupon flag and navigate, then finish
                // the calling activity.
                AccountManager.getInstance().logout()
                AppConfigStore.resetAvailableRaiseCreditCoupon()
                RouteNavigator.navigateAfterLogin()
                activity.finish()
            },
            {
                ToastUtils.showToast(it.errorMessage)
            },
            loading = {
                showOrHideLoading(it)
            }
        )
    }

    fun fetchPhoneList() {
        val params = TreeMap<String, String>()
        mApi.fetchPhoneList(params)
            .compose(RxSchedulers.progressFlow(this))
            .subscribe(object : ResponseCallback<List<PhoneBean>>() {
                override fun onSuccess(list: List<PhoneBean>) {
                    // Each item is stamped with the current mid, marked as coming from the server
                    // and titled by its 1-based position, so index 2 becomes "Phone number 3".
                    list.forEachIndexed { index, item ->
                        item.mid = AccountManager.getInstance().mid
                        item.hasServer = true
                        item.title = "Phone number ${index + 1}"
                    }
                    phoneList.setValue(list)
                }

                override fun onFailure(errorMsg: String) {
                    ToastUtils.showToast(errorMsg)
                }
            })
    }

    fun submitPhoneList(jArray: JSONArray) {
        val params = TreeMap<String, String>()
        // The whole array is sent as one string value under a single key.
        params["phonelist"] = jArray.toString()
        mApi.submitPhoneList(params)
            .compose(RxSchedulers.progressFlow(this))
            .subscribe(object : ResponseCallback<Any>() {
                override fun onSuccess(t: Any) {
                    // An analytics event is tracked for both outcomes before the result is set or
                    // the toast is shown.
                    Analytics.track("Evaluate_credit","Success")
                    evaluateResult.setValue(t)
                }

                override fun onFailure(errorMsg: String) {
                    Analytics.track("Evaluate_credit","Fail")
                    ToastUtils.showToast(errorMsg)
                }
            })
    }

}
