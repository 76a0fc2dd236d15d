/*
 * Drives an SMS-verification login flow. It checks the stored login phone number, asks the auth
 * API to send a code, checks the entered code and runs the login use case, and reports each
 * outcome through observable event fields. sendCode only checks the phone and raises sendEnabled;
 * requestSmsCode is a separate public call whose result goes to smsSent or smsCodeEvent, depending
 * on captchaType. verify checks the phone and the code, then calls login, which puts the bean or
 * null in loginResult. onCreate fetches config and opens the bus subscription, onDestroy disposes
 * it, and nearly every step also records analytics.
 */
package com.fenvirex.dompet.login.viewmodel

import account.SessionStore
import app.analytics.EventManager
import android.app.Application
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import api.AuthApi
import auth.LoginCallback
import bus.RxBus
import net.ResponseCallback
import com.fenvirex.dompet.login.usecase.LoginUseCase
import com.lanvaza.vn.commonres.AppConfig
import com.lanvaza.vn.commonres.SingleLiveEvent
import com.lanvaza.vn.commonres.model.LoginBean
import com.lanvaza.vn.commonres.utils.CommonStringUtils
import com.lanvaza.vn.commonres.utils.ToastUtils
import com.lorririx.framworklib.base.BaseViewModelFramework
import com.lorririx.framworklib.base.RxSchedulers
import com.lorririx.framworklib.usecase.ConfigUseCase
import client.ApiClient
import event.SmsCodeEvent
import io.reactivex.disposables.Disposable
import analytics.Analytics

class SmsViewModel(application: Application) : BaseViewModelFramework(application) {
    val textCodeResult = SingleLiveEvent<Any?>()
    private val invitationCode = SingleLiveEvent<Any?>()
    fun getInvitationCodeEvent(): SingleLiveEvent<Any?> = invitationCode
    val verifyCode = SingleLiveEvent<Any?>()
    private val smsCodeEvent = SingleLiveEvent<Any?>()
    fun getSmsCodeResult(): SingleLiveEvent<Any?> = smsCodeEvent
    val messageEvent = SingleLiveEvent<Any?>()
    /**
     * Starts at 0, meaning not yet checked. validatePhone overwrites it with 1 or 2, and verify
     * and sendCode compare it to 2 right after that call.
     */
    val phoneState = SingleLiveEvent<Any?>(0)
    private val sendEnabled = SingleLiveEvent<Any?>()
    fun getSendResult(): SingleLiveEvent<Any?> = sendEnabled
    val smsSent = SingleLiveEvent<Any?>()
    val loginResult = SingleLiveEvent<Any?>()
    /**
     * Starts at 0, is set to 1 when the entered code is not 6 characters, and to 2 when the code
     * is accepted. submitState and invitationState are only ever set to 2, in the same accepted
     * branch of verify.
     */
    val verifyState = SingleLiveEvent<Any?>(0)
    private val submitState = SingleLiveEvent<Any?>(0)
    val invitationState = SingleLiveEvent<Any?>(0)
    /**
     * Filled only by the bus subscription, and only with codes of exactly 6 characters.
     */
    val smsCodeData = MutableLiveData<String?>()
    private val loginUseCase by lazy { LoginUseCase(ApiClient.create(AuthApi::class.java)) }
    private val configUseCase by lazy { ConfigUseCase() }
    private val api: AuthApi by lazy { ApiClient.create(AuthApi::class.java) }
    /**
     * Three states. Analytics reports "0" for true and "1" for both false and null, while verify
     * sends Sign_up_click or Sign_in_click only when a value has been set.
     */
    private var isRegister: Boolean? = null

    fun getRegister(): Boolean? = isRegister

    fun setRegister(value: Boolean?) {
        isRegister = value
    }

    var subscription: Disposable? = null

