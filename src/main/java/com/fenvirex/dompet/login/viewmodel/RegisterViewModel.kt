/*
 * Drives a registration screen: form fields live in MutableLiveData that the caller writes, and
 * the validation results go out as status flags (the existing 0/1/2 scheme) and Event-wrapped
 * messages. submit checks the phone, then the code, then the password, and stops at the first
 * failure before calling registerAccount. The three AuthApi calls share a pattern: build a sorted
 * parameter map, wrap the request with RxSchedulers.progressFlow(this), and route the response
 * into LiveData or a toast. The phone number checked and sent comes from SessionStore, not from
 * the mobile field. onCreate starts a config fetch, and a successful registration applies the
 * cached config.
 */
package com.fenvirex.dompet.login.viewmodel

import android.app.Application
import account.AccountManager
import account.SessionStore
import app.analytics.EventManager
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import api.AuthApi
import net.ResponseCallback
import com.lanvaza.vn.commonres.model.LoginBean
import com.lanvaza.vn.commonres.utils.CommonStringUtils
import com.lanvaza.vn.commonres.utils.ToastUtils
import com.lorririx.framworklib.base.BaseViewModelFramework
import com.lorririx.framworklib.base.RxSchedulers
import com.lorririx.framworklib.usecase.ConfigUseCase
import event.Event
import client.ApiClient
import java.util.TreeMap

/**
 * RegisterViewModel handles the business logic and UI state for the Registration page.
 */
class RegisterViewModel(application: Application) : BaseViewModelFramework(application) {

    /**
     * Also used after a successful registration, where applyCachedConfig runs once the login is
     * stored.
     */
    val configUseCase: ConfigUseCase by lazy { ConfigUseCase() }

    private val loginResult = MutableLiveData<LoginBean>()
    private val errorMessage = MutableLiveData<Event<String>>()

    /**
     * UI State Flags: 0 = untouched, 1 = invalid, 2 = valid
     */
    private val phoneStatus = MutableLiveData(0)
    /**
     * codeStatus and passwordStatus are set only by submit, after the phone check has passed.
     */
    private val codeStatus = MutableLiveData(0)
    private val passwordStatus = MutableLiveData(0)
    /**
     * The shown code only ever sets this to 2, and only once all three checks in submit pass.
     */
    private val registerStatus = MutableLiveData(0)

    /**
     * Created through ApiClient on the first request, not when the view model is built.
     */
    private val api: AuthApi by lazy { ApiClient.create(AuthApi::class.java) }

    /**
     * Holds the response's "code" value, or the strings "true"/"false", which is why the type is
     * Any?.
     */
    private val captchaResult = MutableLiveData<Any?>()
    private val smsResult = MutableLiveData<Any?>()
    private val verificationCode = MutableLiveData<String>()

    // --- UI LiveData (Specific to Register) ---
    private val mobile = MutableLiveData<String>()
    private val invitationCode = MutableLiveData<String>()
    private val successEvent = MutableLiveData<Event<Unit>>()
    private val password = MutableLiveData<String>()
    private val passwordResult = MutableLiveData<Boolean>()

    /**
     * These getters return the mutable type so the caller can write form input straight into them.
     */
    fun getMobileField(): MutableLiveData<String> = mobile

    fun getVerificationCodeField(): MutableLiveData<String> = verificationCode

    fun getPasswordField(): MutableLiveData<String> = password

    /**
     * The status and event streams are exposed read-only, so only this class can change them.
     */
    fun getErrorMessageLiveData(): LiveData<Event<String>> = errorMessage

    fun getPhoneStatusLiveData(): LiveData<Int> = phoneStatus

    fun getCodeStatusLiveData(): LiveData<Int> = codeStatus

    fun getPasswordStatusLiveData(): LiveData<Int> = passwordStatus

    fun getRegisterStatusLiveData(): LiveData<Int> = registerStatus

    fun getSuccessEventLiveData(): LiveData<Event<Unit>> = successEvent

    fun getSmsResultLiveData(): MutableLiveData<Any?> = smsResult

    fun getCaptchaResultLiveData(): MutableLiveData<Any?> = captchaResult

    fun getLoginResultLiveData(): MutableLiveData<LoginBean> = loginResult

