/*
 * Collects personal details and a list of emergency contacts, writes them into customerInfo and
 * submits it. The personal details are education, marital status, number of children, a current
 * address and an email; the address is an area picked level by level in a city dialog plus a typed
 * detail. initTextViewContent fills the form from the saved customerInfo, including contacts
 * parsed from a JSON string. The next button runs validateInputs and then asks contactAdapter to
 * save. The adapter's onSave callback checks each contact and calls fillCustomerInfo. Contacts are
 * imported through the system picker, and relations come from a bottom dialog; both write into the
 * adapter item at the chosen index.
 */
package com.fenvirex.dompet.loan.ui

import android.content.ActivityNotFoundException
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.provider.ContactsContract
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.fenvirex.dompet.loan.model.CityBean
import com.lanvaza.vn.commonres.model.UrgentContactReqsBean
import com.lanvaza.vn.commonres.utils.CommonStringUtils
import com.lanvaza.vn.commonres.utils.KeyboardUtils
import com.lanvaza.vn.commonres.utils.Logger
import com.lanvaza.vn.commonres.utils.PhoneUtils
import com.lanvaza.vn.commonres.utils.TextViewUtils
import com.lanvaza.vn.commonres.utils.ToastUtils
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import com.lorririx.commonui.widget.CommonBottomDialog
import com.lorririx.commonui.widget.selectlist.CitySelectDialog
import analytics.Analytics
import app.binding.LoanEmergentContactBinding
import app.analytics.EventManager
import app.ext.setOnSingleClickListener
import com.nigeria.quickash.R.array as ArrayRes
import com.nigeria.quickash.R.string as StringRes
import setup.ActivitySetup
import app.tracking.EventTracker

@Route(path = "/loan/EmergentContactActivity")
class EmergentContactActivity : BasePersonalActivity() {

