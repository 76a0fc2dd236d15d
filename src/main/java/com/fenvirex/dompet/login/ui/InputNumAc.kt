/*
 * Collects the phone number that starts the login flow and shows the registration agreement.
 * onCreate sets the layout, fills the form and builds the agreement links, then subscribes to
 * three view-model events: an error code for the phone field, a message to show, and a finish
 * event that carries whether the number is registered. The phone comes from the saved session
 * first and from the "phone" intent extra second. When the activity is finishing, onPause releases
 * the login flow helper.
 */
package com.fenvirex.dompet.login.ui

import databinding.ActivityInputNumBinding
import loginflow.LoginFlowHelper
import account.SessionStore
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import app.currency.RegionFormatterFactory
import app.route.RouteNavigator
import com.alibaba.android.arouter.facade.annotation.Route
import com.fenvirex.dompet.login.viewmodel.InputNumViewModel
import com.lanvaza.vn.commonres.base.BaseApplicationFramework
import com.lanvaza.vn.commonres.utils.showMessage
import com.lorririx.commonui.extension.bindErrorClearer
import com.lorririx.commonui.extension.setErrorText
import protocol.openPrivacyPolicy
import protocol.openTermsOfUse
import com.nigeria.quickash.R.color as ColorResources
import com.nigeria.quickash.R.layout as LoginLayoutIds
import com.nigeria.quickash.R.string as StringResources
import tracking.AnalyticsTracker
import span.ColorSpanRange
import span.ColorUtils
import span.SpanUtils
import span.ProtocolTextHolder

@Route(path = "/login/InputNumAc")
class InputNumAc : BaseLoginAc<InputNumViewModel, ActivityInputNumBinding>() {

    private fun observeViewModel() {
        // 错误提示
        mViewModel.errorTipEvent.observe(this, { phoneErrorTip ->
            val errorTipStr = when (phoneErrorTip) {
                // Only code 1 maps to a message. Any other code gives null, and that null is still
                // passed to the phone layout.
                1 -> getString(StringResources.login_phone_tip)
                else -> null
            }
            mViewDataBinding.phoneLayout.setErrorText(errorTipStr)
        })

        // 消息提示
        mViewModel.messageEvent.observe(this, { tipString ->
            showMessage(mViewDataBinding.root, tipString)
        })

        // 页面跳转
        mViewModel.finishEvent.observe(this, { isRegistered ->
            RouteNavigator.navigateLoginInputCode(!isRegistered)
            finish()
        })
    }

    private fun initView() {
        setStageTextRes(
            StringResources.input_num_stage,
            StringResources.input_num_note
        )
        setTitle(getString(StringResources.product_app_name))

        mViewDataBinding.apply {
            viewModel = mViewModel

            // The prefix is built from the region's country code: a countryCode of "234" shows
            // "+234".
            phoneLayout.setPrefixText("+" + RegionFormatterFactory.create().countryCode)

            phoneInput.bindErrorClearer(phoneLayout)

            // 用户输入过的手机号自动填充
            val phoneFromAccount = SessionStore.getLoginPhone()
            // A missing intent or extra becomes an empty string, so the check below treats it like
            // no value.
            val phoneFromIntent = intent?.getStringExtra("phone") ?: ""

            // The stored session phone wins, and the extra is used only when the stored phone is
            // empty. If both are empty, the view model's phone is not set.
            when {
                phoneFromAccount.isNotEmpty() -> mViewModel.phoneState.setPhone(phoneFromAccount)
                phoneFromIntent.isNotEmpty() -> mViewModel.phoneState.setPhone(phoneFromIntent)
            }
        }
        setRegisterAndPrivacyAgreement()
    }

    /**
     * 设置注册即代表同意用户协议文案
     */
    fun setRegisterAndPrivacyAgreement() {
        val userAgreement = getString(StringResources.login_regist_agree_full)
        // This block runs only when both the binding and agreementText are non-null. Otherwise,
        // the text is never set.
        mViewDataBinding?.agreementText?.let { textView ->
            textView.movementMethod = LinkMovementMethod.getInstance()
            val helper = ProtocolTextHolder(this, SpannableStringBuilder(userAgreement))

            // 用户协议文字设为可点击并着色
            val termsOfUse = helper.context.getString(StringResources.text_terms_of_use)
            // This finds only the first match, ignoring case. If the localized agreement lacks the
            // phrase, the search returns -1 and no link is added.
            val termsStart = helper.text.indexOf(termsOfUse, ignoreCase = true)
            if (termsStart != -1) {
                // The end is computed as start + length - 1. For example, a 12-character phrase
                // found at index 20 gives an end of 31.
                val termsEnd = termsOfUse.length + termsStart - 1
                SpanUtils.applyClickSpan(
                    ColorSpanRange(helper.text, termsStart, termsEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE),
                    ColorUtils.getColor(this, ColorResources.main_color_third)
                ) {
                    // The click handler opens the terms with the application instance rather than
                    // this activity.
                    openTermsOfUse(BaseApplicationFramework.getInstance())
                }
            }

            // 隐私政策文字设为可点击并着色
            val privacyPolicy = helper.context.getString(StringResources.text_privacy_policy)
            // This uses the same first-match, case-insensitive search as the terms link, and it is
            // skipped when the phrase is absent.
            val privacyStart = helper.text.indexOf(privacyPolicy, ignoreCase = true)
            if (privacyStart != -1) {
                val privacyEnd = privacyPolicy.length + privacyStart - 1
                SpanUtils.applyClickSpan(
                    ColorSpanRange(helper.text, privacyStart, privacyEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE),
                    ColorUtils.getColor(this, ColorResources.main_color_third)
                ) {
                    openPrivacyPolicy(BaseApplicationFramework.getInstance())
                }
            }
            // The view's text is assigned only after both spans are applied, so the view shows the
            // finished text.
            textView.text = helper.spannedText()
        }
    }
    override fun getPageEventName(): String {
        return "Sign_page"
    }

    override fun leavePageEvent(trackParams: MutableMap<String, Any>) {
        // The exit event carries the switch-back count and the encrypted stored phone, and it is
        // sent under the "Login" event name.
        trackParams["switchback_cnt"] = switchBackCnt
        trackParams["mobile"] = SessionStore.getEncryptedLoginPhone()
        AnalyticsTracker.trackCustomizeEvent("Login", trackParams)
    }

    fun releaseResources() {
        // 释放资源
        LoginFlowHelper.release()
    }
    //=================
    // 生命周期
    //=================
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The content view must be set before initView, which reads the binding.
        setCustomContentView(LoginLayoutIds.login_ac_input_num)
        initView()
        observeViewModel()
    }

    override fun onPause() {
        super.onPause()
        // The helper is released only when the screen is finishing, so an ordinary pause leaves it
        // in place.
        if (isFinishing) {
            releaseResources()
        }
    }
}
