/*
 * Signs in with a typed member id. The button passes the trimmed input to
 * LoginViewModel.loginWithMid. A login result stores the session, opens the first home tab and
 * closes this screen.
 */
package com.fenvirex.dompet.login.ui

import android.os.Bundle
import app.route.RouteNavigator
import com.alibaba.android.arouter.facade.annotation.Route
import com.fenvirex.dompet.login.viewmodel.LoginViewModel
import loginbinding.LoginAcLoginByMidBinding
import com.nigeria.quickash.R.layout as LoginLayoutIds

/** Sign-in by member id (MID), opened by eight quick taps on a login screen's stage title. */
@Route(path = "/login/LoginByMIDAc")
class LoginByMIDAc : BaseLoginAc<LoginViewModel, LoginAcLoginByMidBinding>() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCustomContentView(LoginLayoutIds.login_ac_login_by_mid)
        showBackBar()
        mViewDataBinding.loginButton.setOnClickListener { mViewModel.loginWithMid(mViewDataBinding.midInput.text.toString().trim()) }
        mViewModel.loginResult.observe(this) {
            // The session is stored before navigating, so the home tab opens with the new login
            // already saved.
            mViewModel.onLoginSuccess()
            RouteNavigator.navigateHomeTab(0)
            finish()
        }
    }
}
