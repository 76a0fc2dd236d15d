/*
 * Collects and checks a loan applicant's basic details: first, middle and last name, gender, birth
 * date, nationality and a BVN. loadCustomerData fills the inputs from the stored customer info and
 * locks each field that already has a value. validateForm reloads that info from AccountManager,
 * checks the inputs in a fixed order and writes them back to it. The birth date travels through
 * the inherited timestamp, which is set either from the stored record or by the bottom date-picker
 * dialog. Error messages on the input layouts are cleared again when the user types into a watched
 * field.
 */
package com.fenvirex.dompet.loan.ui

import android.app.Dialog
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.DatePicker
import android.widget.ImageView
import android.widget.TextView
import account.AccountManager
import app.analytics.EventManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.lanvaza.vn.commonres.utils.CommonStringUtils
import com.lanvaza.vn.commonres.utils.DateUtils
import com.lanvaza.vn.commonres.utils.InputUtils
import app.currency.RegionFormatterFactory
import app.binding.LoanBasicInfoBinding
import app.ext.setOnSingleClickListener
import res.R
import app.route.RouteNavigator
import analytics.Analytics
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

@Route(path = "/loan/BasicInfoActivity")
class BasicInfoActivity : BaseBasicInfoActivity() {
    /**
     * Inflated on first use; createContentView and every handler below share this one binding.
     */
    private val mViewDataBinding by lazy {
        LoanBasicInfoBinding.inflate(layoutInflater)
    }

    /**
     * Picker selection, kept across openings of the birthday dialog, where zero means not chosen
     * yet; month is 0-based as in Calendar.
     */
    private var year = 0
    private var month = 0
    private var day = 0

    override fun createContentView(): View {
        return mViewDataBinding.root
    }
    /**
     * Stops at the first failing check and shows its message on that field's layout, clearing the
     * messages of the checks that passed before it; checks after it keep any error they showed
     * earlier. The middle name is never checked and may be empty. Values are written to the
     * customer info only when every check passes.
     */
    override fun validateForm(): Boolean {

        setCustomerInfo(AccountManager.getInstance().getCustomerInfo())

        // Binding ids are reused for other data here: etIdNumber holds the first name, etAddress
        // the middle name, etPhone the last name, actvCity the gender, etName the BVN and
        // actvDistrict the nationality.
        val firstName = mViewDataBinding.etIdNumber.text.toString()
        val middleName = mViewDataBinding.etAddress.text.toString()
        val lastName = mViewDataBinding.etPhone.text.toString()
        val gender = mViewDataBinding.actvCity.text.toString()
        val bvn = mViewDataBinding.etName.text.toString()
        val nationality = mViewDataBinding.actvDistrict.text.toString()

        if (CommonStringUtils.isEmpty(firstName)) {
            mViewDataBinding.tilTerm.error = resources.getString(R.string.loan_pic98)
            return false
        } else mViewDataBinding.tilTerm.error = ""
        if (CommonStringUtils.isEmpty(lastName)) {
            mViewDataBinding.tilRate.error = resources.getString(R.string.loan_pic100)
            return false
        } else mViewDataBinding.tilRate.error = ""
        if (CommonStringUtils.isEmpty(gender)) {
            mViewDataBinding.tilRepayType.error = resources.getString(R.string.loan_gender_tips)
            return false
        } else mViewDataBinding.tilRepayType.error = ""
        // Checks the shown birthday text rather than timestamp, so any displayed date passes.
        if (CommonStringUtils.isEmpty(InputUtils.getText(mViewDataBinding.tvBirthday))) {
            mViewDataBinding.tilAmount.error = resources.getString(R.string.loan_pic101)
            return false
        } else mViewDataBinding.tilAmount.error = ""
        if (CommonStringUtils.isEmpty(nationality)) {
            mViewDataBinding.tilIncome.error = resources.getString(R.string.loan_pic209)
            return false
        } else mViewDataBinding.tilIncome.error = ""
        // On failure the BVN input is enabled again, so a value locked by loadCustomerData can be
        // corrected.
        if (!isValidBvn(bvn)) {
            mViewDataBinding.tilPurpose.error = resources.getString(R.string.loan_pic102)
            mViewDataBinding.etName.isEnabled = true
            return false
        } else {
            mViewDataBinding.tilPurpose.error = ""
        }

        getCustomerInfo()?.identity = bvn
        getCustomerInfo()?.setFirstName(firstName)
        getCustomerInfo()?.setMidName(middleName)
        getCustomerInfo()?.setLastName(lastName)
        // Example: "Ada", "" and "Obi" give "Ada Obi"; with middle name "N" it becomes "Ada N
        // Obi".
        getCustomerInfo()?.realname = firstName + " " + (if (CommonStringUtils.isEmpty(middleName)) "" else "$middleName ") + lastName
        getCustomerInfo()?.region = nationality
        getCustomerInfo()?.birthDate = timestamp
        // Only the exact text "Female" maps to "0"; every other value becomes "1".
        // updateGenderField reads these codes back.
        getCustomerInfo()?.sex = if (gender == "Female") "0" else "1"
        return true

    }

