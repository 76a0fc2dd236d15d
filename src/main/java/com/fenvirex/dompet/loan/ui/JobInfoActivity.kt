/*
 * Collects the work part of a loan application: work status, company name, company location,
 * company phone, monthly income, pay method and pay date, all held in the inherited customerInfo.
 * initView wires the inputs, builds the city picker and then refills the fields from customerInfo
 * through restoreWorkInfo. validateForm checks the visible fields and, on success, writes the
 * values back, packing pay method and pay date as JSON. The location comes from a step-by-step
 * city dialog: each chosen level loads its children, and the dialog is refilled through
 * showCityList until a leaf is picked.
 */
package com.fenvirex.dompet.loan.ui

import android.content.DialogInterface
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import analytics.Analytics
import bean.PostalInfoBean
import com.alibaba.android.arouter.facade.annotation.Route
import com.fenvirex.dompet.loan.model.CityBean
import com.lanvaza.vn.commonres.utils.CommonStringUtils
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import com.lorririx.commonui.widget.selectlist.CitySelectDialog
import com.lorririx.commonui.widget.selectlist.ISelectModel
import app.binding.LoanJobInfoBinding
import app.ext.setOnSingleClickListener as setClickListener
import res.R
import app.analytics.EventManager

@Route(path = "/loan/JobInfoActivity")
class JobInfoActivity : BaseJobActivity() {


    /**
     * Kept as a separate Lazy so the binding is inflated on first use, which is normally
     * getContentView handing its root to the base activity.
     */
    private val viewDataBindingLazy = lazy { LoanJobInfoBinding.inflate(layoutInflater) }
    val viewDataBinding: LoanJobInfoBinding by viewDataBindingLazy

    /**
     * Only onTextChanged does anything, forwarding every edit of the company name and phone to
     * onFormChanged.
     */
    private val textWatcher = object : TextWatcher {
        override fun beforeTextChanged(
            s: CharSequence,
            start: Int,
            count: Int,
            after: Int,
        ) {
        }

        override fun onTextChanged(
            s: CharSequence,
            start: Int,
            before: Int,
            count: Int,
        ) {
            onFormChanged()
        }

        override fun afterTextChanged(s: Editable) {}
    }

    override fun getContentView(): View {
        return viewDataBinding.root
    }

    /**
     * Stores a start time that both the leaf-selection event and the dismiss listener report, and
     * seeds the dialog's current value with the field text; "-1" is the parent code that begins
     * the cascade.
     */
    fun showCityPicker() {
        trackingTimes["startTime"] = System.currentTimeMillis().toString()
        selectedCityName = viewDataBinding.addressInput.text.toString()
        loadCityList("-1")
    }

    /**
     * liveArea collects the names of the levels picked so far, each followed by a space, and lives
     * as long as the dialog's callbacks.
     */
    fun setupCityPicker() {
        var liveArea = StringBuilder()
        selectedCityName = viewDataBinding.addressInput.text.toString()
        cityPopup = CitySelectDialog(this, selectedCityName, null) { model ->
            if (model == null) {
                // When the dialog reports null, the last picked level is dropped, e.g. "A B "
                // becomes "A ".
                liveArea = StringBuilder(formatAddress(liveArea.toString()))
                return@CitySelectDialog
            }
            val city = model as CityBean
            liveArea.append(city.name).append(" ")
            // A leaf ends the cascade: the joined path becomes the address text and the path is
            // reset. Otherwise the chosen city's children are loaded and the dialog is refilled.
            if (city.leaf == 1) {
                viewDataBinding.addressInput.setText(liveArea.toString())
                cityPopup?.dismiss()
                liveArea.clear()
                trackingTimes["endTime"] = System.currentTimeMillis().toString()
                EventManager.trackEventWithParams(
                    "company_address_choose",
                    trackingTimes
                )
            } else {
                selectedCityName = city.getName()
                loadCityList(city.getCode())
            }
        }
        // Only reports an event when showCityPicker has recorded a start time. Opening the dialog
        // any other way reports nothing. A path left unfinished is dropped, so the next opening
        // starts from the top level.
        cityPopup?.setOnDismissListener { dialog: DialogInterface? ->
            liveArea.clear()
            if (trackingTimes.containsKey("startTime")) {
                // Safe to unwrap because of the key check above. startTime is never removed, so
                // after the first showCityPicker every later dismiss reports.
                val startTime = trackingTimes["startTime"]!!
                val endTime = System.currentTimeMillis().toString()
                val extras: MutableMap<String, Any?> = mutableMapOf(
                    "start_time" to startTime,
                    "end_time" to endTime
                )
                Analytics.trackEvent("Work_info", "Comany_address", extras)
            }
        }
    }

