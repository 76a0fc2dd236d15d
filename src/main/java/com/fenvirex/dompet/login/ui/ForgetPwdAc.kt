/*
 * Forgot-password screen built on BaseLoginAc. The user enters a phone number, requests an SMS
 * code, enters the code and a new four-character password, and then submits. onSendCodeClick and
 * onResetClick validate the inputs, flag the first bad field with a toast and error text, and call
 * RegisterViewModel. observeData reacts to the results by starting the code countdown, re-enabling
 * the send button, or closing the screen. setCustomContentView must run in onCreate before
 * initView, because the binding is created there.
 */
package com.fenvirex.dompet.login.ui

import android.os.Bundle
import android.view.View
import android.widget.Toast
import app.analytics.EventManager
import app.currency.RegionFormatterFactory
import account.SessionStore
import com.alibaba.android.arouter.facade.annotation.Route
import databinding.ForgetPwdBinding
import com.fenvirex.dompet.login.viewmodel.RegisterViewModel
import com.lanvaza.vn.commonres.utils.CommonStringUtils
import com.lanvaza.vn.commonres.utils.InputTextHelper
import com.lorririx.commonui.extension.bindErrorClearer
import com.lorririx.commonui.extension.clearError
import com.lorririx.commonui.extension.setErrorText
import ui.ToastUtils
import com.nigeria.quickash.R.string as StringResources
import com.nigeria.quickash.R.layout as LoginLayoutIds

/**
 * Registered under this ARouter path, which is the route string used to open the screen.
 */
@Route(path = "/login/ForgetPwdAc")
class ForgetPwdAc : BaseLoginAc<RegisterViewModel, ForgetPwdBinding>() {

  private fun observeData() {
    mViewModel.getSmsResultLiveData().observe(this) {
      // Any result other than the string "false" counts as sent, and "false" re-enables the send
      // button that onSendCodeClick disabled.
      if (!CommonStringUtils.isEqual("false", it)) {
        mViewDataBinding?.verifyCode?.startCountDown()
      } else {
        mViewDataBinding.verifyCode.setSendViewClickable(true)
      }
    }

    mViewModel.getPasswordResultLiveData().observe(this) {
      // Only a successful reset closes the screen; false leaves the inputs in place for another
      // try.
      if (it) {
        finish()
      }
    }
  }

  private fun initView() {
    showBackBar()
    setStageTextRes(StringResources.login_forget_password_stage, StringResources.login_forget_password_note)
    mViewDataBinding.verifyCode?.setSendOnClickListener { onSendCodeClick(it) }
    mViewDataBinding.passwordInput.bindErrorClearer(mViewDataBinding.passwordLayout)
    mViewDataBinding.resetButton.setOnClickListener { onResetClick(it) }
    mViewDataBinding.phoneLayout.setPrefixText("+" + RegionFormatterFactory.create().countryCode)
    mViewDataBinding.phoneInput?.setText(SessionStore.getLoginPhone())
  }

  override fun getPageEventName(): String? {
    return "Reset_password_page"
  }

  fun onSendCodeClick(v: View?) {
    if (!isPhoneValid()) {
      val plainRes = StringResources.login_phone_tip
      ToastUtils.show(Toast.makeText(applicationContext, plainRes, Toast.LENGTH_LONG))
      mViewDataBinding.phoneLayout?.setErrorText(getString(plainRes))
      return
    } else {
      EventManager.trackEvent("Reset_password_verify_click")
      mViewDataBinding.phoneLayout?.clearError()
      mViewModel.requestCaptcha(InputTextHelper.getText(mViewDataBinding.phoneInput), "TEXT")
      // Stays disabled until the SMS result arrives, which blocks repeat requests while one is
      // pending.
      mViewDataBinding.verifyCode.setSendViewClickable(false)
    }
  }

  fun onResetClick(v: View?) {
    if (isCodeValid()) {
      // The phone is sent exactly as typed; the prefix stripping in isPhoneValid applies only to
      // its own length check.
      val phone = InputTextHelper.getText(mViewDataBinding.phoneInput)
      val vcEditText = mViewDataBinding.verifyCode?.vcInputLayout?.vcEditText
      val mobileCaptcha = InputTextHelper.getText(vcEditText)
      val password = InputTextHelper.getText(mViewDataBinding.passwordInput)
      mViewModel.submitPassword(phone, mobileCaptcha, password)
    }
  }

  /**
   * Checks the phone, then the code, then the password, and stops at the first failure, so only
   * one field is flagged per tap; each check that passes clears its own error.
   */
  fun isCodeValid(): Boolean {
    if (!isPhoneValid()) {
      return false
    }

    val vcInputLayout = mViewDataBinding.verifyCode?.vcInputLayout
    if (InputTextHelper.isEmpty(vcInputLayout?.vcEditText)) {
      val plainRes = StringResources.login_code_tip
      ToastUtils.show(Toast.makeText(this, plainRes, Toast.LENGTH_LONG))
      vcInputLayout?.setErrorText(getString(plainRes))
      return false
    } else {
      vcInputLayout?.clearError()
    }

    // The password must be exactly four characters long, and its content is not checked.
    if (InputTextHelper.getText(mViewDataBinding.passwordInput).length != 4) {
      val plainRes = StringResources.login_password_tips
      ToastUtils.show(Toast.makeText(this, plainRes, Toast.LENGTH_LONG))
      mViewDataBinding.passwordLayout?.setErrorText(getString(plainRes))
      return false
    } else {
      mViewDataBinding.passwordLayout?.clearError()
      return true;
    }
  }

  /**
   * Accepts 10, 11 or 13 characters, then strips a leading "234" and then a leading "0", and ten
   * characters must remain. For example, "2348012345678" and "08012345678" both reduce to
   * "8012345678" and pass, while "0801234567" leaves nine characters and fails.
   */
  fun isPhoneValid(): Boolean {
    var phone = InputTextHelper.getText(mViewDataBinding.phoneInput)
    if (phone.length != 10 && phone.length != 11 && phone.length != 13) {
      val plainRes = StringResources.login_phone_tip
      ToastUtils.show(Toast.makeText(this, plainRes, Toast.LENGTH_LONG))
      mViewDataBinding.phoneLayout?.setErrorText(getString(plainRes))
      return false
    } else {
      if (phone.startsWith("234")) {
        phone = phone.substring(3)
      }
      if (phone.startsWith("0")) {
        phone = phone.substring(1)
      }
      if (phone.length != 10) {
        val plainRes = StringResources.login_phone_tip
        ToastUtils.show(Toast.makeText(this, plainRes, Toast.LENGTH_LONG))
        mViewDataBinding.phoneLayout?.setErrorText(getString(plainRes))
        return false
      }

      mViewDataBinding.phoneLayout?.clearError()
    }
    return true
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setCustomContentView(LoginLayoutIds.login_ac_forget_pwd)
    initView()
    observeData()
  }

  override fun onDestroy() {
    super.onDestroy()
    // Stops the code button countdown that observeData started, once the screen is destroyed.
    mViewDataBinding?.verifyCode?.cancelCountDown()
  }

}