    override fun initView() {
        setTitle(R.string.loan_persion_info)
        mViewDataBinding.tvDial.setOnSingleClickListener {
            EventManager.trackEvent("bvn_dial_click")
            showDialHint()
        }
        mViewDataBinding.tvBirthday.setOnSingleClickListener {
            showBirthday()
        }
        mViewDataBinding.include.btnNext.setOnSingleClickListener {
            onNextClick()
        }

        // Tags each input with the Basic_info screen and a field name for analytics.
        mViewDataBinding.etIdNumber.setEventInfo("Basic_info", "First_name")
        mViewDataBinding.etAddress.setEventInfo("Basic_info", "Middle_name")
        mViewDataBinding.etPhone.setEventInfo("Basic_info", "Last_name")
        mViewDataBinding.etName.setEventInfo("Basic_info", "Bvn")
        mViewDataBinding.tilRepayType.setEventInfo("Basic_info", "Gender")
        mViewDataBinding.tilIncome.setEventInfo("Basic_info", "Nationality")

        // The middle name, gender and nationality inputs are not watched, so editing them does not
        // clear errors.
        mViewDataBinding.etIdNumber.addTextChangedListener(textWatcher)
        mViewDataBinding.etPhone.addTextChangedListener(textWatcher)
        mViewDataBinding.etName.addTextChangedListener(textWatcher)
        mViewDataBinding.etRemark.addTextChangedListener(textWatcher)
        mViewDataBinding.tvBirthday.addTextChangedListener(textWatcher)

        clearErrors()
    }