    fun getPasswordResultLiveData(): MutableLiveData<Boolean> = passwordResult

    /**
     * Processes the final registration request, including the password and
     * invitation code extracted from the form.
     */
    fun submit() {
        // The phone check runs first. If it fails, validatePhone has already posted the error and
        // the code and password are left unchecked.
        validatePhone()
        if (phoneStatus.value != 2) return

        // Validate Verification Code
        if (verificationCode.value.orEmpty().length != 6) {
            errorMessage.setValue(Event("Please enter valid verification code"))
            codeStatus.setValue(1)
            return
        }
        codeStatus.setValue(2)

        // Validate Password (Fixed to 4 digits)
        if (password.value.orEmpty().length != 4) {
            errorMessage.setValue(Event("Password consists of 4 digits"))
            passwordStatus.setValue(1)
            return
        }
        passwordStatus.setValue(2)
        registerStatus.setValue(2)

        // Track the attempt before sending to server
        EventManager.trackEvent("Sign_up_verify_click")

        // The raw SessionStore phone is passed here, and registerAccount formats it.
        registerAccount(
            SessionStore.getLoginPhone(),
            verificationCode.value,
            password.value,
            invitationCode.value
        )
    }

    fun getInvitationCodeField(): MutableLiveData<String> = invitationCode

    /**
     * Validates the stored login phone number. An optional "234" country prefix
     * and a leading "0" are stripped before the 10-digit check.
     */
    fun validatePhone() {
        var phone = SessionStore.getLoginPhone()
        // The first filter allows 10, 11 or 13 characters. For example, "2348012345678" (13) loses
        // "234" and becomes "8012345678" (10), which is valid; "08012345678" (11) loses "0" and is
        // valid too.
        if (phone.length != 10 && phone.length != 11 && phone.length != 13) {
            errorMessage.setValue(Event("Please input valid mobile phone number"))
            phoneStatus.setValue(1)
            return
        }
        // The prefix "234" is stripped before the "0", so "2340801234567" becomes "0801234567" and
        // then "801234567" (9 characters), which is rejected.
        if (phone.startsWith("234")) {
            phone = phone.substring(3)
        }
        if (phone.startsWith("0")) {
            phone = phone.substring(1)
        }
        if (phone.length != 10) {
            errorMessage.setValue(Event("Please input valid mobile phone number"))
            phoneStatus.setValue(1)
            return
        }
        phoneStatus.setValue(2)
    }

    /**
     * Triggered when user clicks 'Next'.
     * Validates the phone number and signals the View to proceed.
     */
    fun checkRegistration() {
        // On failure, validatePhone has already posted the message, so this only raises
        // successEvent when the phone is valid.
        validatePhone()

        // If phone is valid, signal navigation to the next step
        if (phoneStatus.value == 2) {
            successEvent.setValue(Event(Unit))
        }
    }

    /**
     * Final step: Executes the actual registration API call.
     */
    fun registerAccount(
        mobile: String?,
        code: String?,
        password: String?,
        invitationCode: String?
    ) {
        // A TreeMap keeps the keys in sorted order, so the parameters are built in alphabetical
        // key order.
        val commonParams = TreeMap<String, Any?>()
        commonParams["mobile"] = CommonStringUtils.formatMobile(mobile)
        commonParams["clientId"] = com.lanvaza.vn.commonres.AppConfig.clientId
        // A new DeviceInfo is built from the application on each call to read the device id.
        commonParams["imei"] = com.lanvaza.grabdatalibrary.phonedate.device.DeviceInfo(getApplication()).deviceId
        commonParams["regFrom"] = "999"
        commonParams["channel"] = AccountManager.getChannel()
        commonParams["code"] = code
        commonParams["type"] = "0"
        commonParams["invitationCode"] = invitationCode
        commonParams["password"] = password
        // The form has a single password field, so the same value fills both entries.
        commonParams["rePassword"] = password

        api.register(commonParams)
            .compose(RxSchedulers.progressFlow(this))
            .subscribe(object : ResponseCallback<LoginBean?>() {
                override fun onSuccess(bean: LoginBean?) {
                    handleLogin(bean)
                }

                fun handleLogin(bean: LoginBean?) {
                    // A null body stores nothing, publishes nothing and shows no toast.
                    bean?.let {
                        // The unformatted mobile argument is saved, with null becoming "".
                        SessionStore.setLoginPhone(mobile.orEmpty())
                        AccountManager.getInstance().updateLogin(bean)

                        loginResult.setValue(bean)
                        configUseCase.applyCachedConfig()
                    }
                }

                override fun onFailure(errorMsg: String) {
                    // On failure the user only sees a toast; loginResult keeps its previous value.
                    ToastUtils.show(errorMsg)
                }
            })
    }

