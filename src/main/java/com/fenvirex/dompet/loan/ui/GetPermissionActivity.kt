/*
 * Shows a permission disclosure screen that explains each permission and offers agree and reject
 * buttons. onCreate chooses the title from the privacy-agreement state and style, fills in the
 * texts and wires both buttons. Both handlers record analytics and a PermissionTracker outcome.
 * Rejecting, and agreeing before privacy has been agreed, go through routeAfterPermission, which
 * opens BasicInfoActivity in the register flow or home tab 0 when the account has a mid, and
 * otherwise just finishes.
 */
package com.fenvirex.dompet.loan.ui

import android.os.Bundle
import android.view.View
import android.widget.TextView
import account.AccountManager
import app.route.RouteNavigator
import com.alibaba.android.arouter.facade.annotation.Route
import com.lanvaza.vn.commonres.AppConfig
import com.lorririx.framworklib.base.BaseActivityFramework
import router.ServiceLocator
import com.nigeria.quickash.R.drawable as DrawableRes
import com.nigeria.quickash.R.id as IdRes
import com.nigeria.quickash.R.layout as LayoutRes
import com.nigeria.quickash.R.string as StringRes
import analytics.Analytics
import privacy.PrivacyChecker
import permission.PermissionTracker

@Route(path = "/loan/GetPermissionActivity")
class GetPermissionActivity : BaseActivityFramework() {

    private var isRegisterPage = false
    private val nextButton: View? by lazy {  findViewById<View>(IdRes.btn_next) }
    private val rejectButton: View? by lazy {  findViewById<View>(IdRes.btn_reject) }

    override fun getPageEventName(): String {
        return "Permission_acquisition_page"
    }

    override fun leavePageEvent(trackParams: MutableMap<String, Any>) {
        // Adds the switch-back count to the page parameters before they are sent when the user
        // leaves.
        trackParams["switchback_cnt"] = getSwitchBackCnt()
        Analytics.trackPage("Permission", trackParams)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutRes.loan_new_permission_activity)

        // The key includes a trailing space, and it must match the sender exactly;
        // routeAfterPermission sends the same spaced key.
        isRegisterPage = intent?.getBooleanExtra("KEY_IS_REGISTER_PAGE ", false) == true


        // With privacy agreed, the app name becomes the title; the third style then changes only
        // the title bar background, while other styles replace the title with the privacy
        // disclosure text. Otherwise the permissions title is shown and the back bar is hidden.
        if(PrivacyChecker.isPrivacyAgreed()){
            setTitle(resources.getString(StringRes.product_app_name))
            if(PrivacyChecker.isThirdStyle()) {
                setTitleBarBackground(DrawableRes.common_title_bg_third)
            } else {
                setTitle(StringRes.text_privacy_disclosure)
            }
        } else {
            setTitle(StringRes.permissions_get)
            hideBackBar()
        }


        bindPermissionTexts()

        // bind button events
        nextButton?.setOnClickListener(::onAgreeClick)

        rejectButton?.setOnClickListener(::onRejectClick)
    }

    /**
     * Every permission text except the "other" one is formatted with AppConfig.appName; the SMS
     * row is hidden when AppConfig.isSmsHidden() is true.
     */
    private fun bindPermissionTexts() {
        val appName = AppConfig.appName
        findViewById<TextView>(IdRes.tv_welcome_tips)
            .text = getString(StringRes.new_permission_tip, appName)
        findViewById<TextView>(IdRes.tv_permission_camera)
            .text = getString(StringRes.new_permission_camera, appName)
        findViewById<TextView>(IdRes.tv_permission_sms)
            .text = getString(StringRes.new_permission_sms, appName)
        val phoneText = getString(StringRes.new_permission_device__no_install, appName)
        findViewById<TextView>(IdRes.tv_permission_phone).text = phoneText
        findViewById<TextView>(IdRes.tv_permission_location)
            .text = getString(StringRes.new_permission_location, appName)
        findViewById<TextView>(IdRes.tv_permission_calendar)
            .text = getString(StringRes.new_permission_calendar, appName)
        findViewById<TextView>(IdRes.tv_permission_other)
            .text = getString(StringRes.new_permission_others)

        findViewById<View>(IdRes.ll_sms_permission).visibility =
            if (AppConfig.isSmsHidden()) View.GONE else View.VISIBLE
    }

    /**
     * Rejecting still routes onward, the same as agreeing; PermissionTracker.rejected is recorded
     * after navigation starts.
     */
    private fun onRejectClick(v: View?) {
        Analytics.track("Permission", "Reject")
        routeAfterPermission()
        PermissionTracker.rejected()
    }

    private fun onAgreeClick(v: View?) {
        Analytics.track("Permission", "Agree")
        PermissionTracker.agreed()
        // When privacy is already agreed, agreeing only closes this screen. Otherwise it routes
        // onward and stores permission_check as true.
        if (PrivacyChecker.isPrivacyAgreed()) {
            finish()
        } else {
            routeAfterPermission()
            AccountManager.putBoolean("permission_check", true)
        }
    }

    private fun routeAfterPermission() {
        if (AccountManager.getInstance().hasMid()) {
            // The register flow continues to BasicInfoActivity, passing the same spaced key set to
            // true.
            if (isRegisterPage) {
                ServiceLocator.getInstance()
                    .build("/loan/BasicInfoActivity")
                    .withBoolean("KEY_IS_REGISTER_PAGE ", true)
                    .navigation()
            } else {
                RouteNavigator.navigateHomeTab(0)
            }
        } else {
            // Without a mid, this screen closes without opening anything else.
            finish()
        }
    }
}
