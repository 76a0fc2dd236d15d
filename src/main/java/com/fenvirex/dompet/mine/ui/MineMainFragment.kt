/*
 * Builds the account tab: it wires click handlers that route to other screens, and most of them
 * depend on a login flag that is refreshed in onResume. An activity-scoped ShareViewModel supplies
 * two things: the available coupons, whose count drives a badge, and the loan data read when
 * repayment starts. The repayment path runs from handleOfflineTransfer, which picks up the current
 * credit order. If that order is in a repayment or overdue state, a dialog is shown. The dialog
 * either opens the offline account screen or builds a signed URL that opens in a web view.
 */
package com.fenvirex.dompet.mine.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.fenvirex.dompet.R
import com.fenvirex.dompet.mine.ui.dialog.SelectRepaymentTypeDialog
import com.fenvirex.dompet.mine.viewmodel.MineMainViewModel
import com.lanvaza.vn.commonres.AppConfig
import com.lanvaza.vn.commonres.base.BaseApplicationFramework
import com.lanvaza.vn.commonres.model.OrderBean
import com.lanvaza.vn.commonres.utils.CommonStringUtils
import com.lanvaza.vn.commonres.utils.Logger
import com.lanvaza.vn.commonres.utils.ToastUtils
import com.lorririx.framworklib.base.BaseActivityFramework
import com.lorririx.framworklib.base.BaseFragmentBinding
import com.lorririx.framworklib.h5.WebViewAc
import com.lorririx.framworklib.viewmodel.ShareViewModel
import java.util.TreeMap
import account.AppConfig as AccountFlags
import account.AccountManager
import account.SessionStore
import app.ext.ViewClickUtils
import app.route.RouteNavigator
import analytics.Analytics
import app.analytics.EventManager
import protocol.openPrivacyPolicy
import protocol.openTermsOfUse
import listener.TitleBarClickListener
import databinding.MineMainFragmentBinding

/**
 * Mine Main Page
 */