    /**
     * Accepts 10, 11 or 13 characters. It strips a leading "234", then a leading "0", and requires
     * exactly 10 left. For example, "0" plus 10 digits (11) or "234" plus 10 digits (13) both
     * reduce to 10. Sets phoneState to 1 on failure or 2 on success, and callers check it
     * immediately after.
     */
    private fun validatePhone() {
        var phoneNum = SessionStore.getLoginPhone()
        if (phoneNum.length != 10 && phoneNum.length != 11 && phoneNum.length != 13) {
            messageEvent.setValue("Please input valid mobile phone number")
            phoneState.setValue(1)
            return
        }
        if (phoneNum.startsWith("234")) {
            phoneNum = phoneNum.substring(3)
        }
        if (phoneNum.startsWith("0")) {
            phoneNum = phoneNum.substring(1)
        }
        // Some inputs fail after the prefixes are stripped. For example, a 10-character input
        // starting with "0" drops to 9 characters. A 13-character input starting with "2340" loses
        // both prefixes and also ends at 9.
        if (phoneNum.length != 10) {
            messageEvent.setValue("Please input valid mobile phone number")
            phoneState.setValue(1)
        } else {
            phoneState.setValue(2)
        }
    }

    private fun disposeSubscription() {
        subscription?.dispose()
    }

    private fun registerRxBus() {
        // Tự động điền mã xác thực 6 chữ số nhận được qua bus sự kiện
        subscription = RxBus.getDefault().toObservable(SmsCodeEvent::class.java)
            .subscribe { event ->
                if (event != null && event.smsCode() != null && event.smsCode()?.length == 6) {
                    // postValue is used instead of setValue because it may be called off the main
                    // thread, which a bus subscriber can be on.
                    smsCodeData.postValue(event.smsCode())
                }
            }
    }



    fun requestSmsCode(phone: String, captchaType: String) {
        // sortedMapOf orders keys alphabetically, so the body always holds captchaType, clientId,
        // mobile in that order, whatever order they are put in. The phone passes through
        // encodePhone before it is sent.
        val body = sortedMapOf<String, Any>().apply {
            put("mobile", CommonStringUtils.encodePhone(phone))
            put("clientId", AppConfig.clientId)
            put("captchaType", captchaType)
        }

        api.sendSmsCode(body).compose(RxSchedulers.progressFlow(this)).subscribe(object : ResponseCallback<Map<String, Any>?>() {
            override fun onSuccess(data: Map<String, Any>?) {
                // Xử lý sự kiện analytics và event từ data

                Analytics.record(
                    category = "Login_verify",
                    action = "SmsCodeSuccess",
                    params = mutableMapOf(
                        "mobile"     to SessionStore.getEncryptedLoginPhone(),
                        "isRegister" to if (getRegister() == true) "0" else "1"
                    )
                )
                EventManager.trackEventWithParams("Login_sms_code_sent_success",
                    mutableMapOf(
                        "mobile"     to SessionStore.getEncryptedLoginPhone(),
                    )
                )

                // Cập nhật kết quả theo mã code trả về
                data?.let {
                    // captchaType "TEXT" sends the result to smsSent, and any other type sends it
                    // to smsCodeEvent. The value is the response's "code" entry when that key
                    // exists, even if the entry is null. If the key is missing or data itself is
                    // null, the value is the string "true".
                    if (it.containsKey("code")) {
                        if (CommonStringUtils.isEqual(captchaType, "TEXT")) {
                            smsSent.setValue(it["code"])
                        } else {
                            smsCodeEvent.setValue(it["code"])
                        }
                    } else {
                        if (CommonStringUtils.isEqual(captchaType, "TEXT")) {
                            smsSent.setValue("true")
                        } else {
                            smsCodeEvent.setValue("true")
                        }
                    }
                } ?: run {
                    if (CommonStringUtils.isEqual(captchaType, "TEXT")) {
                        smsSent.setValue("true")
                    } else {
                        smsCodeEvent.setValue("true")
                    }
                }
            }

            // The failure message is recorded as "reason" and "errorMsg" in analytics. The same
            // captchaType-chosen channel then receives "false", and the message is shown as a
            // toast.
            override fun onFailure(msg: String) {
                Analytics.record("Login_verify","SmsCodeFail", mutableMapOf(
                    "mobile"     to SessionStore.getEncryptedLoginPhone(),
                    "isRegister" to if (getRegister() == true) "0" else "1"
                ).apply { put("reason", msg) })

                EventManager.trackEventWithParams("Login_sms_code_sent_fail", mutableMapOf<String, Any>().apply {
                    put("errorMsg", msg)
                    put("mobile",     SessionStore.getEncryptedLoginPhone())
                })

                if (CommonStringUtils.isEqual(captchaType, "TEXT")) {
                    smsSent.setValue("false")
                } else {
                    smsCodeEvent.setValue("false")
                }
                ToastUtils.show(msg)
            }
        })
    }



