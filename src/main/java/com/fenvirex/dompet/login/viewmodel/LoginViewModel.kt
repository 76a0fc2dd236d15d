/*
 * Signs in by phone and password or by member id. Both paths use one private login that runs the
 * request with a progress indicator and publishes a non-null LoginBean to loginResult. The screen
 * observing loginResult must then call onLoginSuccess to store the session. The phone is
 * remembered only for password logins.
 */
package com.fenvirex.dompet.login.viewmodel

import account.AccountManager
import account.SessionStore
import android.app.Application
import api.AuthApi
import client.ApiClient
import com.lanvaza.lib.network.http.base.BaseResponse
import com.lanvaza.vn.commonres.SingleLiveEvent
import com.lanvaza.vn.commonres.model.LoginBean
import com.lanvaza.vn.commonres.utils.CommonStringUtils
import com.lanvaza.vn.commonres.utils.ToastUtils
import com.lorririx.framworklib.base.BaseViewModelFramework
import com.lorririx.framworklib.base.RxSchedulers
import io.reactivex.Flowable
import net.ResponseCallback

/** Sign-in by phone and password, or by member id (MID). */
class LoginViewModel(application: Application) : BaseViewModelFramework(application) {
    val loginResult = SingleLiveEvent<LoginBean>()
    private val api by lazy { ApiClient.create(AuthApi::class.java) }
    /**
     * Set only by loginWith, so after a member-id login it is null and onLoginSuccess saves no
     * phone.
     */
    private var phone: String? = null

    fun loginWith(phone: String, password: String) {
        this.phone = phone
        login(api.loginByPassword(mapOf("mobile" to CommonStringUtils.encodePhone(phone), "password" to password)))
    }

    fun loginWithMid(mid: String) = login(api.loginByMid(mapOf("mid" to mid)))

    private fun login(call: Flowable<BaseResponse<LoginBean?>>) {
        call.compose(RxSchedulers.progressFlow(this)).subscribe(object : ResponseCallback<LoginBean?>() {
            override fun onSuccess(t: LoginBean?) {
                // A null body is dropped: no result is published and no toast is shown.
                if (t != null) loginResult.value = t
            }

            override fun onFailure(errorMsg: String) = ToastUtils.show(errorMsg)
        })
    }

    /** Keeps the session of the signed-in user (and the number, for the next visit). */
    fun onLoginSuccess() {
        // Reads the last published login, so this must run after loginResult has fired.
        AccountManager.getInstance().updateLogin(loginResult.value)
        phone?.let { SessionStore.setLoginPhone(it) }
    }
}
