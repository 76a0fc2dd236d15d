/*
 * Runs the SMS verification-code step of phone login and registration, then routes the user onward
 * once a user comes back. onCreate reads the register flag from the intent, hands it to
 * SmsViewModel, starts the SMS retriever, builds the view and attaches the observers. Each send
 * result restarts the retriever and requests permissions, and every permission outcome calls
 * sendVerifyCode. A successful send stores its time in ConfigPrefs and starts the resend
 * countdown, which initView resumes when the screen is opened again. isRegister must be set before
 * initView and initData, because the analytics maps and the routing read it.
 */
package com.fenvirex.dompet.login.ui

import databinding.LoginInputCodeBinding
import account.AppConfigStore
import account.SessionStore
import analytics.Analytics
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.fenvirex.dompet.login.viewmodel.SmsViewModel
import com.lanvaza.vn.commonres.AppConfig
import com.lanvaza.vn.commonres.utils.CommonStringUtils
import com.lanvaza.vn.commonres.utils.Logger
import com.lanvaza.vn.commonres.utils.showMessage
import com.lorririx.commonui.extension.bindErrorClearer
import com.lorririx.commonui.extension.setErrorText
import com.lorririx.framworklib.viewmodel.AppConfigViewModel
import util.DensityUtil
import app.route.RouteNavigator
import permission.PermissionCallback
import permission.PermissionHelper
import storage.ConfigPrefs
import com.nigeria.quickash.R.color as ColorIds
import com.nigeria.quickash.R.layout as LoginLayoutIds
import com.nigeria.quickash.R.string as StringIds
import com.alibaba.android.arouter.launcher.ARouter
import com.google.android.gms.auth.api.phone.SmsRetriever
import span.ColorUtils
import span.ColorSpanRange
import span.ProtocolTextHolder
import span.SpanHelper
import titles.TitleFlags
import app.analytics.EventManager

/**
 * backToPhoneInput goes to "/login/InputNumAc" through ARouter rather than popping the back stack.
 */
