/*
 * Provides the password login screen. onCreate sets the layout, wires the buttons, prefills the
 * stored phone, then observes the login result. Any emitted result is treated as success: the view
 * model is told, the home tab 0 opens, and the screen finishes. login() checks the phone and
 * password locally and reduces the phone to 10 characters before calling the view model. Back
 * press returns to the phone-input screen with the typed text. The language buttons save a locale
 * and restart the flow after a 500 ms pause.
 */
package com.fenvirex.dompet.login.ui

import databinding.ActivityLoginBinding
import loginflow.LoginFlowHelper
import ui.ToastUtils
import account.AccountManager
import account.SessionStore
import android.os.Bundle
import android.widget.Toast
import app.analytics.EventManager
import app.currency.RegionFormatterFactory
import app.route.RouteNavigator
import com.alibaba.android.arouter.facade.annotation.Route
import com.fenvirex.dompet.login.viewmodel.LoginViewModel
import com.lanvaza.vn.commonres.utils.ViewTextUtils
import com.lorririx.commonui.extension.bindErrorClearer
import com.lorririx.commonui.extension.clearError
import com.lorririx.commonui.extension.setErrorText
import com.nigeria.quickash.R.layout as LoginLayoutIds
import com.nigeria.quickash.R.string as StringResources
import com.alibaba.android.arouter.launcher.ARouter
import java.util.Locale

@Route(path = "/login/LoginActivity")
class LoginActivity : BaseLoginAc<LoginViewModel, ActivityLoginBinding>() {

    private fun observeLoginResult() {
        // The emitted value is ignored, so every emission counts as a successful login.
        mViewModel.loginResult.observe(this, {
            // 登录成功，跳转到主页
            mViewModel.onLoginSuccess()
            RouteNavigator.navigateHomeTab(0)
            finish()
        })
    }
    private fun initView() {
        showBackBar()
        setStageTextRes(
            StringResources.login_welcome,
            StringResources.login_input_pwd
        )

        mViewDataBinding.apply {
            loginButton.setOnClickListener { login() }
            forgotPasswordView.setOnClickListener {
                EventManager.trackEvent("Sign_in_Reset")
                RouteNavigator.navigateTo("/login/ForgetPwdAc")
            }
            registerButton.setOnClickListener { }
            defaultLanguageView.setOnClickListener { switchToDefaultLanguage() }
            chineseLanguageView.setOnClickListener { switchToChinese() }

            phoneLayout?.setPrefixText("+" + RegionFormatterFactory.create().countryCode)
            passwordInput?.bindErrorClearer(passwordLayout)

            // 用户输入过的手机号自动填充
            val phoneFromAccount = SessionStore.getLoginPhone()
            // Unlike the phone-input screen, the stored phone is written straight into the view,
            // not into the view model.
            if (phoneFromAccount.isNotEmpty()) {
                phoneInput?.setText(phoneFromAccount)
            }
        }
    }

    // 默认语言
    fun switchToDefaultLanguage() {
        AccountManager.setLanguage(RegionFormatterFactory.create().locale)
        try {
            // The sleep blocks the calling thread for 500 ms before the restart. If the sleep is
            // interrupted, the restart is skipped even though the new language is already saved.
            Thread.sleep(500);
            LoginFlowHelper.restart(this)
        } catch (e: InterruptedException) {
            e.printStackTrace();
        }
    }

    // 中文
    fun switchToChinese() {
        AccountManager.setLanguage(Locale("zh", "CN"))
        try {
            // This has the same pause-then-restart order as the default-language switch, but with
            // a fixed zh-CN locale.
            Thread.sleep(500);
            LoginFlowHelper.restart(this)
        } catch (e: InterruptedException) {
            e.printStackTrace();
        }
    }
    override fun getPageEventName(): String {
        return "Sign_in_page"
    }

    /**
     * 登录操作
     */
    fun login() {
        val password = ViewTextUtils.getText(mViewDataBinding.passwordInput) ?: ""

        var phoneNum = ViewTextUtils.getText(mViewDataBinding.phoneInput) ?: ""
        // Only raw lengths 10, 11 and 13 pass this check, which matches 10 digits alone, a "0"
        // plus 10 digits, or "234" plus 10 digits.
        if (phoneNum.length != 10 && phoneNum.length != 11 && phoneNum.length != 13) {
            val tip = StringResources.login_phone_tip
            ToastUtils.show(Toast.makeText(this, tip, Toast.LENGTH_LONG))
            mViewDataBinding.phoneLayout?.setErrorText(getString(tip))
            return
        }

        // For example, "2348012345678" becomes "8012345678".
        if (phoneNum.startsWith("234")) {
            phoneNum = phoneNum.substring(3)
        }
        // For example, "08012345678" becomes "8012345678". Both strips can apply: "2340801234567"
        // becomes "0801234567" and then the 9-character "801234567".
        if (phoneNum.startsWith("0")) {
            phoneNum = phoneNum.substring(1)
        }
        // Only exactly 10 remaining characters pass. A raw 10-character number starting with 0
        // shrinks to 9 and is rejected here.
        if (phoneNum.length != 10) {
            val tip = StringResources.login_phone_tip
            ToastUtils.show(Toast.makeText(this, tip, Toast.LENGTH_LONG))
            mViewDataBinding.phoneLayout?.setErrorText(getString(tip))
            return
        } else {
            mViewDataBinding.phoneLayout?.clearError()
        }
        // The password must be exactly 4 characters, and its content is not checked here.
        if (password.length != 4) {
            val tip = StringResources.login_password_tips
            ToastUtils.show(Toast.makeText(this, tip, Toast.LENGTH_LONG))
            mViewDataBinding.passwordLayout?.setErrorText(getString(tip))
            return
        } else {
            mViewDataBinding.passwordLayout?.clearError()
        }

        EventManager.trackEvent("Sign_in_click")

        // The normalized 10-character number is sent, without the country code or leading zero.
        mViewModel.loginWith(phoneNum, password)
    }


    fun goToInputNumber() {
        val phoneNum = ViewTextUtils.getText(mViewDataBinding.phoneInput) ?: ""
        // The raw typed text is passed, not the normalized number. The phone screen uses it only
        // when no session phone is stored.
        ARouter.getInstance().build("/login/InputNumAc").withString("phone", phoneNum).navigation()
        finish()
    }
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // Back never closes straight to the previous screen; it always routes to the phone-input
        // screen.
        goToInputNumber()
    }

    //=================
    // 生命周期
    //=================
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCustomContentView(LoginLayoutIds.login_ac_home)
        initView()
        observeLoginResult()
    }
}