    /**
     * Inflated on first use; getContentView hands out its root, so every view reference below goes
     * through this one binding.
     */
    private val viewBinding by lazy { LoanEmergentContactBinding.inflate(layoutInflater) }
    /**
     * Created with no items; the list is filled later by setItems in initTextViewContent.
     */
    private val contactAdapter by lazy { ContactAdapter(null) }
    private var relationDialog: CommonBottomDialog? = null
    private var cityDialog: CitySelectDialog? = null
    /**
     * Slot chosen for a contact import, saved by pickContact before the picker opens and read back
     * in importContactFromUri, since the picker result carries no slot.
     */
    private var contactIndex = 0
    /**
     * These three display strings come from a dropdown choice or from saved data, and
     * fillCustomerInfo writes them next to their index fields.
     */
    private var marryStatus: String? = null
    private var childCount: String? = null
    private var education: String? = null
    /**
     * Holds the current addressInput text when picking starts, then the name of each non-leaf
     * level chosen; it is passed with every loaded list to the dialog's setData.
     */
    private var address: String = ""
    /**
     * startAddressPicking sets startTime here and a leaf choice adds endTime. The dismiss listener
     * reads startTime.
     */
    private var eventParams: MutableMap<String, Any> = LinkedHashMap()
    override fun getContentView(): View = viewBinding.root
    /**
     * Receives each level loaded by loadCityList. A null or empty list leaves the dialog as it is,
     * and an open dialog just gets the new data, so deeper levels reuse one dialog.
     */
    override fun onCityListLoaded(cities: List<Any?>?) {
        if (cities != null && cities.isNotEmpty()) {
            cityDialog?.let { dialog ->
                dialog.setData(cities, address)
                if (!dialog.isShowing) {
                    dialog.show()
                }
            }
        }
    }
    /**
     * createCityDialog runs before anything can call loadCityList, so onCityListLoaded always
     * finds the dialog built.
     */
    override fun initView() {
        setTitle(StringRes.loan_pic109)
        createCityDialog()
        setupContactList()

        viewBinding.incomeLayout.setEventInfo("Personal_info", "Education")
        viewBinding.industryLayout.setEventInfo("Personal_info", "Marital")
        viewBinding.companyLayout.setEventInfo("Personal_info", "Children")
        // Each dropdown keeps two values: the picked position goes to the index field and the
        // picked text to the string field. For example, choosing item 2 of educationArray sets
        // educationIndex to 2 and education to that entry.
        setDropdownItems(viewBinding.industryInput, educationArray)
        setDropdownItems(viewBinding.positionInput, maritalArray)
        setDropdownItems(viewBinding.companyInput, childrenArray)
        viewBinding.industryInput.setOnItemClickListener { parent, _, position, _ ->
            educationIndex = position
            education = parent.getItemAtPosition(position) as String
        }
        viewBinding.positionInput.setOnItemClickListener { parent, _, position, _ ->
            maritalIndex = position
            marryStatus = parent.getItemAtPosition(position) as String
        }
        viewBinding.companyInput.setOnItemClickListener { parent, _, position, _ ->
            childrenIndex = position
            childCount = parent.getItemAtPosition(position) as String
        }
        // Opens the address picker at the top level; see startAddressPicking.
        viewBinding.addressInput.setOnSingleClickListener {
            startAddressPicking()
        }
        // Failures are tracked here; valid input is saved through the adapter's onSave. A false
        // hasValidContacts adds no message beyond the analytics event.
        viewBinding.toolbar.btnNext.setOnSingleClickListener {
            // performFormLog runs before validation, so the form is logged whether or not the
            // input passes.
            performFormLog()
            if (validateInputs()) {
                if (!contactAdapter.hasValidContacts()) {
                    Analytics.trackResult("Personal_info", "fail", mapOf("reason" to "need valid contact"))
                } else contactAdapter.save()
            } else {
                Analytics.trackResult("Personal_info", "fail", mapOf("reason" to "need input valid data"))
            }
        }
        viewBinding.nameInput.setEventInfo("Personal_info", "Curreent_address_detail")
        viewBinding.phoneInput.setEventInfo("Personal_info", "Email")
        // Any edit in either field clears the errors on all six layouts.
        viewBinding.nameInput.addTextChangedListener(errorClearWatcher)
        viewBinding.phoneInput.addTextChangedListener(errorClearWatcher)
        viewBinding.phoneInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                val text = s.toString()
                if (text.isNotEmpty() && !CommonStringUtils.isValidEmail(text)) {
                    viewBinding.emailLayout.setError(resources.getString(StringRes.loan_mail_invalid))
                    showDropdown(viewBinding.phoneInput) { selected ->
                        viewBinding.phoneInput.setText(viewBinding.phoneInput.text.toString() + selected)
                        viewBinding.phoneInput.text?.let { editable ->
                            viewBinding.phoneInput.setSelection(editable.toString().length - selected.length)
                        }
                    }
                } else {
                    // Empty text or a valid email clears the error and hides the dropdown.
                    viewBinding.emailLayout.setError("")
                    dismissDropdown()
                }
            }
        })
        viewBinding.phoneInput.focusChangeListener = { hasFocus ->
            if (hasFocus) {
                KeyboardUtils.showKeyboard(viewBinding.phoneInput)
                // Posted so the scroll runs after the pending layout. The scroll moves by the
                // field's distance below the scroll view's top, both taken on screen.
                viewBinding.scrollContainer.post {
                    val location = IntArray(2)
                    viewBinding.phoneInput.getLocationOnScreen(location)
                    val origin = IntArray(2)
                    viewBinding.scrollContainer.getLocationOnScreen(origin)
                    // For example, a field at screen y 900 in a scroll view whose top is at 200
                    // scrolls by 700, which brings the field to the top.
                    viewBinding.scrollContainer.scrollBy(0, location[1] - origin[1])
                }
            }
        }
    }
    /**
     * Does nothing without customerInfo. Each saved index is used only when it is in range of its
     * array, and a null index becomes -1, which means unset. For example, degree 3 with five
     * education entries shows entry 3, while degree 5 is skipped. The display text is also written
     * back into customerInfo, so a later submit carries both the index and the text even if the
     * user changes nothing.
     */
    override fun initTextViewContent() {
        val customerInfo = customerInfo ?: return
        val degree = customerInfo.getDegree() ?: -1
        if (degree != -1 && degree < educationArray.size) {
            val value = educationArray[degree]
            viewBinding.industryInput.setText(value, false)
            customerInfo?.setEducation(value)
            educationIndex = degree
            education = value
        }
        val marry = customerInfo?.getMarry() ?: -1
        if (marry != -1 && marry < maritalArray.size) {
            val value = maritalArray[marry]
            viewBinding.positionInput.setText(value, false)
            customerInfo?.setMarryStatus(value)
            maritalIndex = marry
            marryStatus = value
        }
        val childrens = customerInfo?.getChildrens() ?: -1
        if (childrens != -1 && childrens < childrenArray.size) {
            val value = childrenArray[childrens]
            viewBinding.companyInput.setText(value, false)
            customerInfo?.setChildCount(value)
            childrenIndex = childrens
            childCount = value
        }
        // This local value hides the address field. The saved form is "area,detail", written by
        // fillCustomerInfo. It is split at the first comma only, so a detail with commas is kept
        // whole.
        val address = customerInfo?.getNowAddress() ?: ""
        if (address.isNotEmpty() && address.contains(",")) {
            // For example, "A B ,No 5, Block 2" gives the area "A B " and the detail "No 5, Block
            // 2".
            val parts = address.split(",", limit = 2).toTypedArray()
            if (parts.size > 1) {
                viewBinding.addressInput.setText(parts[0])
                viewBinding.nameInput.setText(parts[1])
            }
        } else {
            // Without a comma, the whole string goes into the detail field and the area stays
            // empty.
            viewBinding.nameInput.setText(address)
        }

        val email = customerInfo?.getMbEmail() ?: ""
        viewBinding.phoneInput.setText(email)
        // Contacts are kept as a JSON list string. A parsed list is set on both customerInfo and
        // the adapter. A null result is skipped, and malformed JSON is caught, leaving the list as
        // it was.
        val contactInfo = customerInfo?.getEmergencyContactPerson() ?: ""
        if (contactInfo.isNotEmpty()) {
            try {
                val contactList = Gson().fromJson<List<UrgentContactReqsBean>>(
                    contactInfo,
                    object : TypeToken<List<UrgentContactReqsBean?>?>() {}.type
                )
                if (contactList != null) {
                    customerInfo?.setEmergentContacts(contactList)
                    contactAdapter.setItems(contactList)
                }
            } catch (e: JsonSyntaxException) {
                e.printStackTrace()
            }
        }
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result with request code 9989, the code pickContact uses, and with
        // data is handled; a result without a URI is ignored.
        if (resultCode == RESULT_OK && requestCode == 9989 && data != null) {
            val uri = data.data ?: return
            importContactFromUri(uri)
        }
    }
    private fun createCityDialog() {
        val addressBuilder = StringBuilder()
        // addressBuilder collects the chosen level names, each followed by a space. It is shared
        // by every callback of this dialog and is emptied once a leaf is chosen or the dialog is
        // dismissed.
        cityDialog = CitySelectDialog(this, address, null) { city ->
            // A null selection means going back one level
            if (city == null) {
                // dropLastSegment removes the trailing space and then the last name. For example,
                // "A B " becomes "A ", while "A " becomes "", so going back from the first level
                // clears the path.
                val tempAddress = NameFormatter.formatName(addressBuilder.toString())
                addressBuilder.clear()
                addressBuilder.append(tempAddress)
                return@CitySelectDialog
            }
            // The dialog's items are expected to be CityBean; any other type throws
            // ClassCastException here.
            val bean = city as CityBean
            addressBuilder.append(bean.getName()).append(" ")
            // A leaf ends the path. addressInput gets the full path with its trailing space, such
            // as "A B C ". dismiss() also fires the dismiss listener, so the Curreent_address
            // timing event is sent along with location_choose.
            if (bean.getLeaf() == 1) {
                viewBinding.addressInput.setText(addressBuilder.toString())
                cityDialog?.dismiss()
                addressBuilder.delete(0, addressBuilder.length)
                clearFieldErrors()
                eventParams["endTime"] = System.currentTimeMillis().toString()
                EventManager.trackEventWithParams("location_choose", eventParams)
            } else {
                // A non-leaf level records its name and loads its children by code; the result
                // arrives in onCityListLoaded and refreshes the same dialog.
                address = bean.getName()
                loadCityList(bean.getCode())
            }
        }
        cityDialog?.setOnDismissListener {
            addressBuilder.clear()
            // startTime exists only after startAddressPicking has run at least once, and it is
            // overwritten each time picking starts.
            if (eventParams.containsKey("startTime")) {
                Analytics.trackWithParams(
                    "Personal_info",
                    "Curreent_address",
                    mapOf(
                        "start_time" to eventParams["startTime"]!!,
                        "end_time" to System.currentTimeMillis().toString()
                    )
                )
            }
        }
    }
    private fun setupContactList() {
        viewBinding.itemList.adapter = contactAdapter
        contactAdapter.setListener(object : ContactAdapter.Listener {
            override fun onRelationChoose(index: Int) {
                showRelationDialog(index)
            }
            override fun onImport(index: Int) {
                pickContact(index)
            }
            // Checks contacts in order and stops at the first failing one with a toast and a fail
            // event. The checks are: empty relation text, relation text with special characters,
            // and a phone equal to the registered one. An empty list does nothing at all: no
            // submit and no message.
            override fun onSave(contacts: MutableList<UrgentContactReqsBean>) {
                if (contacts.isNotEmpty()) {
                    for (i in contacts.indices) {
                        if (contacts[i].getRelationValue().isNullOrEmpty()) {
                            ToastUtils.showToast(getString(StringRes.loan_pic210))
                            Analytics.trackResult("Personal_info", "fail", mapOf("reason" to "need valid relationship"))
                            return
                        }
                        if (CommonStringUtils.hasSpecialCharacters(contacts[i].getRelationValue())) {
                            ToastUtils.showToast(getString(StringRes.loan_pic210))
                            Analytics.trackResult("Personal_info", "fail", mapOf("reason" to "need valid relationship"))
                            return
                        }
                        // Both numbers are compared after PhoneUtils.normalize, so two numbers
                        // that differ only in what it removes count as equal.
                        if (PhoneUtils.normalize(customerInfo!!.getMbPhone()) == PhoneUtils.normalize(
                                contacts[i].getContactPhone()
                            )
                        ) {
                            loadContacts()
                            ToastUtils.showToast(getString(StringRes.loan_pic159_phone_same_register))
                            Analytics.trackResult("Personal_info", "fail", mapOf("reason" to "need valid relationship"))
                            return
                        }
                    }
                    // The contacts are set first, so the submit in fillCustomerInfo carries them with the
                    // form fields.
                    customerInfo?.setEmergencyContactPerson(Gson().toJson(contacts))
                    customerInfo?.setEmergentContacts(contacts)
                    fillCustomerInfo()
                }
            }
        })
    }
    /**
     * The slot is stored before launching. Index 0 is tracked as Family_import and any other index
     * as Other_import.
     */
    private fun pickContact(index: Int) {
        contactIndex = index
        Analytics.trackAction(
            "Personal_info",
            if (index == 0) "Family_import" else "Other_import"
        )
        // The picker is limited to phone data rows, so the returned URI points at a row that has a
        // NUMBER column. If no activity can handle the intent, the error is logged and nothing
        // else happens.
        try {
            Intent(
                Intent.ACTION_PICK,
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI
            ).apply {
                addCategory(Intent.CATEGORY_DEFAULT)
                type = ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE
            }.also { intent ->
                startActivityForResult(intent, 9989)
            }
        } catch (e: ActivityNotFoundException) {
            Logger.error("EmergentContactActivity", "activityNotFoundException ${e.printStackTrace()}")
        }
    }
    /**
     * Reads the name and number from the first row of the picked URI. Any exception from the query
     * or the reads is caught, closes the cursor and shows the select-number toast.
     */
    private fun importContactFromUri(uri: Uri) {
        var cursor: Cursor? = null
        try {
            cursor = contentResolver.query(
                uri,
                null,
                null,
                null,
                null
            )
            if (cursor != null && cursor.moveToFirst()) {
                val contactName =
                    cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME))
                        .orEmpty()
                val contactNumber =
                    cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER))
                        .orEmpty()
                cursor.close()
                // A contact is refused only when both its number and its name match an existing
                // slot, the current slot included; the same number with a different name counts as
                // new.
                var isNewContact = true
                for (i in contactAdapter.items.indices) {
                    if (contactNumber == contactAdapter.items[i].getContactPhone() &&
                        contactName == contactAdapter.items[i].getContactName()
                    ) {
                        isNewContact = false
                    }
                }
                if (isNewContact) {
                    // Only a number that passes isValidPhone is written into slot contactIndex.
                    // The "import" payload is passed to notifyItemChanged, so the adapter's bind
                    // receives it.
                    if (CommonStringUtils.isValidPhone(contactNumber)) {
                        contactAdapter.items[contactIndex].setContactPhone(contactNumber)
                        contactAdapter.items[contactIndex].setContactName(contactName)
                        contactAdapter.notifyItemChanged(contactIndex, "import")
                    } else {
                        ToastUtils.showToast(getString(StringRes.login_phone_tip))
                    }
                } else {
                    ToastUtils.showToast(getString(StringRes.contact_exists))
                }
            } else {
                cursor?.close()
                ToastUtils.showToast(resources.getString(StringRes.select_the_correct_phone_number))
            }
        } catch (e: Exception) {
            cursor?.close()
            e.printStackTrace()
            ToastUtils.showToast(resources.getString(StringRes.select_the_correct_phone_number))
        }
    }
    /**
     * Index 0 uses the first-relation arrays and index 1 the other-relation arrays; any other
     * index gives an empty title and no items. The display list and the value list are parallel.
     * For example, choosing position 2 stores relationValueList[2] as the relation and the shown
     * text as the relation value that onSave checks.
     */
    private fun showRelationDialog(index: Int) {
        val startTime = System.currentTimeMillis().toString()
        val dialogContent: MutableList<String> = ArrayList()
        val titleStr: String
        val relationValueList = ArrayList<String>()
        when (index) {
            0 -> {
                titleStr = getString(StringRes.loan_pic38)
                dialogContent.addAll(
                    listOf(
                        *resources.getStringArray(ArrayRes.loan_first_relation_new)
                    )
                )
                relationValueList.addAll(
                    listOf(
                        *resources.getStringArray(ArrayRes.loan_first_relation_value)
                    )
                )
            }
            1 -> {
                titleStr = getString(StringRes.loan_pic39)
                dialogContent.addAll(
                    listOf(
                        *resources.getStringArray(ArrayRes.loan_other_relation_new)
                    )
                )
                relationValueList.addAll(
                    listOf(
                        *resources.getStringArray(ArrayRes.loan_other_relation_value)
                    )
                )
            }
            else -> titleStr = ""
        }
        // While a relation dialog is showing, a second call returns without opening another one.
        if (relationDialog != null && relationDialog!!.isShowing) {
            return
        }
        relationDialog = CommonBottomDialog(this) { position, content ->
            contactAdapter.items[index].setRelation(relationValueList[position])
            contactAdapter.items[index].setRelationValue(content as String)
            contactAdapter.notifyItemChanged(index)
            EventTracker.trackRelationshipChoose(index)
        }
        relationDialog?.setOnDismissListener {
            Analytics.trackWithParams(
                "Personal_info",
                if (index == 0) "Family_relation" else "Other_relation",
                mapOf(
                    "start_time" to startTime,
                    "end_time" to System.currentTimeMillis().toString()
                )
            )
        }
        relationDialog?.show()
        relationDialog?.setContent(titleStr, dialogContent.toTypedArray())
    }
    override fun setupActivity() {
        ActivitySetup.setup(this)
    }
    override fun isEditable(): Boolean = true
    /**
     * As a property, this watcher is built when the activity is constructed, so it already exists
     * when initView attaches it.
     */
    private val errorClearWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        override fun afterTextChanged(s: Editable) {}
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            clearFieldErrors()
        }
    }
    /**
     * dropLastSegment cuts at the last space twice. The first cut removes the trailing space and
     * the second removes the last name. A space at position 0, or no space at all, empties the
     * string.
     */
    private class NameFormatter {
        // Removes the last space-separated level from the selected address path
        private fun dropLastSegment(s: String?): String {
            if (s == null) {
                return ""
            }
            var rest: String = s
            repeat(2) {
                val index = rest.lastIndexOf(' ')
                if (index > 0) {
                    rest = rest.substring(0, index)
                } else {
                    rest = ""
                }
            }
            return if (rest.length > 0) "$rest " else rest
        }
        companion object {
            fun formatName(name: String?): String {
                return NameFormatter().dropLastSegment(name)
            }
        }
    }
    /**
     * Checks fields from top to bottom and stops at the first failure, setting that field's error.
     * Errors on fields already passed are cleared on the way. The email must be both non-empty and
     * valid per isValidEmail, and true is returned only when every check passes.
     */
    fun validateInputs(): Boolean {
        val education = viewBinding.industryInput.text.toString()
        val marital = viewBinding.positionInput.text.toString()
        val children = viewBinding.companyInput.text.toString()
        val address = viewBinding.addressInput.text.toString()
        val addressDetail = viewBinding.nameInput.text.toString()
        val email = TextViewUtils.getText(viewBinding.phoneInput)
        if (education.isEmpty()) {
            viewBinding.incomeLayout.setError(resources.getString(StringRes.loan_pic111))
            return false
        }
        viewBinding.incomeLayout.setError("")
        if (marital.isEmpty()) {
            viewBinding.industryLayout.setError(resources.getString(StringRes.loan_pic112))
            return false
        }
        viewBinding.industryLayout.setError("")
        if (children.isEmpty()) {
            viewBinding.companyLayout.setError(resources.getString(StringRes.loan_pic113))
            return false
        }
        viewBinding.companyLayout.setError("")
        if (address.isEmpty()) {
            viewBinding.jobLayout.setError(resources.getString(StringRes.loan_pic114))
            return false
        }
        viewBinding.jobLayout.setError("")
        if (addressDetail.isEmpty()) {
            viewBinding.positionLayout.setError(resources.getString(StringRes.loan_pic115))
            return false
        }
        viewBinding.positionLayout.setError("")
        if (email.isEmpty()) {
            viewBinding.emailLayout.setError(resources.getString(StringRes.loan_pic116))
            return false
        }
        if (!CommonStringUtils.isValidEmail(email)) {
            viewBinding.emailLayout.setError(
                resources.getString(StringRes.loan_mail_invalid)
            )
            return false
        }
        viewBinding.emailLayout.setError("")
        return true
    }
    /**
     * Called by errorClearWatcher on every edit and after a leaf address is chosen, so all six
     * layouts lose their errors together.
     */
    private fun clearFieldErrors() {
        clearInputError(viewBinding.incomeLayout)
        clearInputError(viewBinding.industryLayout)
        clearInputError(viewBinding.companyLayout)
        clearInputError(viewBinding.jobLayout)
        clearInputError(viewBinding.positionLayout)
        clearInputError(viewBinding.emailLayout)
    }
    /**
     * Records the start time and seeds address with the current text. It then loads the top level
     * with code "-1"; the dialog opens only if onCityListLoaded gets a non-empty list.
     */
    private fun startAddressPicking() {
        eventParams["startTime"] = System.currentTimeMillis().toString()
        address = viewBinding.addressInput.text.toString()
        loadCityList("-1")
    }
    /**
     * Writes each index and text pair, then joins the address as "area,detail", the form
     * initTextViewContent splits back. For example, the area "A B " and the detail "No 5" give "A
     * B ,No 5". onSave sets the contacts before calling this, so submitCustomerInfo sends them
     * together.
     */
    private fun fillCustomerInfo() {
        customerInfo?.setDegree(educationIndex)
        customerInfo?.setEducation(education)
        customerInfo?.setMarry(maritalIndex)
        customerInfo?.setMarryStatus(marryStatus)
        customerInfo?.setChildCount(childCount)
        customerInfo?.setChildrens(childrenIndex)
        customerInfo?.setNowAddress(
            "${viewBinding.addressInput.text}," +
                    "${viewBinding.nameInput.text}"
        )
        customerInfo?.setMbEmail(TextViewUtils.getText(viewBinding.phoneInput))
        submitCustomerInfo()
    }
}