    /**
     * Built once in setupCityPicker and reused for every level and every opening.
     */
    private var cityPopup: CitySelectDialog? = null

    /**
     * Passed to setData as the highlighted value; it holds the field text at the top level and the
     * parent's name deeper down.
     */
    private var selectedCityName: String = ""

    /**
     * Shared by showCityPicker, the leaf branch and the dismiss listener under the keys startTime
     * and endTime, which stay between openings.
     */
    private val trackingTimes: HashMap<String, String> = hashMapOf()
    /**
     * Checks run in screen order and stop at the first failure, so layouts after it keep any old
     * error. Company name, location and phone are checked only while their layouts (jobLayout,
     * emailLayout, incomeLayout) are visible, which toggleCompanyFields ties to the work status.
     */
    override fun validateForm(): Boolean {
        val customerTypeText = viewDataBinding.industryInput.text.toString()
        val companyName = viewDataBinding.nameInput.text.toString()
        val companyLocation = viewDataBinding.addressInput.text.toString()
        val phone = viewDataBinding.phoneInput.text.toString()
        val income = viewDataBinding.companyInput.text.toString()

        if (CommonStringUtils.isEmpty(customerTypeText)) {
            viewDataBinding.industryLayout.error =
                resources.getString(R.string.loan_pic160)
            return false
        } else {
            clearError(viewDataBinding.industryLayout)
        }

        if (viewDataBinding.jobLayout.visibility == View.VISIBLE && CommonStringUtils.isEmpty(companyName)) {
            viewDataBinding.jobLayout.error =
                resources.getString(R.string.loan_pic161)
            return false
        } else {
            clearError(viewDataBinding.jobLayout)
        }

        if (viewDataBinding.emailLayout.visibility == View.VISIBLE && CommonStringUtils.isEmpty(companyLocation)) {
            viewDataBinding.emailLayout.error =
                resources.getString(R.string.loan_pic162)
            return false
        } else {
            clearError(viewDataBinding.emailLayout)
        }

        if (viewDataBinding.incomeLayout.visibility == View.VISIBLE && CommonStringUtils.isEmpty(phone)) {
            viewDataBinding.incomeLayout.error =
                resources.getString(R.string.loan_pic163)
            return false
        } else {
            clearError(viewDataBinding.incomeLayout)
        }

        if (CommonStringUtils.isEmpty(income)) {
            viewDataBinding.companyLayout.error =
                resources.getString(R.string.loan_pic165)
            return false
        } else {
            clearError(viewDataBinding.companyLayout)
        }

        // -1 means no pay method has been chosen yet.
        if (selectedPayMethod() == -1) {
            viewDataBinding.positionLayout.error =
                resources.getString(R.string.public_select_monthly_income_tip)
            return false
        } else {
            clearError(viewDataBinding.positionLayout)
        }

        // A pay date is required only for pay method 0, matching when workYearsLayout is shown.
        if (selectedPayMethod() == 0 && selectedPaidDate() == -1) {
            viewDataBinding.workYearsLayout.error =
                resources.getString(R.string.public_select_monthly_income_tip)
            return false
        } else {
            clearError(viewDataBinding.workYearsLayout)
        }

        customerInfo?.companyName = companyName
        customerInfo?.companyLocation = companyLocation
        customerInfo?.companyPhone = phone
        // The pay fields travel inside the postal bean, serialised to JSON in postalInfo, which
        // restoreWorkInfo parses back.
        getPostalInfoBean().setPayMethod(selectedPayMethod())
        getPostalInfoBean().setPaidDate(selectedPaidDate())
        customerInfo?.postalInfo = (Gson().toJson(getPostalInfoBean()))


        // For work status 0 or 3 the company fields were hidden, so anything typed earlier is
        // blanked rather than sent; a null type counts as -1 and keeps the values.
        when (customerInfo?.customerType ?: -1) {
            0, 3 -> {
                customerInfo?.companyName = ""
                customerInfo?.companyLocation = ""
                customerInfo?.companyPhone = ""
                customerInfo?.companyAddress = ""
            }
        }
        return true
    }

