/*
 * Runs the bank account step of a loan application. Subclasses build and validate the form, and
 * onSubmitClick submits the card and account numbers. A chain of view model results then drives
 * the page: a true submitResult fetches account info, the returned account name either closes the
 * page or submits to the server under bizId, and the liveness results lead to the default loan
 * screen, the home tab, or a result sent back with livingCount and bizId. superProduct is read
 * once in onCreate and passed to every view model call that takes it.
 */
package com.fenvirex.dompet.loan.ui

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import account.AccountManager
import app.analytics.EventManager
import com.fenvirex.dompet.loan.viewmodel.BankAccountInfoViewModel
import com.fenvirex.dompet.sdk.model.LivenessRecordBean
import com.lanvaza.vn.commonres.utils.ToastUtils as ToastHelper
import monitor.ResumeRefresh
import com.nigeria.quickash.R.string as StringRes
import result.ResultRouter
import app.route.RouteNavigator
import analytics.Analytics

/**
 * Bind bank account page.
 */
abstract class BaseBindBankActivity : BaseLoanActivity() {

    private var viewModel: BankAccountInfoViewModel? = null

    protected var bizId: String? = null
    private var superProduct: Boolean = false
    protected var livingCount: Int = 0
    protected var bankCode: String = ""
    protected var accountNumber: String = ""
    protected var accountName: String = ""
    protected var cardNumber: String = ""
    protected val customerInfo by lazy {
        AccountManager.getInstance().customerInfo
    }

    protected abstract fun createContentView(): View

    protected abstract fun initView()

    protected abstract fun validateInput(): Boolean

    open protected fun onBankListLoaded(banks: List<com.lorririx.commonui.widget.selectlist.ISelectModel>) {}

    /**
     * doubleLoan 1 or an empty bizId suppresses the return dialog, and a null doubleLoan counts as
     * 0. With doubleLoan null and bizId "abc", the dialog is shown.
     */
    override fun shouldShowReturnDialog(): Boolean {
        val loanRepeat = AccountManager.getInstance().customerInfo.doubleLoan ?: 0
        if (loanRepeat == 1 || TextUtils.isEmpty(bizId)) return false
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(createContentView())
        // An explicit bizId extra always wins. Without it, the temporary id is used unless
        // isChoiceContact is true, in which case takeUnless yields null and bizId stays null.
        bizId = intent.getStringExtra("bizId") ?: AccountManager.getTempBizId().takeUnless { intent.getBooleanExtra("isChoiceContact", false) }
        superProduct = intent.getBooleanExtra("loan_super_product", false)
        viewModel = obtainViewModel(BankAccountInfoViewModel::class.java)
        initView()
        observeData()
    }

    override fun onResume() {
        super.onResume()
        // Resume refresh happens only while ResumeRefresh.isEnabled is on.
        if (ResumeRefresh.isEnabled) {
            viewModel?.refreshOnResume(superProduct)
        }
    }

    private fun observeData() {
        checkForUpdate(this)
        viewModel?.submitResult?.observe(this) {
            if (it == true) loadAccountInfo()
        }

        viewModel?.accountNameResult?.observe(this) {
            // Without a bizId (none passed, no application in progress, or opened from My cards) the page just closes after the account name arrives. The !! below
            // cannot throw, because the empty check covers null.
            if (TextUtils.isEmpty(bizId)) {
                finish()
            } else {
                viewModel?.submitToServer(bizId!!, superProduct)
            }
        }

        viewModel?.livenessModel?.livenessPassed?.observe(this) { bean ->
            bean?.let { onLivenessResult(it) }
        }

        viewModel?.livenessModel?.livenessStatus?.observe(this) { bean ->
            val status = bean ?: return@observe
            // Only livingStatus "0" sends the result back. Any other value, including null, is
            // handled as passed.
            if (status.livingStatus == "0") {
                finishWithResult()
            } else {
                onLivenessPassed()
            }
        }

        // Null or empty bank lists never reach onBankListLoaded.
        viewModel?.bankList?.observe(this) { banks ->
            if (!banks.isNullOrEmpty()) onBankListLoaded(banks)
        }
    }

    private fun loadAccountInfo() {
        // Uses the bankCode, accountName and cardNumber fields as the subclass last set them.
        viewModel?.fetchAccountInfo(bankCode, accountName, cardNumber, superProduct)
    }

    protected fun submitBankInfo() {
        viewModel?.submitAccount(cardNumber, accountNumber, superProduct)
    }

    private fun onLivenessResult(bean: LivenessRecordBean) {
        val adviceCode = bean.riskStatus
        // A null riskStatus and any unrecognised value both show the same generic failure toast.
        // The matching below uses exact, case-sensitive strings.
        if (adviceCode == null) {
            ToastHelper.showToast(resources.getString(StringRes.text_unknown_fail_tips))
            return
        }
        when (adviceCode) {
            "pass" -> onLivenessPassed()

            "livedetect" -> handleLivenessStatus(bean)

            "reject" -> onLivenessRejected()

            else -> ToastHelper.showToast(resources.getString(StringRes.text_unknown_fail_tips))
        }
    }

    private fun handleLivenessStatus(bean: LivenessRecordBean) {
        val livenessId = bean.livenessId ?: ""
        // livingCount is stored before the status branch, so finishWithResult sends the count from
        // this record.
        livingCount = bean.livingCount ?: 0
        // Statuses other than "0", "1" and "2" do nothing.
        when (bean.livingStatus) {
            "0" -> finishWithResult()

            "1" -> {
                // Local copies of the mutable properties let the null checks apply to the call.
                // The liveness record is sent only when both bizId and the view model are present.
                val vmValue = viewModel
                val bizIdValue = bizId
                if (!bizIdValue.isNullOrEmpty() && vmValue != null) {
                    vmValue.recordLiveness(livenessId, bizIdValue)
                }
            }

            "2" -> onLivenessPassed()
        }
    }

    override fun getPageEventName(): String = "Add_new_card_page"

    override fun leavePageEvent(trackParams: MutableMap<String, Any?>) {
        trackParams["switchback_cnt"] = getSwitchBackCnt()
        Analytics.trackPage("Bank_info", trackParams)
    }

    protected fun loadBankList() {
        viewModel?.loadBankList(superProduct)
    }

    protected fun onSubmitClick() {
        // The click is tracked before validation; the submit event fires only after validateInput
        // passes.
        Analytics.trackClick("Bank_info", "Next")
        if (!validateInput()) {
            return
        }
        EventManager.trackEvent("Submit_add_new_card_click")
        submitBankInfo()
    }

    private fun onLivenessPassed() {
        // Navigates first and then finishes this page, as onLivenessRejected also does with the
        // home tab.
        RouteNavigator.navigateLoanDefault()
        finish()
    }

    protected fun onLivenessRejected() {
        RouteNavigator.navigateHomeTab(0)
        finish()
    }

    private fun finishWithResult() {
        // bizId may be null here when none was resolved in onCreate.
        ResultRouter.sendResult(livingCount, bizId)
        finish()
    }
}
