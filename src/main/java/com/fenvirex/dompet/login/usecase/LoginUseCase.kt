/*
 * Sends an SMS-code login to AuthApi and reports the outcome through a LoginCallback. The phone is
 * encoded and sent with the code, invitation code, client id and channel. On success, the login is
 * stored in AccountManager and the phone in SessionStore before the callback runs. Failures pass
 * the message straight to the callback.
 */
package com.fenvirex.dompet.login.usecase

import account.AccountManager
import account.SessionStore
import android.app.Application
import api.AuthApi
import auth.LoginCallback
import com.lanvaza.vn.commonres.AppConfig
import com.lanvaza.vn.commonres.model.LoginBean
import com.lanvaza.vn.commonres.utils.CommonStringUtils
import com.lorririx.framworklib.base.BaseViewModelFramework
import com.lorririx.framworklib.base.RxSchedulers
import net.ResponseCallback

/** Signs in with an SMS code; the backend registers a number it does not know yet. */
class LoginUseCase(private val api: AuthApi) {
    fun login(app: Application, phone: String, code: String?, invitationCode: String?, callback: LoginCallback<LoginBean>, vm: BaseViewModelFramework) {
        // sortedMapOf keeps the parameters ordered by key. A null code or invitation code is kept
        // as a null value.
        val params = sortedMapOf<String, Any?>(
            "mobile" to CommonStringUtils.encodePhone(phone), "code" to code,
            "invitationCode" to invitationCode, "clientId" to AppConfig.clientId, "channel" to AccountManager.getChannel()
        )
        api.loginByCode(params).compose(RxSchedulers.defaultSchedulers_flow()).subscribe(object : ResponseCallback<LoginBean?>() {
            override fun onSuccess(t: LoginBean?) {
                // A success with no body is reported as a failure with a fixed message, so callers
                // only ever get onSuccess with a login.
                if (t == null) return onFailure("Login failed")
                AccountManager.getInstance().updateLogin(t)
                SessionStore.setLoginPhone(phone)
                callback.onSuccess(t)
            }

            override fun onFailure(errorMsg: String) = callback.onFailure(errorMsg)
        })
    }
}