    /**
     * Stored values are list indices, so each is bounds-checked against its options before being
     * shown. Passing false to setText stops the dropdown from filtering or popping up.
     */
    fun restoreWorkInfo() {
        viewDataBinding.nameInput.setText(customerInfo?.companyName ?: "")
        viewDataBinding.addressInput.setText(customerInfo?.companyLocation ?: "")
        viewDataBinding.phoneInput.setText(customerInfo?.companyPhone ?: "")

        val typeIndex = customerInfo?.customerType ?: -1
        if (typeIndex != -1 && typeIndex < customerTypeOptions().size) {
            val selectedCustomerType = customerTypeOptions()[typeIndex]
            viewDataBinding.industryInput.setText(selectedCustomerType, false)
            customerInfo?.customerTypeDesc = selectedCustomerType
            toggleCompanyFields(typeIndex)
        }

        val incomeIndex = customerInfo?.income ?: -1
        if (incomeIndex != -1 && incomeIndex < incomeOptions().size) {
            val selectedIncome = incomeOptions()[incomeIndex]
            viewDataBinding.companyInput.setText(selectedIncome, false)
            customerInfo?.salary = selectedIncome
        }

        val postalJson = customerInfo?.postalInfo ?: ""
        // Malformed JSON is only logged, which leaves the pay method and pay date unset.
        if (postalJson.isNotEmpty()) {
            try {
                val postalInfoBean = Gson().fromJson<PostalInfoBean>(
                    postalJson,
                    object : TypeToken<PostalInfoBean?>() {}.type
                )
                setPostalInfoBean(postalInfoBean)
                updatePayMethod(getPostalInfoBean().payMethod ?: -1)

                // Repeats the visibility rule from the pay-method listener so a restored screen
                // matches one the user filled in.
                if (selectedPayMethod() == 0) {
                    viewDataBinding.workYearsLayout.visibility = View.VISIBLE
                    updatePayDate(getPostalInfoBean().paidDate ?: -1)

                    if (selectedPaidDate() != -1 && selectedPaidDate() < payDateOptions.size) {
                        val payDateText = payDateOptions[selectedPaidDate()]
                        viewDataBinding.workYearsInput.setText(payDateText, false)
                    }
                } else {
                    viewDataBinding.workYearsLayout.visibility = View.GONE
                }

                if (selectedPayMethod() != -1 && selectedPayMethod() < payMethodOptions.size) {
                    val payMethodText = payMethodOptions[selectedPayMethod()]
                    viewDataBinding.positionInput.setText(payMethodText, false)
                }
            } catch (e: JsonSyntaxException) {
                e.printStackTrace()
            }
        }
    }

    private fun onFormChanged() {
    }