@Route(path = "/login/LoginInputCodeActivity")
class LoginInputCodeActivity :
    BaseLoginAc<SmsViewModel, LoginInputCodeBinding>() {

    /**
     * Set in onCreate before initData runs; observers reach it with a safe call, so a null here
     * means the config observer is never attached.
     */
    private var appConfigViewModel: AppConfigViewModel? = null
    /**
     * Overwritten in onCreate from the "key_login_or_register" extra. Analytics encode
     * registration as "0" and sign-in as "1".
     */
    private var isRegister = true
    /**
     * Resend cooldown in seconds, used both for a fresh countdown and for the time left after
     * reopening.
     */
    private val resendCountdownSeconds: Long = 150L

    private fun initView() {
        showBackBar()
        setStageTexts(
            getString(StringIds.login_sms_stage) + " " + getString(StringIds.product_app_name),
            getString(StringIds.login_sms_note)
        )
        setTitle(getString(StringIds.product_app_name))

        mViewDataBinding.verifyCodeLayout.vcInputLayout?.vcEditText?.setEventInfo("Login_verify", "code_input")
        // The map is built once, so it keeps the isRegister value read in onCreate.
        mViewDataBinding.verifyCodeLayout.vcInputLayout?.vcEditText?.setEventParams(
            mapOf(
                "mobile" to SessionStore.getEncryptedLoginPhone(),
                "isRegister" to if (isRegister) "0" else "1"
            )
        )

        mViewDataBinding.setViewModel(mViewModel)

        val hintInvitation = getString(StringIds.login_invitation_code)
        val invitationLayout = mViewDataBinding.invitationLayout
        val hintBuilder = ProtocolTextHolder(this, SpannableStringBuilder(hintInvitation))
        // Style the "(optional)" part of the hint smaller and lighter
        val optionalStart = hintBuilder.text.indexOf("(optional)")
        // indexOf returns -1 when the localized hint lacks that text, and then no span is applied.
        if (optionalStart != -1) {
            val range = ColorSpanRange(
                hintBuilder.text,
                optionalStart,
                optionalStart + 9,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            SpanHelper.setTextSize(range, DensityUtil.dp2px(this, 10f))
            SpanHelper.setTextColor(range, ColorUtils.getColor(this, ColorIds.public_E4E4E4))
        }
        invitationLayout.hint = hintBuilder.spannedText()

        // Resume the resend countdown from the last stored send time
        val smsSendTime = ConfigPrefs.getInstance().getLong("sms_send_time", 0L)
        // Elapsed time uses integer division by 1000. Example: a send 30 s ago gives 150 − 30 =
        // 120 seconds left. With no stored time the default is 0, the result is far below zero,
        // and no countdown starts.
        val countTime =
            resendCountdownSeconds - ((System.currentTimeMillis() - smsSendTime) / 1000)
        if (countTime > 0) {
            mViewDataBinding?.verifyCodeLayout?.runCountDown(countTime)
        }
    }

    private fun initData() {
        mViewModel.messageEvent.observe(this) { message ->
            mViewDataBinding.root.showMessage(message)
        }
        // An errorState of 1 shows the tip and binds a clearer to the layout; any other value
        // clears the error and passes null.
        mViewModel.phoneState.observe(this) { errorState ->
            mViewDataBinding.phoneLayout.setErrorText(
                if (errorState == 1) mViewDataBinding.phoneLayout.context.getString(
                    StringIds.login_phone_tip
                ) else null
            )
            mViewDataBinding.phoneEdit.bindErrorClearer(if (errorState == 1) mViewDataBinding.phoneLayout else null)
        }
        mViewModel.verifyState.observe(this) { errorState ->
            mViewDataBinding.verifyCodeLayout.vcInputLayout.setErrorText(
                if (errorState == 1) mViewDataBinding.phoneLayout.context.getString(
                    StringIds.login_code_tip
                ) else null
            )
            (mViewDataBinding.verifyCodeLayout.vcInputLayout?.vcEditText).bindErrorClearer(if (errorState == 1) mViewDataBinding.verifyCodeLayout.vcInputLayout else null)
        }
        mViewModel.invitationState.observe(this) { errorState ->
            mViewDataBinding.invitationLayout.setErrorText(
                if (errorState == 1) mViewDataBinding.phoneLayout.context.getString(
                    StringIds.login_invitation_tips
                ) else null
            )
            mViewDataBinding.invitationEdit.bindErrorClearer(if (errorState == 1) mViewDataBinding.invitationLayout else null)
        }
        // On each send result the retriever starts again, and the permission request that follows
        // sends the code.
        mViewModel.getSendResult().observe(this) {
            initSmsListener()
            requestSmsPermissions()
        }

        // Visibility is recomputed on every config event. The invitation field shows only during
        // registration when the config enables invitation codes.
        appConfigViewModel?.configEvent?.observe(this) {
            if (AppConfigStore.isInvitationCodeEnabled() && isRegister) {
                mViewDataBinding.invitationLayout.visibility = View.VISIBLE
            } else {
                mViewDataBinding.invitationLayout.visibility = View.GONE
            }
        }

        mViewModel.getSmsCodeResult().observe(this) {
            val isSuccess = it != "false"
            if (!isSuccess) {
            }
        }
        // The string "false" marks a failed send. Since sendVerifyCode disabled the send view, it
        // is re-enabled on failure; on success the countdown handles it.
        mViewModel.smsSent.observe(this) { value ->
            if (value != "false") {
                ConfigPrefs.getInstance().putLong("sms_send_time", System.currentTimeMillis())
                mViewDataBinding?.verifyCodeLayout?.runCountDown(resendCountdownSeconds)
            } else {
                mViewDataBinding.verifyCodeLayout.setSendViewClickable(true)
            }
        }
        // Only a code that passes isValidCode is tracked and written into the input.
        mViewModel.smsCodeData.observe(this) { code ->
            if (CommonStringUtils.isValidCode(code)) {
                Analytics.trackElementEvent(
                    "Login_verify",
                    "fill_code",
                    mapOf(
                        "mobile" to SessionStore.getEncryptedLoginPhone(),
                        "isRegister" to if (isRegister) "0" else "1"
                    )
                )
                mViewDataBinding.verifyCodeLayout.vcInputLayout?.setVerifyCodeText(code)
            }
        }
        // A null user is ignored. Registration opens BasicInfoActivity and sign-in opens home tab
        // 0. Either way this screen finishes, so back does not return to it.
        mViewModel.loginResult.observe(this) { user ->
            if (user != null) {
                if (isRegister) {
                    EventManager.trackEventWithParams("Registration_success", mapOf("mobile" to SessionStore.getEncryptedLoginPhone()))
                    EventManager.trackEvent("fb_mobile_complete_registration")
                } else {
                    EventManager.trackEventWithParams("Sign_in_success", mapOf("mobile" to SessionStore.getEncryptedLoginPhone()))
                }
                if(isRegister) {
                    ARouter.getInstance()
                        .build("/loan/BasicInfoActivity")
                        .withBoolean("KEY_IS_REGISTER_PAGE ", true)
                        .navigation()
                } else {
                    RouteNavigator.navigateHomeTab(0)
                }
                finish()
            }
        }
    }

    override fun getPageEventName(): String {
        return if (isRegister) "Sign_up_page" else "Sign_in_page"
    }

    /**
     * Adds the switch-back count, encrypted phone and register flag to the caller's params and
     * sends them as "Login_verify".
     */
    override fun leavePageEvent(trackParams: MutableMap<String, Any>) {
        trackParams["switchback_cnt"] = getSwitchBackCnt()
        trackParams["mobile"] = SessionStore.getEncryptedLoginPhone()
        trackParams["isRegister"] = if (isRegister) "0" else "1"
        Analytics.trackCustomEvent("Login_verify", trackParams)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCustomContentView(LoginLayoutIds.login_ac_sms)
        if (TitleFlags.shouldHideTitle()) {
            hideTitle()
        }

        appConfigViewModel = obtainViewModel(AppConfigViewModel::class.java)
        appConfigViewModel?.loadAppConfig()
        // Defaults to registration when the extra is missing. It has to precede setRegister,
        // initView and initData.
        isRegister = intent.getBooleanExtra("key_login_or_register", true)
        mViewModel.setRegister(isRegister)

        // Started here and again on each send result, so a later send also gets a fresh retriever
        // session.
        initSmsListener()
        initView()
        initData()
    }

    /**
     * Back always returns to phone input, carrying the stored phone number.
     */
    override fun onBackPressed() {
        backToPhoneInput()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels the countdown so it stops ticking against a destroyed view.
        mViewDataBinding?.verifyCodeLayout?.cancelCountDown()
    }

    private fun backToPhoneInput() {
        val mobileNo = SessionStore.getLoginPhone()
        ARouter.getInstance().build("/login/InputNumAc")
            .withString("phone", mobileNo)
            .navigation()
        finish()
    }

    /**
     * Tracks the click under a sign-up or sign-in event name, then requests the code via "TEXT".
     * The send view stays disabled until smsSent reports a result.
     */
    fun sendVerifyCode() {
        val paramsMap = mutableMapOf<String, String>()
        paramsMap["mobile"] = SessionStore.getEncryptedLoginPhone()
        if (isRegister) {
            EventManager.trackEventWithParams("Sign_up_code_sent_click", paramsMap)
        } else {
            EventManager.trackEventWithParams("Sign_in_code_sent_click", paramsMap)
        }

        mViewModel.requestSmsCode(SessionStore.getLoginPhone(), "TEXT")
        mViewDataBinding.verifyCodeLayout.setSendViewClickable(false)
    }

    fun initSmsListener() {
        // Whitelisted sessions and test mode skip automatic SMS retrieval.
        if (SessionStore.isWhiteList() || AppConfig.isTestMode()) return
        SmsRetriever.getClient(this)
            .startSmsRetriever()
            .addOnSuccessListener {
                Logger.error("WQ", "startSmsRetriever...success")
            }
            .addOnFailureListener { failure ->
                failure.printStackTrace()
                Logger.error("WQ", "startSmsRetriever...failure")
            }
    }

    fun requestSmsPermissions() {
        // Granted, denied and never-ask-again all call sendVerifyCode, so the permission result
        // never blocks sending the code.
        PermissionHelper.requestPermissions(
            this,
            object : PermissionCallback {
                override fun onGranted() {
                    sendVerifyCode()
                }

                override fun onDenied(permissions: List<String>) {
                    sendVerifyCode()
                }

                override fun onNeverAskAgain(permissions: List<String>) {
                    sendVerifyCode()
                }
            },
            false,
            PermissionHelper.loginPermissions
        )
    }
}