    /**
     * Sends the code and password without an invitation code and
     * publishes whether the server reported success.
     */
    fun submitPassword(mobile: String?, code: String?, password: String?) {
        // The parameters are the same as in registerAccount, but without invitationCode.
        val commonParams = TreeMap<String, Any?>()
        commonParams["mobile"] = CommonStringUtils.formatMobile(mobile)
        commonParams["clientId"] = com.lanvaza.vn.commonres.AppConfig.clientId
        commonParams["imei"] = com.lanvaza.grabdatalibrary.phonedate.device.DeviceInfo(getApplication()).deviceId
        commonParams["regFrom"] = "999"
        commonParams["channel"] = AccountManager.getChannel()
        commonParams["code"] = code
        commonParams["type"] = "0"
        commonParams["password"] = password
        commonParams["rePassword"] = password

        api.submitPassword(commonParams)
            .compose(RxSchedulers.progressFlow(this))
            .subscribe(object : ResponseCallback<LoginBean?>() {
                override fun onSuccess(bean: LoginBean?) {
                    handleResult(bean)
                }

                fun handleResult(bean: LoginBean?) {
                    // A null body or an isSuccess of false both publish false.
                    val success = bean != null && bean.isSuccess
                    passwordResult.setValue(success)
                }

                override fun onFailure(errorMsg: String) {
                    // On failure passwordResult is left unchanged, so observers see only the
                    // toast.
                    ToastUtils.show(errorMsg)
                }
            })
    }

    /**
     * Requests a verification code of the given type. The "code" value of the
     * response (or "true"/"false") goes to the SMS result for type "TEXT",
     * otherwise to the captcha result.
     */
    fun requestCaptcha(mobile: String?, captchaType: String?) {
        // Only the mobile number, clientId and captchaType are sent for this request.
        val commonParams = TreeMap<String, Any?>()
        commonParams["mobile"] = CommonStringUtils.formatMobile(mobile)
        commonParams["clientId"] = com.lanvaza.vn.commonres.AppConfig.clientId
        commonParams["captchaType"] = captchaType

        api.sendCaptcha(commonParams)
            .compose(RxSchedulers.progressFlow(this))
            .subscribe(object : ResponseCallback<Map<String, Any?>?>() {
                override fun onSuccess(bean: Map<String, Any?>?) {
                    handleCaptchaResult(bean)
                }

                fun handleCaptchaResult(bean: Map<String, Any?>?) {
                    // If the key is present with a null value, null is published.
                    if (bean != null && bean.containsKey("code")) {
                        // Whether the result goes to smsResult or captchaResult depends on
                        // captchaType matching "TEXT".
                        if (CommonStringUtils.isEqual(captchaType, "TEXT")) {
                            smsResult.setValue(bean["code"])
                        } else {
                            captchaResult.setValue(bean["code"])
                        }
                    } else {
                        // Fallback for success responses without code field
                        if (CommonStringUtils.isEqual(captchaType, "TEXT")) {
                            // A successful response with no "code" key still reports "true" on the
                            // matching stream.
                            smsResult.setValue("true")
                        } else {
                            captchaResult.setValue("true")
                        }
                    }
                }

                // "false" is posted before the toast so observers of the matching stream learn of
                // the failure.
                override fun onFailure(errorMsg: String) {
                    // Trigger failure state for UI observers
                    if (CommonStringUtils.isEqual(captchaType, "TEXT")) {
                        smsResult.setValue("false")
                    } else {
                        captchaResult.setValue("false")
                    }
                    ToastUtils.show(errorMsg)
                }
            })
    }

    /**
     * Loads the configuration when the owner is created.
     */
    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        // The fetch starts with a null argument when the owner is created.
        configUseCase.fetchConfig(null)
    }
}