    /**
     * Dropdowns get their options before their listeners. The picker is built before the fields
     * are restored; showCityPicker rereads the address text on each opening, so restored text
     * still reaches the dialog.
     */
    override fun initView() {
        setTitle(R.string.loan_pic166)

        // Gives each input the screen name and field name it reports under.
        viewDataBinding.industryLayout.setEventInfo("Work_info", "Work_status")
        viewDataBinding.companyLayout.setEventInfo("Work_info", "Monthly_income")
        viewDataBinding.positionLayout.setEventInfo("Work_info", "Paid_method")
        viewDataBinding.workYearsLayout.setEventInfo("Work_info", "Pay_date")
        viewDataBinding.nameInput.setEventInfo("Work_info", "Company_name")
        viewDataBinding.phoneInput.setEventInfo("Work_info", "Company_phone")



        setupDropdown(viewDataBinding.industryInput, customerTypeOptions())
        viewDataBinding.nameInput.addTextChangedListener(textWatcher)
        viewDataBinding.addressInput.setClickListener {
            showCityPicker()

        }
        viewDataBinding.phoneInput.addTextChangedListener(textWatcher)


        setupDropdown(viewDataBinding.companyInput, incomeOptions())
        setupDropdown(viewDataBinding.positionInput, payMethodOptions)
        setupDropdown(viewDataBinding.workYearsInput, payDateOptions)


        // The position is stored as the work status, so customerTypeOptions must keep the order
        // that restoreWorkInfo indexes by.
        viewDataBinding.industryInput.setOnItemClickListener { parent, _, position, _ ->
            customerInfo?.customerType = position
            customerInfo?.customerTypeDesc = parent?.getItemAtPosition(position) as String?
            toggleCompanyFields(position)
        }

        // As with work status, the income is stored as its position in incomeOptions, with the
        // text kept in salary.
        viewDataBinding.companyInput.setOnItemClickListener { parent, _, position, _ ->
            customerInfo?.income = position
            customerInfo?.salary = parent?.getItemAtPosition(position) as String?
        }

        viewDataBinding.positionInput.setOnItemClickListener { _, _, position, _ ->
            updatePayMethod(position)
            // The pay date is only asked for the first pay method
            if (position == 0) {
                viewDataBinding.workYearsLayout.visibility = View.VISIBLE
            } else {
                // Any chosen pay date is cleared so validateForm and the saved JSON don't keep a
                // date for a method that has none.
                updatePayDate(-1)
                viewDataBinding.workYearsLayout.visibility = View.GONE
            }
        }

        viewDataBinding.workYearsInput.setOnItemClickListener { _, _, position, _ ->
            updatePayDate(position)
        }

        viewDataBinding.toolbar.btnNext.setClickListener {
            onNextClicked()
        }


        setupCityPicker()
        restoreWorkInfo()
        onFormChanged()
    }

    /**
     * Empty lists and a finishing activity are ignored, since showing a dialog then can throw. The
     * same dialog is refilled for each level and shown only if it isn't already up.
     */
    override fun showCityList(list: List<*>?) {
        if (list.isNullOrEmpty() || isFinishing) return
        val popup = cityPopup
        popup?.setData(list as MutableList<ISelectModel?>?, selectedCityName)
        if (popup?.isShowing != true) {
            popup?.show()
        }
    }

    /**
     * Work status 0 and 3 hide the three company layouts. validateForm skips hidden layouts and
     * blanks their values for these same types.
     */
    fun toggleCompanyFields(customerType: Int) {
        if (customerType == 0 || customerType == 3) {
            viewDataBinding.jobLayout.visibility = View.GONE
            viewDataBinding.emailLayout.visibility = View.GONE
            viewDataBinding.incomeLayout.visibility = View.GONE
        } else {
            viewDataBinding.jobLayout.visibility = View.VISIBLE
            viewDataBinding.emailLayout.visibility = View.VISIBLE
            viewDataBinding.incomeLayout.visibility = View.VISIBLE
        }
    }

    companion object {
        // Strips the trailing space and the last address level, keeping a trailing space if anything is left
        private fun formatAddress(address: String?): String {
            if (address == null) {
                return ""
            }
            var result: String = address
            var i = 0
            // Two passes: the first removes the trailing space and the second the last name.
            // Example: "A B " becomes "A B", then "A", and returns "A ". With "A ", the second
            // pass finds no space, so the result is "".
            while (i < 2) {
                val spaceIndex = result.lastIndexOf(' ')
                i++
                if (spaceIndex > 0) {
                    result = result.substring(0, spaceIndex)
                    continue
                }
                result = ""
            }
            return if (result.isNotEmpty()) "$result " else result
        }
    }
}
