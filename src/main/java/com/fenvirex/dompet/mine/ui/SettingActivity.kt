/*
 * Settings screen registered with ARouter at "/mine/SettingActivity", offering credit evaluation,
 * account deletion and logout. Each click logs an analytics event under "Setup" before acting.
 * Logout goes through a confirmation dialog whose callback asks MineMainViewModel to log out.
 * Leaving the page reports the switch-back count.
 */
package com.fenvirex.dompet.mine.ui

import databinding.SettingBinding
import android.content.Intent
import android.os.Bundle
import android.view.View
import app.ext.setOnSingleClickListener
import app.route.RouteNavigator
import com.alibaba.android.arouter.facade.annotation.Route
import com.fenvirex.dompet.mine.ui.dialog.LoginOutDialog
import com.fenvirex.dompet.mine.viewmodel.MineMainViewModel
import com.lorririx.framworklib.base.BaseActivityBinding
import analytics.Analytics
import config.AppConfig
import com.nigeria.quickash.R.layout as MineLayoutIds
import com.nigeria.quickash.R.id as ViewIds
import com.nigeria.quickash.R.string as StringResources

@Route(path = "/mine/SettingActivity")
class SettingActivity : BaseActivityBinding<MineMainViewModel, SettingBinding>() {

    var deleteView: View? = null

    /**
     * Created on the first logout tap and then reused; NONE skips synchronization, and the dialog
     * is reached only from click handling here.
     */
    private val exitAppDialog: LoginOutDialog by lazy(LazyThreadSafetyMode.NONE) {
        LoginOutDialog(this@SettingActivity) {
            exitApp()
        }
    }

    override fun getPageEventName(): String = "Personal_settings_page"

    override fun leavePageEvent(trackParams: MutableMap<String?, Any?>) {
        // Adds the switch-back count to the shared leave parameters before sending them.
        trackParams["switchback_cnt"] = getSwitchBackCnt()
        Analytics.trackLeave("Setup", trackParams)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(MineLayoutIds.setting_activity)
        if (AppConfig.isNightMode()) {
            setTitle(StringResources.text_set_up)
        } else {
            setTitle(StringResources.text_set_up)
        }
        mViewDataBinding?.let { binding ->
            binding.evaluateCreditLayout.setOnSingleClickListener {
                openEvaluateCredit()
            }
            binding.logoutLayout.setOnSingleClickListener {
                showLogoutDialog()
            }
        }
        // The delete row is looked up by id instead of through the binding; it opens the page
        // routed at "/mine/DeleteAccountAc".
        deleteView = findViewById<View>(ViewIds.ll_delete)
        deleteView?.setOnSingleClickListener {
            Analytics.trackClick("Setup", "Detele_account")
            RouteNavigator.navigateTo("/mine/DeleteAccountAc")
        }

    }

    fun openEvaluateCredit() {
        Analytics.trackClick("Setup", "Evaluate_your_credit")
        startActivity(Intent(this, PhoneCollectActivity::class.java))
    }

    fun showLogoutDialog() {
        Analytics.trackClick("Setup", "Log_out")
        // Repeated taps while the dialog is open still log a click but do not show it again.
        if (exitAppDialog.isShowing) return
        exitAppDialog.show()
    }

    fun exitApp() {
        mViewModel?.loginOut(this)
    }
}