    /**
     * Analytics fire before any checks, so every tap is counted even when the phone or code check
     * fails.
     */
    fun verify() {
        // Phân tích sự kiện "Verify"
        Analytics.track("Login_verify", "Verify", mutableMapOf(
            "mobile"     to SessionStore.getEncryptedLoginPhone(),
            "isRegister" to if (isRegister == true) "0" else "1"
        ))

        // Phân tích sự kiện đăng ký/đăng nhập tùy vào isRegister
        isRegister?.let { isReg ->
            val event = if (isReg) "Sign_up_click" else "Sign_in_click"
            EventManager.trackEventWithParams(event, mutableMapOf(
                "mobile" to SessionStore.getEncryptedLoginPhone()
            ))
        }

        // Kiểm tra phone number
        validatePhone()
        if (phoneState.value == 2) {
            // A null code becomes "" and fails the length check. When phoneState is 1, nothing
            // runs here, because validatePhone has already posted its message.
            val code = (verifyCode.value as String?) ?: ""
            if (code.length != 6) {
                messageEvent.setValue("Please enter valid verification code")
                verifyState.setValue(1)
            } else {
                verifyState.setValue(2)
                submitState.setValue(2)
                invitationState.setValue(2)
                // All three states are set to 2 before login starts. The code passed on is
                // verifyCode.value, the same string that just passed the 6-character check.
                login(SessionStore.getLoginPhone(), verifyCode.value as String?, invitationCode.value as String?)
            }
        }
    }

    /**
     * Makes no network call. It raises sendEnabled only when the phone check passes; on failure,
     * the message from validatePhone is the only output.
     */
    fun sendCode() {
        // Phân tích sự kiện "Send"
        Analytics.track("Login_verify", "Send", mutableMapOf(
            "mobile"     to SessionStore.getEncryptedLoginPhone(),
            "isRegister" to if (isRegister == true) "0" else "1"
        ))

        // Kiểm tra phone number
        validatePhone()
        if (phoneState.value == 2) {
            sendEnabled.setValue(true)
        }
    }


    /**
     * showProgress here is matched by hideProgress in both callbacks, which runs before the result
     * is published. Failure publishes null to loginResult, so observers must treat null as
     * failure; the message is also shown as a toast.
     */
    fun login(phoneNum: String, code: String?, invitationCode: String?) {
        showProgress()
        loginUseCase.login(getApplication(), phoneNum, code, invitationCode, object : LoginCallback<LoginBean>() {
            override fun onSuccess(bean: LoginBean) {

                Analytics.record(
                    "Login", "Success",
                    mutableMapOf(
                        "mobile"     to SessionStore.getEncryptedLoginPhone(),
                        "isRegister" to if (isRegister == true) "0" else "1"
                    )
                )

                hideProgress()
                loginResult.setValue(bean)
            }

            override fun onFailure(msg: String) {

                Analytics.record(
                    "Login", "Fail",
                    mutableMapOf(
                        "mobile"     to SessionStore.getEncryptedLoginPhone(),
                        "isRegister" to if (isRegister == true) "0" else "1"
                    )
                )

                hideProgress()
                loginResult.setValue(null)
                ToastUtils.show(msg)
            }
        }, this)
    }

    /**
     * Fetches config with a null argument, then opens the bus subscription. That subscription
     * stays active until onDestroy disposes it after super.onDestroy.
     */
    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        configUseCase.fetchConfig(null)
        registerRxBus()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        disposeSubscription()
    }
}
