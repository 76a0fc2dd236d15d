/*
 * Registration screen bound to RegisterViewModel. The phone saved in SessionStore fills the mobile
 * field and is also the number the SMS code is requested for. The send button is disabled while
 * the request runs: a reply other than "false" starts the countdown, and "false" re-enables the
 * button. Errors are toasted, and a login result opens the basic-info page and closes this screen.
 */
package com.fenvirex.dompet.login.ui

import account.SessionStore
import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Route
import com.fenvirex.dompet.login.viewmodel.RegisterViewModel
import com.lanvaza.vn.commonres.utils.CommonStringUtils
import com.lanvaza.vn.commonres.utils.ToastUtils
import com.alibaba.android.arouter.launcher.ARouter
import loginbinding.LoginAcRegisterBinding
import com.nigeria.quickash.R.layout as LoginLayoutIds

/** Registration with phone, SMS code, 4-digit password and an optional invitation code. */
@Route(path = "/login/RegisterAc")
class RegisterAc : BaseLoginAc<RegisterViewModel, LoginAcRegisterBinding>() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCustomContentView(LoginLayoutIds.login_ac_register)
        showBackBar()
        mViewModel.getMobileField().value = SessionStore.getLoginPhone()
        mViewDataBinding.setViewModel(mViewModel)
        mViewDataBinding.verifyCode.setSendOnClickListener {
            // Disabling the button first stops repeated sends until the reply arrives.
            mViewDataBinding.verifyCode.setSendViewClickable(false)
            mViewModel.requestCaptcha(SessionStore.getLoginPhone(), "TEXT")
        }
        mViewModel.getSmsResultLiveData().observe(this) {
            // Only the string "false" counts as a failed send; any other reply starts the
            // countdown.
            if (!CommonStringUtils.isEqual("false", it)) mViewDataBinding.verifyCode.startCountDown()
            else mViewDataBinding.verifyCode.setSendViewClickable(true)
        }
        mViewModel.getErrorMessageLiveData().observe(this) { ToastUtils.show(it.content) }
        mViewModel.getLoginResultLiveData().observe(this) {
            ARouter.getInstance().build("/loan/BasicInfoActivity").withBoolean("KEY_IS_REGISTER_PAGE ", true).navigation()
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The countdown is cancelled so it does not keep running after the screen is gone. The ?.
        // calls skip a null binding.
        mViewDataBinding?.verifyCode?.cancelCountDown()
    }
}