    /**
     * Each non-empty stored value is shown and its input disabled so it cannot be changed here.
     */
    override fun loadCustomerData() {
        // A doubleLoan of 1 locks the dial hint and the nationality input whether or not a
        // nationality is stored.
        if ((getCustomerInfo()?.doubleLoan ?: 0) == 1) {
            mViewDataBinding.tvDial.isEnabled = false
            mViewDataBinding.actvDistrict.isEnabled = false
        }

        // A stored first name also locks the middle-name input, even when no middle name is
        // stored.
        if ((getCustomerInfo()?.firstName ?: "").isNotEmpty()) {
            mViewDataBinding.etIdNumber.setText(getCustomerInfo()?.firstName)
            mViewDataBinding.etIdNumber.isEnabled = false
            mViewDataBinding.etAddress.isEnabled = false
        }
        if ((getCustomerInfo()?.midName ?: "").isNotEmpty()) {
            mViewDataBinding.etAddress.setText(getCustomerInfo()?.midName)
            mViewDataBinding.etAddress.isEnabled = false
        }
        if ((getCustomerInfo()?.lastName ?: "").isNotEmpty()) {
            mViewDataBinding.etPhone.setText(getCustomerInfo()!!.lastName)
            mViewDataBinding.etPhone.isEnabled = false
        }
        if ((getCustomerInfo()?.identity ?: "").isNotEmpty()) {
            mViewDataBinding.etName.setText(getCustomerInfo()?.identity)
            mViewDataBinding.etName.isEnabled = false
        }

        if ((getCustomerInfo()?.region ?: "").isNotEmpty()) {
            mViewDataBinding.actvDistrict.setText(getCustomerInfo()?.region)
            mViewDataBinding.tilIncome.isEnabled = false
        }
        updateGenderField()

        // A birthDate of 0 counts as no date. If formatting throws, timestamp and the lock are
        // already set but the text stays empty.
        if ((getCustomerInfo()?.birthDate ?:0L) != 0L) {
            try {
                timestamp = getCustomerInfo()?.birthDate ?: 0
                mViewDataBinding.tilAmount.isEnabled = false
                mViewDataBinding.tvBirthday.setText(DateUtils.formatDate(getCustomerInfo()?.birthDate ?: 0))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        val mGenderAdapter = ArrayAdapter(this@BasicInfoActivity, android.R.layout.simple_dropdown_item_1line, resources.getStringArray(R.array.loan_gender))
        mViewDataBinding.actvCity.setAdapter<ArrayAdapter<String>>(mGenderAdapter)

        val mAdapter = ArrayAdapter(this@BasicInfoActivity, android.R.layout.simple_dropdown_item_1line, resources.getStringArray(R.array.loan_nationality))
        mViewDataBinding.actvDistrict.setAdapter<ArrayAdapter<String>>(mAdapter)
    }

    /**
     * Runs after the inherited verification succeeds and moves on to the next route step.
     */
    override fun onVerifySuccess() {
        RouteNavigator.startRouteFlow(this)
    }


    /**
     * Shows a full-width dialog at the bottom of the screen. Turning the picker only updates year,
     * month and day; only the confirm button writes timestamp and the birthday text. Closing with
     * the delete icon keeps the turned values, so the next opening starts from them.
     */
    private fun showBirthday() {

        val eventMap = LinkedHashMap<String, String>()
        val startTime = System.currentTimeMillis()

        val view: View = View.inflate(this, R.layout.loan_item_birthday, null)
        val dialog = Dialog(this)
        dialog.setContentView(view)
        dialog.setCancelable(true)
        val window = dialog.window
        val lp = window!!.attributes
        window.decorView.setPadding(0, 0, 0, 0)
        window.setGravity(Gravity.BOTTOM)
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        window.setAttributes(lp)
        window.setBackgroundDrawableResource(android.R.color.transparent)
        dialog.show()
        val next = view.findViewById<Button>(R.id.btn_next)
        val ivDelete = view.findViewById<ImageView>(R.id.iv_delete)
        val datePick = view.findViewById<DatePicker>(R.id.datePick1)
        // Stops future dates from being picked.
        datePick.setMaxDate(System.currentTimeMillis())
        var c = Calendar.getInstance()
        if (timestamp != 0L) c = DateUtils.getCalendar(Date(timestamp))
        // Zero means "not picked yet", so the first open starts at the stored birth date, or today
        // when there is none. Month is 0-based, as in Calendar, so a month of 0 counts as not
        // picked only while the day is not picked either.
        if (year == 0) year = c[Calendar.YEAR]
        if (month == 0 && day == 0) month = c[Calendar.MONTH]
        if (day == 0) day = c[Calendar.DAY_OF_MONTH]
        // The listener's parameters shadow the fields, so the assignments need this.
        datePick.init(year, month, day
        ) { view, year, month, day ->
            this.year = year
            this.month = month
            this.day = day
        }
        ivDelete.setOnSingleClickListener {
            if (dialog.isShowing) {
                dialog.dismiss()
            }
            // The delete icon logs the same Date_of_birth event with the dialog's open and close
            // times, but not the birthday_choose event.
            Analytics.trackEvent(
                "Basic_info",
                "Date_of_birth",
                mapOf("startTime" to startTime.toString(), "endTime" to System.currentTimeMillis().toString())
            )
        }
        next.setOnSingleClickListener {
            eventMap["startTime"] = startTime.toString()
            eventMap["endTime"] = System.currentTimeMillis().toString()
            EventManager.trackEventWithParams("birthday_choose", eventMap)
            Analytics.trackEvent(
                "Basic_info",
                "Date_of_birth",
                mapOf("startTime" to startTime.toString(), "endTime" to System.currentTimeMillis().toString())
            )
            if (dialog.isShowing) {
                dialog.dismiss()
            }
            // The chosen date is turned into a string and parsed back with dateFormat. A null
            // parse result sets timestamp to 0 and leaves the text unchanged. A thrown parse error
            // is swallowed by runCatching, leaving timestamp as it was.
            var birthday: String
            birthday = if (year == 0 && month == 0 && day == 0) {
                DateUtils.getTodayDate()
            } else {
                DateUtils.formatDateFromFields(year, month, day)
            }
            runCatching {
                timestamp = dateFormat.parse(birthday)?.time ?: 0L
                if (timestamp > 0) {
                    mViewDataBinding.tvBirthday.setText(DateUtils.formatDate(timestamp))
                }
            }
        }
    }

    /**
     * Built on first use without locking; it is read only in the confirm click handler on the UI
     * thread, which matters because SimpleDateFormat keeps mutable state.
     */
    private val dateFormat by lazy(LazyThreadSafetyMode.NONE) {
        SimpleDateFormat("yyyy/MM/dd", RegionFormatterFactory.create().getLocale())
    }

    /**
     * Centers a dialog at 95% of the screen width; for example, 1080 px becomes 1026 px. The
     * button is relabelled as dial, and tapping it dismisses the dialog and dials dialogContent,
     * which is kept apart from the shown content.
     */
    fun showDialog(title: String, content: String,dialogContent :String) {
        val view: View = View.inflate(this, R.layout.public_item_dialog, null)
        val dialog = Dialog(this)
        dialog.setContentView(view)
        dialog.setCancelable(true)
        val window = dialog.window
        val lp = window!!.attributes
        val recordMetrics = resources.displayMetrics
        val recordsWidth = (recordMetrics.widthPixels * 0.95).toInt()
        lp.width = recordsWidth
        lp.gravity = Gravity.CENTER
        window.setAttributes(lp)
        window.setBackgroundDrawableResource(android.R.color.transparent)
        dialog.show()

        val mTitle = view.findViewById<TextView>(R.id.Title)
        val mContent = view.findViewById<TextView>(R.id.Content)
        val next = view.findViewById<TextView>(R.id.Next)
        next.text = getString(R.string.public_dial)

        mTitle.text = title
        mContent.text = content

        next.setOnSingleClickListener {
            if (dialog.isShowing) {
                dialog.dismiss()
            }
            CommonStringUtils.dial(this, dialogContent)
        }
    }

    /**
     * Opens the BVN dial hint, passing loan_pic97 as the text to dial.
     */
    private fun showDialHint() {
        val title = getString(R.string.loan_pic96)
        val content = getString(R.string.loan_pic97_1)
        val dialogContent =  getString(R.string.loan_pic97)
        showDialog(title,content,dialogContent)
    }

    // Clear errors when the user starts typing
    private val textWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        // count is the number of characters inserted, so pure deletions leave errors in place.
        // Programmatic setText calls, such as those in loadCustomerData, also trigger this.
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            if (count > 0) {
                clearErrors()
            }
        }

        override fun afterTextChanged(s: Editable) {}
    }

    /**
     * Clears only the first-name and last-name errors; the others stay until validateForm runs
     * again.
     */
    private fun clearErrors() {
        mViewDataBinding.tilTerm.error = ""
        mViewDataBinding.tilRate.error = ""
    }


    /**
     * A sex of "1" selects the first gender entry and "0" the second, both locked. Any other
     * value, including none (read as "-1"), leaves the input editable.
     */
    private fun updateGenderField() {
        val gender = getCustomerInfo()?.sex ?: "-1"
        if (gender == "1") {
            mViewDataBinding.tilRepayType.isEnabled = false
            mViewDataBinding.actvCity.setText(resources.getStringArray(R.array.loan_gender)[0])
        } else if (gender == "0") {
            mViewDataBinding.tilRepayType.isEnabled = false
            mViewDataBinding.actvCity.setText(resources.getStringArray(R.array.loan_gender)[1])
        } else {
            // If gender is unknown, allow user to input
            mViewDataBinding.tilRepayType.isEnabled = true
        }
    }
}
