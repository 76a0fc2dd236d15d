/*
 * Base screen for a repayment auto-deduct guide, where subclasses supply the layout and view setup
 * and trigger the deduction through submitDeduct. During creation it reads the intent extras and
 * observes the view model's result. A non-empty result opens a web page and closes the screen.
 * Pressing back either offers a credit-increase dialog or closes the screen, after first returning
 * to the first home tab when the source is valid.
 */
package com.fenvirex.dompet.loan.ui

import android.os.Bundle
import android.view.View
import account.AccountManager
import app.analytics.EventManager
import app.route.RouteNavigator
import app.tracking.EventTracker
import com.fenvirex.dompet.loan.ui.dialog.CreditIncreaseDialog
import com.fenvirex.dompet.loan.viewmodel.BindDeductCardViewModel
import com.lanvaza.vn.commonres.model.RaiseCreditCoupon
import com.lorririx.framworklib.base.BaseActivityFramework
import com.lorririx.framworklib.h5.WebViewAc
import router.ServiceLocator
import com.nigeria.quickash.R.string as StringRes
import utils.PackageUtils
import listener.OfferDialogListener
import protocol.SourceUtils

/**
 * 代扣引导基类
 */
abstract class BaseDeductGuideActivity : BaseActivityFramework() {

    var source: String? = null
    /**
     * This value is used for both the page event name and the deduction tracking, and it falls
     * back to "repayment" when the extra is absent.
     */
    var fromScene = "repayment"
    var loanSuperProduct = false
    var viewModel: BindDeductCardViewModel? = null

    /**
     * 初始化数据
     */
    private fun initData() {
        loanSuperProduct = intent.getBooleanExtra("loan_super_product", false)
        source = intent?.getStringExtra("source")
        fromScene = intent?.getStringExtra("fromScene") ?: "repayment"

        // This only registers if viewModel is already assigned, which is why onCreate obtains it
        // before calling initData; otherwise no result would ever open the web page.
        viewModel?.resultData?.let { liveData ->
            liveData.observe(this) { data ->
                if (data.isNotEmpty()) {
                    WebViewAc.start(application, data, "Pay")
                    finish()
                }
            }
        }
    }


    /**
     * 处理返回键
     */
    override fun onBackPressed() {
        when {
            // 如果不是超级产品且用户已登录且是双贷用户且开启了信用提升，显示弹窗
            !loanSuperProduct && PackageUtils.isLogin() &&
                    AccountManager.getInstance().isDoubleLoan &&
                    AccountManager.getInstance().isAbTestEnabled("CREDIT_INCREASE") -> {
                showAgreementDialog()
            }
            // 否则按来源跳转首页，然后关闭页面
            else -> {
                // The home tab is opened only for a valid source, but the screen finishes in every
                // case.
                if (SourceUtils.isValidSource(source)) {
                    RouteNavigator.navigateHomeTab(0)
                }
                finish()
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(createContentView())
        // 创建ViewModel
        viewModel = obtainViewModel(BindDeductCardViewModel::class.java)
        setTitle(StringRes.open_withholding_guide_title)

        // The extras are loaded before initView, so subclasses already see loanSuperProduct,
        // source and fromScene when they build their views.
        initData()
        initView()
    }

    override fun getPageEventName(): String =
        EventTracker.getAutomaticRepaymentPage(fromScene)

    /**
     * 直接提交代扣
     */
    fun submitDeduct() {
        EventTracker.trackAutomaticRepayment(fromScene)
        viewModel?.deduct(loanSuperProduct)
    }

    /**
     * 创建内容视图
     */
    abstract fun createContentView(): View

    /**
     * 初始化视图
     */
    abstract fun initView()

    /**
     * 显示提额引导弹窗
     */
    fun showAgreementDialog() {
        val dialog = CreditIncreaseDialog(this)
        dialog.show()
        dialog.setListener(DeductGuideCallback(dialog, this))
    }

    /**
     * 弹窗回调：同意时跳转提额页，取消时关闭页面
     */
    private class DeductGuideCallback(
        private val dialog: CreditIncreaseDialog,
        private val activity: BaseDeductGuideActivity
    ) : OfferDialogListener<RaiseCreditCoupon> {

        /**
         * Agreeing dismisses the dialog, logs the click, opens the credit-increase route and then
         * closes this screen, while cancel skips the logging and navigation.
         */
        override fun onAgreeClicked(result: RaiseCreditCoupon) {
            dialog.dismiss()
            EventManager.trackEvent("Credit_increase_with_hold_agree_click")
            ServiceLocator.getInstance()
                .build("/mine/CreditIncreaseActivity")
                .navigation()
            activity.finish()
        }

        override fun cancel() {
            dialog.dismiss()
            activity.finish()
        }
    }

}