@Route(path = "/mine/MineMainFragment")
class MineMainFragment :
    BaseFragmentBinding<MineMainViewModel, MineMainFragmentBinding>() {

    /**
     * Holds the credit order copied from the shared loan data each time handleOfflineTransfer
     * runs. initiateRepayment reads bizId and lid from it and sends empty strings when it is null.
     */
    private var creditOrder: OrderBean? = null
    private var appVersionView: TextView? = null
    /**
     * Stays false until the first onResume sets it from AccountManager.hasMid(). Each login-gated
     * click handler reads this cached value rather than querying again.
     */
    private var loggedIn = false
    /**
     * Scoped to the host activity, so the coupon list and loan data come from the same instance
     * the activity's other fragments use.
     */
    private val shareViewModel: ShareViewModel by activityViewModels()
    override fun getLayoutId(): Int = R.layout.mine_main_fragment

    override fun getPageEventName(): String {
        return "Mine_main_page"
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        hideTitle()
        appVersionView = view.findViewById(R.id.tv_app_version)
        // Applies the framework's title bar padding once the title has been hidden.
        mViewDataBinding?.titleBar?.let { titleBar ->
            setTitleBarViewPadding(titleBar)
        }
        mViewDataBinding?.apply {
            ViewClickUtils.setOnSingleClickListener(photo) {
                if (!loggedIn) {
                    openLogin()
                }
            }
            ViewClickUtils.setOnSingleClickListener(rlCoupons) { openCoupons() }
            ViewClickUtils.setOnSingleClickListener(llRepaymentAccount) { handleOfflineTransfer() }
            ViewClickUtils.setOnSingleClickListener(borrowRecord) {
                Analytics.trackEvent(
                    pageEventName,
                    "Order_history"
                )
                RouteNavigator.navigateTo("/mine/OrdersAc")
            }
            ViewClickUtils.setOnSingleClickListener(llHelp) { openHelpPage() }
            ViewClickUtils.setOnSingleClickListener(bankAccount) { openMyCards() }
            ViewClickUtils.setOnSingleClickListener(llSetting) { openSettings() }
            ViewClickUtils.setOnSingleClickListener(llAboutUs) { openAboutUs() }
            ViewClickUtils.setOnSingleClickListener(tvPrivacyDisclosure) { openPermissionPage() }
            ViewClickUtils.setOnSingleClickListener(tvMineActivities) { openActivities() }
            titleBar.setTitleClickListener(object : TitleBarClickListener {
                override fun clickBarView(clickPosition: Int) {
                    // Only position 1 reacts: it tracks the event and opens contact us on the host
                    // activity. Any other position does nothing.
                    if (clickPosition == 1) {
                        Analytics.trackEvent(pageEventName, "Contact_us")
                        (activity as BaseActivityFramework?)?.toContactUs()
                    }
                }

                // Back clicks on this title bar are deliberately ignored.
                override fun clickBack() {}
            })
        }
        // Privacy Policy dan Terms handler
        view.findViewById<View>(R.id.mine_tv_policy)?.let {
            // The findViewById lookups use ?.let, so a layout without this view simply gets no
            // handler.
            ViewClickUtils.setOnSingleClickListener(it) {
                Analytics.trackEvent(pageEventName, "privacy_policy")
                openPrivacyPolicy(BaseApplicationFramework.getInstance())
            }
        }
        view.findViewById<View>(R.id.mine_tv_terms)?.let {
            ViewClickUtils.setOnSingleClickListener(it) {
                Analytics.trackEvent(pageEventName, "terms_conditions")
                openTermsOfUse(BaseApplicationFramework.getInstance())
            }
        }
        observeCouponList()
    }

    private fun observeCouponList() {
        // Updates the badge on every emission. For example, a list of 3 coupons shows "3", while a
        // null or empty list hides the badge.
        shareViewModel.availableCoupons.observe(this) { list ->
            Logger.info("MineMainFragment", "mine availableCouponList size: ${list?.size}")
            if (!list.isNullOrEmpty()) {
                mViewDataBinding?.tvCouponCount?.visibility = View.VISIBLE
                mViewDataBinding?.tvCouponCount?.text = list.size.toString()
            } else {
                mViewDataBinding?.tvCouponCount?.visibility = View.GONE
            }
        }
        // Fills the version label once per initView, which is separate from the coupon observer
        // above.
        appVersionView?.text = "" + AppConfig.appVersion
    }

    private fun openAboutUs() {
        Analytics.trackEvent(pageEventName, "About_us")
        ARouter.getInstance().build("/mine/AboutUsAc").navigation()
    }

    private fun openSettings() {
        Analytics.trackEvent(pageEventName, "Settings")
        // Settings require a session; without one, the user is sent to the phone input login
        // screen instead.
        if (!loggedIn) {
            openLogin()
        } else {
            ARouter.getInstance().build("/mine/SettingActivity").navigation()
        }
    }

    private fun openPermissionPage() {
        RouteNavigator.navigateTo("/loan/GetPermissionActivity")
    }

    private fun openHelpPage() {
        Analytics.trackEvent(pageEventName, "")
        WebViewAc.open(
            requireActivity().application,
            AppConfig.helpPageUrl(), ""
        )
    }

    private fun openActivities() {
        ARouter.getInstance().build("/mine/MineActivitiesActivity").navigation()
    }

    private fun openMyCards() {
        Analytics.trackEvent(pageEventName, "my_cards")
        // My cards takes two checks. Without login the user goes to the login screen. With login
        // but an empty or missing identity, a toast is shown and the user goes to the basic info
        // screen. Otherwise bank selection opens with isFromMyPage set to true.
        if (!loggedIn) {
            openLogin()
            return
        }
        val info = AccountManager.getInstance().getCustomerInfo()
        if (info?.identity.isNullOrEmpty()) {
            ToastUtils.show("Please real-name authentication first")
            RouteNavigator.navigateTo("/loan/BasicInfoActivity")
        } else {
            ARouter.getInstance().build("/loan/SelectBankActivity")
                .withBoolean("isFromMyPage", true)
                .navigation()
        }
    }

    private fun openCoupons() {
        Analytics.trackEvent(pageEventName, "My_coupons")
        ARouter.getInstance().build("/mine/CouponInfoActivity").navigation()
    }

    /**
     * Created on first access with no synchronization. The callback sends index 1 to the offline
     * account screen and every other index to initiateRepayment.
     */
    private val repaymentTypeDialog by lazy(LazyThreadSafetyMode.NONE) {
        SelectRepaymentTypeDialog(requireContext()) { index ->
            if (index == 1) {
                openOfflineRepaymentAccount()
            } else {
                initiateRepayment()
            }
        }
    }

    private fun initiateRepayment() {
        EventManager.trackEvent("Offline_Transfer_click")
        val selectedCouponIds = AccountManager.getCouponId()
        // A TreeMap keeps the keys in sorted order, so buildSignedUrl receives the parameters
        // alphabetically. Missing user number, mid, bizId or lid become empty strings, and payType
        // is always "2".
        val params = TreeMap<String, String?>()
        params["userNo"] = AccountManager.getInstance().getUserNo() ?: ""
        params["mid"] = AccountManager.getInstance().getMid() ?: ""
        params["bizId"] = creditOrder?.bizId ?: ""
        params["lid"] = creditOrder?.lid ?: ""
        params["payType"] = "2"
        params["channel"] = AccountManager.getChannel()
        params["version"] = AppConfig.appVersion
        params["clientId"] = AppConfig.clientId
        params["couponIds"] = selectedCouponIds
        // Signs the parameters against the initiateRepayment endpoint under baseUrl, using the
        // account's static key. The true flag is passed through unchanged.
        val url =
            CommonStringUtils.buildSignedUrl(
                AppConfig.baseUrl + "initiateRepayment",
                params, true, AccountManager.getInstance().getStaticKey()
            )
        WebViewAc.launch(
            requireActivity().application,
            url,
            resources.getString(R.string.loan_text_offline_transfer),
            "Offline_transfer_page"
        )
        // Clears the stored coupon selection after the web view launches, so the next repayment
        // starts without the previous coupon ids.
        AccountManager.clearCoupon()
    }

    private fun openOfflineRepaymentAccount() {
        val intent = Intent(activity, OfflineRepaymentAccountAc::class.java)
        startActivity(intent)
        EventManager.trackEvent("Offline_Repayment_click")
    }

    private fun showRepaymentTypeDialog() {
        // Skips show() while the dialog is already visible, so a repeated tap does not stack it.
        if (repaymentTypeDialog?.isShowing == true) {
            return
        }
        repaymentTypeDialog?.show()
    }

    private fun handleOfflineTransfer() {
        Analytics.trackEvent(pageEventName, "Offline_transfer")
        if (!loggedIn) {
            openLogin()
            return
        }
        // Re-reads the latest loan value on every tap. If loan data has not arrived yet,
        // creditOrder becomes null and the flow falls through to the offline account screen.
        creditOrder = shareViewModel.loanMainBean.value?.creditOrderList
        creditOrder?.run {
            // An order in the repayment or overdue state opens the choice dialog and returns
            // early. Any other state, or no order, goes straight to the offline account screen.
            if (this.isStateRepayment || this.isStateOverdue) {
                showRepaymentTypeDialog()
                return
            }
        }
        openOfflineRepaymentAccount()
    }

    private fun openLogin() {
        RouteNavigator.navigateTo("/login/InputNumAc")
    }

    override fun leavePageEvent(trackParams: MutableMap<String, Any>) {
        val act = activity
        // Adds switchback_cnt only when the host activity is alive and is a BaseActivityFramework.
        // Otherwise the page event is tracked with the parameters it was given.
        if (act != null && !act.isDestroyed) {
            if (act is BaseActivityFramework) {
                trackParams["switchback_cnt"] = act.switchBackCnt
            }
        }
        Analytics.trackPageEvent(pageEventName, trackParams)
    }

    override fun onResume() {
        super.onResume()
        // Recomputed on each resume, so returning from the login screen updates the avatar, label
        // and gated handlers without rebuilding the view.
        loggedIn = AccountManager.getInstance().hasMid()
        mViewDataBinding?.let {
            it.photo.setImageResource(
                if (loggedIn) R.drawable.ic_mine_header_login
                else R.drawable.ic_mine_header_default,
            )
            // A logged-in user sees the stored login phone passed through maskMiddle with 3 and 3.
            // Otherwise the label shows the login or register string.
            it.tvLoginRegister.text = if (loggedIn) {
                CommonStringUtils.maskMiddle(
                    3, 3,
                    SessionStore.getLoginPhone()
                )
            } else getString(R.string.mine_login_register)
            // If isRepaymentAccountShown() returns true the row is hidden; if it returns false the
            // row is visible.
            it.llRepaymentAccount.visibility = if (AccountFlags.isRepaymentAccountShown()) View.GONE else View.VISIBLE
            // Missing customer info or a null realname leaves the name field blank.
            val name: String =AccountManager.getInstance().getCustomerInfo()?.realname ?: ""
            it.tvRealName.text = name
        }
    }

    companion object
}
