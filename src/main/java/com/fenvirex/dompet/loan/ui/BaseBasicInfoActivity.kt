/*
 * Runs the basic personal information step of the loan flow. Subclasses build the view, fill and
 * validate the form, and react when it is verified. onNextClick calls submitForm; a true
 * saveResult then marks the info's step "1" and submits it, and a nextResult of "true" reloads the
 * form and calls onVerifySuccess. On the register page it also watches LoanMainViewModel and
 * re-reads customer info when registration succeeds. The shared customerInfo is replaced from
 * AccountManager on every resume.
 */
package com.fenvirex.dompet.loan.ui

import android.os.Bundle
import android.view.View
import account.AccountManager
import app.analytics.EventManager
import com.fenvirex.dompet.loan.viewmodel.BasicInfoViewModel
import com.fenvirex.dompet.loan.viewmodel.LoanMainViewModel
import com.lanvaza.vn.commonres.model.CustomerInfo
import res.R
import permission.InstructionsAdapter
import permission.PermissionHelper
import analytics.Analytics

/**
 * Basic personal information page.
 */
abstract class BaseBasicInfoActivity : BaseLoanActivity() {

    protected val genderArray by lazy { resources.getStringArray(R.array.loan_gender) }

    private var viewModel: BasicInfoViewModel? = null
    /**
     * The explicit getCustomerInfo and setCustomerInfo would clash on the JVM with the property's
     * own accessors, so the accessors are renamed to customerInfoValue.
     */
    @get:JvmName("customerInfoValue") @set:JvmName("customerInfoValue")
    protected var customerInfo: CustomerInfo? = null
    protected fun getCustomerInfo() = customerInfo
    protected fun setCustomerInfo(info: CustomerInfo?) { customerInfo = info }
    protected var timestamp: Long = 0
    /**
     * Starts at -1, which lies outside every index of genderArray.
     */
    protected var selectedGenderIndex: Int = -1
    protected var isRegisterPage2: Boolean = false

    protected abstract fun createContentView(): View
    protected abstract fun initView()
    protected abstract fun loadCustomerData()
    protected abstract fun validateForm(): Boolean
    protected abstract fun onVerifySuccess()

    override fun shouldShowReturnDialog(): Boolean = true

    /**
     * "22123456789" passes (11 characters, prefix "22"); "2212345678" has only 10 characters and
     * fails, as does any 11-character value with another prefix.
     */
    protected fun isValidBvn(bvn: String): Boolean {
        return bvn.length == 11 && bvn.startsWith("22")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(createContentView())
        // The flag falls back to false when the intent is null or has no such extra.
        isRegisterPage2 = intent?.getBooleanExtra("KEY_IS_REGISTER_PAGE ", false)?:false
        customerInfo = AccountManager.getInstance().customerInfo
        viewModel = obtainViewModel(BasicInfoViewModel::class.java)
        if (isRegisterPage2) {
            val mainViewModel=obtainViewModel(LoanMainViewModel::class.java)
            mainViewModel.registerResult.observe(this) {
                if(it==true){
                    customerInfo = AccountManager.getInstance().customerInfo
                }
            }
            mainViewModel.checkRegisterStatus()
            // the home data keeps the application in progress (temp biz id) that the bank step runs the risk check on
            mainViewModel.loadMainData()

        }
        // initView runs before loadCustomerData so the subclass can fill views that already exist,
        // and both run before the observers are attached.
        initView()
        loadCustomerData()
        observeData()
        // The view model refresh runs only inside the callback passed to requestPermissions, not
        // directly from onCreate.
        PermissionHelper.requestPermissions(InstructionsAdapter.instructions, this) {
            viewModel?.refresh()
        }
    }

    override fun onResume() {
        super.onResume()
        customerInfo = AccountManager.getInstance().customerInfo
    }

    override fun getPageEventName(): String = "Personal_info_page"

    override fun leavePageEvent(trackParams: MutableMap<String, Any?>) {
        trackParams["switchback_cnt"] = getSwitchBackCnt()
        Analytics.trackPage("Basic_info", trackParams)
    }

    private fun observeData() {
        checkForUpdate(this)
        //verify
        viewModel?.nextResult?.observe(this) {
            // Only the exact string "true" counts; any other value leaves the page as it is.
            if (it == "true") {
                loadCustomerData()
                onVerifySuccess()
            }
        }
        // check save
        viewModel?.saveResult?.observe(this) {
            val isOk = it == true
            // The step is set whether or not the save succeeded, but the info is submitted only
            // when saveResult is true; when customerInfo is null the assignment is skipped.
            customerInfo?.step = "1"
            if (isOk) {
                viewModel?.submitCustomerInfo(customerInfo)
            }
        }
    }

    companion object

    protected fun onNextClick() {
        // The click is tracked before validation, so invalid attempts are counted too, while the
        // second event fires only after validation passes.
        Analytics.trackClick("Basic_info", "Next")
        if (!validateForm()) return
        EventManager.trackEvent("Personal_info_next_click")
        viewModel?.submitForm(customerInfo)
    }

}
