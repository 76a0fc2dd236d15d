/*
 * Abstract base for personal-info form screens that collect education, marital status, children
 * and an emergency contact. onCreate runs in a fixed order: set the subclass's content view, load
 * customerInfo from AccountManager, obtain EmergentContactViewModel, then call initView,
 * initViewModel, the observers and the GrabDataManager reset. Subclasses fill fields and react to
 * loaded cities and contacts through the open hooks. submitEducationStep marks the customer at
 * step "2" and sends it through the view model. The observed save result "true" stores
 * customerInfo back and navigates on, while any other string is logged as the failure reason. Back
 * presses on these pages may show the return dialog.
 */
package com.fenvirex.dompet.loan.ui

import android.os.Bundle
import android.view.View
import com.fenvirex.dompet.loan.viewmodel.EmergentContactViewModel
import com.lanvaza.vn.commonres.config.GrabDataManager
import com.lanvaza.vn.commonres.model.CustomerInfo
import com.lanvaza.vn.commonres.utils.Logger
import com.lorririx.commonui.widget.MailPopupWindow
import account.AccountManager
import app.analytics.EventManager
import loancore.R
import app.route.RouteNavigator
import tracking.AnalyticsTracker

abstract class BasePersonalActivity : BaseLoanActivity() {

    /**
     * Reloaded from AccountManager in both onCreate and onResume, so changes stored elsewhere
     * replace local state when the page returns to the front.
     */
    var customerInfo: CustomerInfo? = null

    private var dropdownPopup: MailPopupWindow? = null

    var educationIndex: Int = 0
    var maritalIndex: Int = 0
    var childrenIndex: Int = 0
    private var statusText: String = ""

    /**
     * Lazy, so the string arrays are read from resources on first access rather than at
     * construction, before resources are usable.
     */
    val educationArray: Array<String> by lazy {
        resources.getStringArray(R.array.loan_education_array)
    }
    val maritalArray: Array<String> by lazy {
        resources.getStringArray(R.array.loan_marital_array)
    }
    val childrenArray: Array<String> by lazy {
        resources.getStringArray(R.array.loan_children_array)
    }

    private var emergentContactViewModel: EmergentContactViewModel? = null

    override fun getPageEventName(): String = "Education_and_emergency_page"

    override fun leavePageEvent(trackParams: MutableMap<String, Any?>) {
        // Adds the framework's switchBackCnt to the leave-page parameters before sending them
        // under "Personal_info".
        trackParams["switchback_cnt"] = switchBackCnt
        AnalyticsTracker.trackParams("Personal_info", trackParams)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The content must be set before initView, which subclasses use to bind their views.
        setContentView(getContentView())
        customerInfo = AccountManager.getInstance().customerInfo
        // Obtained before initViewModel and observeViewModelEvents; every view-model call uses ?.,
        // so those calls would do nothing if this were still null.
        emergentContactViewModel = this.obtainViewModel(EmergentContactViewModel::class.java)
        Logger.info("PersonalInfoActivity", "onCreate " + customerInfo?.mid)
        initView()
        initViewModel()
        observeViewModelEvents()
        resetGrabData()
    }

    override fun onResume() {
        super.onResume()
        Logger.info("PersonalInfoActivity", "onResume")
        customerInfo = AccountManager.getInstance().customerInfo
    }

    abstract fun getContentView(): View

    abstract fun initView()

    /**
     * By default only fills the fields from the saved customer data.
     */
    open fun initViewModel() = initTextViewContent()

    open fun onContactsLoaded(contactList: List<*>?) {}

    open fun navigateNext() = RouteNavigator.startRouteFlow(this)

    /** The customer's saved data back into the fields. */
    open fun initTextViewContent() {}
    open fun onCityListLoaded(cities: List<Any?>?) {}
    open fun setupActivity() {}
    open fun isEditable(): Boolean = true
    fun loadCityList(code: String) = emergentContactViewModel?.loadCityList(code)
    fun submitCustomerInfo() = submitEducationStep()
    fun performFormLog() = trackNextClick()

    fun loadContacts() {
        // Results come back through contactsResult, which is observed in observeViewModelEvents
        // and passed to onContactsLoaded.
        emergentContactViewModel?.loadContacts(110)
    }

    private fun resetGrabData() {
        GrabDataManager.init()
    }

    fun trackNextClick() {
        AnalyticsTracker.trackAction("Personal_info", "Next")
    }

    fun showDropdown(view: View, listener: (String) -> Unit) {
        // Returns early on a finishing activity so no popup is attached to a closing window.
        if (isFinishing) {
            return
        }
        // The popup is built once with the first listener and then reused, so a listener passed on
        // a later call is not used.
        if (dropdownPopup == null) {
            dropdownPopup = MailPopupWindow(this, listener)
        }
        val popupWindow = dropdownPopup ?: return
        if (!popupWindow.isShowing) {
            popupWindow.showAsDropDown(view)
        }
    }

    fun dismissDropdown() {
        val popupWindow = dropdownPopup ?: return
        if (popupWindow.isShowing) {
            popupWindow.dismiss()
        }
    }

    private fun observeViewModelEvents() {
        Logger.info("PersonalInfoActivity", "initData")
        checkForUpdate(this)
        // Only the exact string "true" counts as success; it saves customerInfo to AccountManager
        // and moves to the next route, and any other value is sent as the failure reason.
        emergentContactViewModel?.saveResult()?.observe(this) { result ->
            if (result == "true") {
                AnalyticsTracker.trackResult("Personal_info", "success")
                AccountManager.getInstance().setCustomerInfo(customerInfo)
                navigateNext()
            } else {
                val errorParams = mapOf("reason" to result)
                AnalyticsTracker.trackFailure("Personal_info", "fail", errorParams)
            }
        }
        emergentContactViewModel?.cityList?.observe(this) { onCityListLoaded(it) }
        emergentContactViewModel?.contactsResult()?.observe(this) {
            onContactsLoaded(it)
        }
    }

    fun setEmergentContact(contact: String?) {
        emergentContactViewModel?.setEmergentContact(contact)
    }

    fun submitEducationStep() {
        EventManager.trackEvent("Education_and_emergency_next_click")
        // The step is set to "2" before submitting; if customerInfo is null, null is submitted.
        customerInfo?.apply { step = "2" }
        emergentContactViewModel?.submitCustomer(customerInfo)
    }

    /**
     * Every personal page opts in, so whether the return dialog shows depends only on
     * LoanSession's pending flag.
     */
    override fun shouldShowReturnDialog() = true

    companion object
}
