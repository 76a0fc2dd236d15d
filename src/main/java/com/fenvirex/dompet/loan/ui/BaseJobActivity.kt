/*
 * Shared base of the job-information step. The subclass supplies the view, validation, widgets and
 * city display, and this class holds the CustomerInfo and pay choices and drives the save. On
 * Next, a valid form gets step "2" and goes to BasicInfoViewModel.submitForm. When saveResult
 * turns true, submitCustomerInfo follows, and a nextResult of "true" starts the route flow.
 */
package com.fenvirex.dompet.loan.ui

import android.os.Bundle
import android.view.View
import android.widget.AutoCompleteTextView
import account.AccountManager
import analytics.Analytics
import app.route.RouteNavigator
import bean.PostalInfoBean
import com.fenvirex.dompet.loan.viewmodel.BasicInfoViewModel
import com.google.android.material.textfield.TextInputLayout
import com.lanvaza.vn.commonres.model.CustomerInfo
import com.nigeria.quickash.R

/** The job step's base: the customer's work data, option lists, city list and Next (save, submit step "2", next route). */
abstract class BaseJobActivity : BaseLoanActivity() {
    /**
     * Starts as the account's stored info, or a blank one, and is the object the form edits and
     * submits.
     */
    protected var customerInfo: CustomerInfo? = null
    private var viewModel: BasicInfoViewModel? = null
    private var postalInfoBean = PostalInfoBean()
    /**
     * -1 means nothing chosen yet; the subclass records choices through updatePayMethod and
     * updatePayDate.
     */
    private var payMethod = -1
    private var paidDate = -1

    /**
     * Read from resources once, on first access, and reused after that.
     */
    val payDateOptions: Array<String> by lazy { resources.getStringArray(R.array.loan_pay_date) }
    val payMethodOptions: Array<String> by lazy { resources.getStringArray(R.array.loan_pay_method) }

    abstract fun getContentView(): View
    abstract fun validateForm(): Boolean
    abstract fun initView()
    abstract fun showCityList(list: List<*>?)

    override fun shouldShowReturnDialog(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The content view comes first and initView comes last, so subclasses can find views and
        // trigger loads once the observers exist.
        setContentView(getContentView())
        customerInfo = AccountManager.getInstance().customerInfo ?: CustomerInfo()
        viewModel = obtainViewModel(BasicInfoViewModel::class.java)
        viewModel?.cityList?.observe(this) { showCityList(it) }
        viewModel?.saveResult?.observe(this) {
            // Submitting follows only a save that reports true; false or null stops the flow here.
            if (it == true) viewModel?.submitCustomerInfo(customerInfo)
        }
        // Only the exact string "true" moves on; any other value keeps the user on this page.
        viewModel?.nextResult?.observe(this) { if (it == "true") RouteNavigator.startRouteFlow(this) }
        initView()
    }

    override fun getPageEventName(): String = "Work_info_page"

    fun loadCityList(code: String) = viewModel?.loadCityList(code)

    fun clearError(layout: TextInputLayout) = clearInputError(layout)

    fun selectedPayMethod() = payMethod
    fun selectedPaidDate() = paidDate
    fun updatePayMethod(method: Int) { payMethod = method }
    fun updatePayDate(date: Int) { paidDate = date }
    fun getPostalInfoBean() = postalInfoBean
    fun setPostalInfoBean(bean: PostalInfoBean) { postalInfoBean = bean }

    fun customerTypeOptions(): Array<String> = resources.getStringArray(R.array.loan_customer_type)
    fun incomeOptions(): Array<String> = resources.getStringArray(R.array.loan_income)
    fun setupDropdown(view: AutoCompleteTextView, data: Array<String>) = setDropdownItems(view, data)

    fun onNextClicked() {
        Analytics.trackClick("Work_info", "Next")
        // An invalid form sends nothing and leaves step unchanged, but the click is still tracked.
        if (!validateForm()) return
        customerInfo?.step = "2"
        viewModel?.submitForm(customerInfo)
    }
}
