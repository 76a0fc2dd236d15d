/*
 * Drives the network calls behind account removal: requesting a verification code, deleting the
 * account and closing it. Each method builds a map from RequestParams.commonParams() plus the
 * encrypted login phone and sends it through the lazily created DeleteAccountApi. Each request is
 * composed with RxSchedulers.progressFlow(this) before it is subscribed. A successful response is
 * set on one of the LiveData fields for the screen to observe. A failure only shows the error
 * message as a toast and sets nothing, and the class enforces no order between the three calls.
 */
package com.fenvirex.dompet.mine.viewmodel

import account.AccountManager
import account.SessionStore
import android.app.Application
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import api.DeleteAccountApi
import model.DeleteInfo as SendCodeBean
import net.ResponseCallback
import com.lanvaza.vn.commonres.model.AccountResultBean
import com.lanvaza.vn.commonres.utils.RequestParams
import com.lanvaza.vn.commonres.utils.CommonStringUtils
import com.lanvaza.vn.commonres.utils.ToastUtils
import com.lorririx.framworklib.base.BaseViewModelFramework
import com.lorririx.framworklib.base.RxSchedulers
import client.ApiClient

class DeleteAccountViewModel(application: Application) : BaseViewModelFramework(application) {

    /**
     * Built by lazy on first use, so the ApiClient proxy is created only when the first request is
     * sent and is then shared by all three methods.
     */
    val mApi by lazy { ApiClient.create(DeleteAccountApi::class.java) }

    val codeResult = MutableLiveData<SendCodeBean>()
    val deleteResult = MutableLiveData<AccountResultBean>()
    val closeResult = MutableLiveData<AccountResultBean>()

    fun sendCode() {
        val params = RequestParams.commonParams()
        // The phone is read from SessionStore on every call, so a change to the stored login is
        // picked up by the next request.
        params["phone"] = SessionStore.getEncryptedLoginPhone()
        mApi.sendCode(params)
            .compose(RxSchedulers.progressFlow(this))
            .subscribe(object : ResponseCallback<SendCodeBean>() {
                override fun onSuccess(t: SendCodeBean) {
                    codeResult.setValue(t)
                }

                override fun onFailure(errorMsg: String) {
                    ToastUtils.showToast(errorMsg)
                }
            })
    }

    fun deleteAccount() {
        val params = RequestParams.commonParams()
        // Delete and close send the same parameters: the common request parameters, the
        // encrypted phone and the customer id from the current customer info.
        params["phone"] = SessionStore.getEncryptedLoginPhone()
        // The customer id is taken from the AccountManager singleton at call time, not cached in
        // this view model.
        params["custId"] = AccountManager.getInstance().customerInfo.custId
        mApi.deleteAccount(params)
            .compose(RxSchedulers.progressFlow(this))
            .subscribe(object : ResponseCallback<AccountResultBean>() {
                override fun onSuccess(t: AccountResultBean) {
                    closeResult.setValue(t)
                }

                override fun onFailure(errorMsg: String) {
                    ToastUtils.showToast(errorMsg)
                }
            })
    }

    fun closeAccount() {
        val params = RequestParams.commonParams()
        params["phone"] = SessionStore.getEncryptedLoginPhone()
        params["custId"] = AccountManager.getInstance().customerInfo.custId
        mApi.closeAccount(params)
            .compose(RxSchedulers.progressFlow(this))
            .subscribe(object : ResponseCallback<AccountResultBean>() {
                override fun onSuccess(t: AccountResultBean) {
                    deleteResult.setValue(t)
                }

                override fun onFailure(errorMsg: String) {
                    ToastUtils.showToast(errorMsg)
                }
            })
    }

    /**
     * Only delegates to the base class and adds no behaviour of its own.
     */
    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
    }

}
