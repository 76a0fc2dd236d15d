/*
 * Walks the loan application flow screen by screen under Robolectric against the test backend:
 * permissions, basic info, job, contacts, bank account, confirm and the withholding guide, plus
 * the card list and two end-to-end runs. Each test logs a user in through LoanTestKit and calls
 * initRouter before building a page. It then checks where the page led with opened, and reads the
 * account record held by the backend to see what each step saved. Several pages keep their binding
 * in a lazy delegate, which is reached by reflection. Dialogs are found through ShadowDialog and
 * asynchronous results are polled with await, while follow hands over the screen started last,
 * which the multi-step helpers chain.
 */
package com.nigeria.quickash

import android.content.Intent
import android.widget.TextView
import app.binding.LoanBasicInfoBinding
import com.fenvirex.dompet.loan.ui.AddBankAccountActivity
import databinding.AddBankAccountBinding
import org.robolectric.shadows.ShadowDialog
import server.LoanEndpoints
import com.fenvirex.dompet.loan.ui.BasicInfoActivity
import com.fenvirex.dompet.loan.ui.GetPermissionActivity
import com.nigeria.quickash.LoanTestKit.account
import com.nigeria.quickash.LoanTestKit.await
import com.nigeria.quickash.LoanTestKit.initRouter
import com.nigeria.quickash.LoanTestKit.login
import com.nigeria.quickash.LoanTestKit.follow
import com.nigeria.quickash.LoanTestKit.opened
import com.nigeria.quickash.LoanTestKit.pause
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ApplyTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun backend() = TestBackend.start()
    }

    @After
    fun tearDown() = TestBackend.reset()

    @Test
    fun permissionPageNamesTheAppAndAgreeGoesOnToBasicInfo() {
        login()
        initRouter()
        val intent = Intent(RuntimeEnvironment.getApplication(), GetPermissionActivity::class.java).putExtra("KEY_IS_REGISTER_PAGE ", true)
        val page = Robolectric.buildActivity(GetPermissionActivity::class.java, intent).setup().get()
        assertTrue(page.findViewById<TextView>(R.id.tv_permission_camera).text.contains("Loan App"))
        page.findViewById<android.view.View>(R.id.btn_next).performClick()
        assertTrue(opened("/loan/BasicInfoActivity"))
    }

    /**
     * With no page given, a BasicInfoActivity is built after initRouter. A Kotlin lazy property
     * keeps its Lazy in a field named after the property plus $delegate, and reading value creates
     * the binding if the page has not yet done so.
     */
    private fun basicInfo(page: BasicInfoActivity = initRouter().let { Robolectric.buildActivity(BasicInfoActivity::class.java).setup().get() }): LoanBasicInfoBinding {
        return page.javaClass.getDeclaredField("mViewDataBinding\$delegate").apply { isAccessible = true }
            .get(page).let { (it as Lazy<*>).value as LoanBasicInfoBinding }
    }

    /**
     * Puts the fixed values into the form as the field names stand, and the given string into
     * etName, the field that the BVN error on tilPurpose responds to.
     */
    private fun LoanBasicInfoBinding.fill(bvn: String) {
        etIdNumber.setText("Ada")
        etPhone.setText("Obi")
        actvCity.setText("Female")
        tvBirthday.setText("01/01/1990")
        actvDistrict.setText("Nigeria")
        etName.setText(bvn)
    }

    @Test
    fun basicInfoChecksEachFieldAndSavesTheStep() {
        val user = login()
        val b = basicInfo()
        // An empty form stops at the first-name error before anything is sent.
        b.include.btnNext.performClick()
        assertEquals("Please enter your first name", b.tilTerm.error.toString())
        // Three BVN cases: 23123456789 (11 digits, leading 23) and 2212345678 (10 digits) both
        // keep the error, and only 22123456789 passes and saves step 1.
        b.fill("23123456789")
        pause(); b.include.btnNext.performClick()
        assertEquals("Please enter a valid 11-digit BVN", b.tilPurpose.error.toString())
        b.fill("2212345678")
        pause(); b.include.btnNext.performClick()
        assertEquals("Please enter a valid 11-digit BVN", b.tilPurpose.error.toString())
        b.fill("22123456789")
        pause(); b.include.btnNext.performClick()
        assertTrue(await { account(user).step == 1 })
        assertEquals("22123456789", account(user).customer["identity"])
        assertEquals("0", account(user).customer["sex"])
        assertTrue(await { opened("/loan/JobInfoActivity") })
        assertEquals(b.tilTerm.boxBackgroundMode, b.tilRepayType.boxBackgroundMode)
    }

    private fun bankPage(bizId: String?): AddBankAccountBinding {
        initRouter()
        val intent = Intent(RuntimeEnvironment.getApplication(), AddBankAccountActivity::class.java).putExtra("bizId", bizId)
        return LoanTestKit.bankBinding(Robolectric.buildActivity(AddBankAccountActivity::class.java, intent).setup().get())
    }

    @Test
    fun bankAccountNeedsABankAndTenDigitsThenTheRiskVerdictRoutesOn() {
        val user = login()
        // Setting applicationId on the backend record first lets the bank page's bizId match the
        // account's application.
        val order = account(user).apply { applicationId = "T1" }
        val b = bankPage(order.applicationId)
        b.include.btnNext.performClick()
        // With no bank chosen, the bank error appears before the account number is looked at.
        assertEquals("Please select your bank", b.tilBankName.error.toString())
        b.tvBankName.performClick()
        assertTrue(await { ShadowDialog.getLatestDialog() is com.lorririx.commonui.widget.selectlist.CitySelectDialog })
        val banks = ShadowDialog.getLatestDialog() as com.lorririx.commonui.widget.selectlist.CitySelectDialog
        banks.itemViews().first { it.text == "GTBank" }.performClick()
        // Nine digits keep the account-number error; ten pass and lead on to loan confirm.
        b.etAccountNumber.setText("012345678")
        pause(); b.include.btnNext.performClick()
        assertEquals("Please enter your 10-digit account number", b.tilAccountNumber.error.toString())
        b.etAccountNumber.setText("0123456789")
        pause(); b.include.btnNext.performClick()
        assertTrue(await { opened("/loan/LoanConfirmActivity") })
        assertEquals("GTBank", account(user).bankAccount["bankName"])
        // With the risk verdict set to reject, the same bank form submitted again routes to
        // MainActivity instead of confirm.
        account(user).riskStatus = "reject"
        LoanTestKit.fillBank(bankPage(order.applicationId))
        assertTrue(await { opened("/app/MainActivity") })
    }

    @Test
    fun myCardsFromTheMeTabListsTheCardsAndAddsOneDuringAnApplicationThenReturnsToTheList() {
        val user = login()
        // the home tab has loaded the customer, who has passed the basic-info step, and the application in progress
        account(user).customer["identity"] = "22123456789"
        account(user).riskStatus = "reject"
        LoanTestKit.home()
        // Waits until the home tab has given the application an id and AccountManager holds that
        // same id as its temp biz id.
        assertTrue(await { account(user).applicationId != null && account.AccountManager.getTempBizId() == account(user).applicationId })
        account(user).cards.add(LoanEndpoints.Card().apply { bankName = "GTBank"; cardNumber = "1234567890" })
        val me = Robolectric.buildActivity(MineHostActivity::class.java).setup().get()
        me.findViewById<android.view.View>(R.id.ll_bank_account).performClick()
        // The intent started by the Me tab's bank row is used to build SelectBankActivity, so its
        // extras come through.
        val cards = Robolectric.buildActivity(com.fenvirex.dompet.loan.ui.SelectBankActivity::class.java, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity).setup()
        val list = cards.get().findViewById<android.widget.ListView>(R.id.lv_cards)
        assertTrue(await { list.adapter?.count == 1 })
        // Each row reads as bankName and cardNumber joined by a single space.
        assertEquals("GTBank 1234567890", list.adapter.getItem(0))
        cards.get().findViewById<android.view.View>(R.id.btn_add).performClick()
        val bank = follow() as AddBankAccountActivity
        LoanTestKit.fillBank(LoanTestKit.bankBinding(bank))
        // When added during an application, the bank page finishes and starts nothing, which
        // returns to the list. Pausing and resuming the list then reloads it to two cards.
        assertTrue(await { bank.isFinishing })
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
        cards.pause().resume()
        assertTrue(await { list.adapter?.count == 2 })
    }

    @Test
    fun confirmShowsTheTrialAndSubmitCreatesAnOrderUnderReview() {
        val user = login()
        account(user).customer["identity"] = "22123456789"
        account(user).bankAccount = mutableMapOf("accountNumber" to "0123456789")
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_CALENDAR, android.Manifest.permission.WRITE_CALENDAR)
        initRouter()
        val page = Robolectric.buildActivity(com.fenvirex.dompet.loan.ui.LoanConfirmActivity::class.java).setup().get()
        // first product: 50,000 over one 7-day period; 10 % fee, 0.1 % a day
        assertTrue(await { page.findViewById<TextView>(R.id.tv_repay_amount).text.toString() == "₦ 50,350" })
        assertEquals("₦ 45,000", page.findViewById<TextView>(R.id.tv_receive_amount).text.toString())
        page.findViewById<android.view.View>(R.id.tv_loan_amount).performClick()
        assertEquals("Initial amount: ₦ 50,000", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_grant_amount).text.toString())
        ShadowDialog.getLatestDialog().dismiss()
        page.findViewById<android.view.View>(R.id.btn_submit).performClick()
        assertTrue(await { LoanEndpoints.latest(user.mid) != null })
        // The submitted order holds status 1 and an amount of exactly 50000.
        assertEquals("1", LoanEndpoints.latest(user.mid).status)
        assertEquals("50000", LoanEndpoints.latest(user.mid).amount.toPlainString())
        assertTrue(await { opened("/loan/OpenWithholdingGuideActivity") })
    }

    @Test
    fun withholdingGuideOpensTheBackendsDeductPage() {
        val user = login()
        account(user).cards.add(LoanEndpoints.Card())
        initRouter()
        val page = Robolectric.buildActivity(com.fenvirex.dompet.loan.ui.OpenWithholdingGuideActivity::class.java).setup().get()
        page.findViewById<android.view.View>(R.id.btn_deduct).performClick()
        assertTrue(await { page.isFinishing })
        val web = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        // The started page's url extra carries the user's mid to the backend's deductPage.
        assertTrue(web.getStringExtra("url")!!.contains("deductPage?mid=${user.mid}"))
    }

    @Test
    fun jobStepHidesCompanyFieldsForUnemployedPicksACityAndSaves() {
        val user = login()
        initRouter()
        val page = Robolectric.buildActivity(com.fenvirex.dompet.loan.ui.JobInfoActivity::class.java).setup().get()
        val b = page.viewDataBinding
        // Next with nothing picked stops at the work-status error.
        b.toolbar.btnNext.performClick()
        assertEquals("Please select your work status", b.industryLayout.error.toString())
        // setText with filter false fills the dropdown field without opening its suggestions.
        // Because that fires no item click, the listener is called by hand with the chosen
        // position, here 1 for Employed.
        b.industryInput.setText("Employed", false)
        b.industryInput.onItemClickListener.onItemClick(null, null, 1, 1)
        b.addressInput.performClick()
        assertTrue(await { ShadowDialog.getLatestDialog()?.isShowing == true })
        val cities = ShadowDialog.getLatestDialog() as com.lorririx.commonui.widget.selectlist.CitySelectDialog
        cities.itemViews().first { it.text == "Lagos" }.performClick()
        assertTrue(await { cities.itemViews().any { it.text == "Ikeja" } })
        cities.cancel()  // closed halfway: the next pick starts again from the top
        pause(); b.addressInput.performClick()
        assertTrue(await { cities.isShowing && cities.itemViews().any { it.text == "Lagos" } })
        cities.itemViews().first { it.text == "Lagos" }.performClick()
        assertTrue(await { cities.itemViews().any { it.text == "Ikeja" } })
        cities.itemViews().first { it.text == "Ikeja" }.performClick()
        // The address joins the city and its area, each followed by a space, which gives Lagos
        // Ikeja with a trailing space.
        assertEquals("Lagos Ikeja ", b.addressInput.text.toString())
        pause(); fillJob(b)
        // Choosing Unemployed in fillJob hides the job fields. The saved customerType is 0.0, a
        // Double as the record holds it.
        assertEquals(android.view.View.GONE, b.jobLayout.visibility)
        assertTrue(await { account(user).step == 2 })
        assertEquals(0.0, account(user).customer["customerType"])
        assertTrue(await { opened("/loan/EmergentContactActivity") })
    }

    /** Unemployed, an income and a pay method, then Next. */
    private fun fillJob(b: app.binding.LoanJobInfoBinding) {
        b.industryInput.setText("Unemployed", false)
        // Positions chosen: 0 for Unemployed, 0 for the income band and 1 for Weekly. The
        // listeners get null for both parent and view, and only the position.
        b.industryInput.onItemClickListener.onItemClick(null, null, 0, 0)
        b.companyInput.setText("Below 50,000", false)
        b.companyInput.onItemClickListener.onItemClick(null, null, 0, 0)
        b.positionInput.setText("Weekly", false)
        b.positionInput.onItemClickListener.onItemClick(null, null, 1, 1)
        b.toolbar.btnNext.performClick()
    }

    private fun pick(text: String) {
        // Depth-first search of the view tree for a TextView whose text equals the wanted one; the
        // first match wins.
        fun find(v: android.view.View): android.view.View? = if (v is TextView && v.text == text) v
            else (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        // Looks only in the latest dialog, and only while it shows, so a dismissed dialog is never
        // searched.
        fun item() = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView?.let { find(it) }
        // The text serves as the assertion message, so a timeout names the item that never
        // appeared.
        assertTrue(text, await { item() != null })
        item()!!.performClick()
    }

    @Test
    fun contactsStepChecksItsFieldsAndNextSavesTheContacts() {
        val user = login()
        // The stored address has its region before the first comma, and the page prefills the
        // street field with everything after that comma, 12 Main Street, Flat 3.
        account.AccountManager.getInstance().setCustomerInfo(com.lanvaza.vn.commonres.model.CustomerInfo().apply { nowAddress = "Abuja Garki ,12 Main Street, Flat 3" })
        account(user).customer["customerType"] = 1.0
        initRouter()
        val page = Robolectric.buildActivity(com.fenvirex.dompet.loan.ui.EmergentContactActivity::class.java).setup().get()
        val b = contacts(page)
        assertEquals("12 Main Street, Flat 3", b.nameInput.text.toString())
        b.toolbar.btnNext.performClick()
        // Next with nothing chosen stops at the education error.
        assertEquals("Please select your education", b.incomeLayout.error.toString())
        b.addressInput.performClick()
        pick("Abuja")
        ShadowDialog.getLatestDialog().cancel()  // closed halfway: the next pick starts again from the top
        pause(); fillContacts(page)
        assertTrue(await { account(user).step == 3 })
        // The saved address is the picked region Abuja Garki with its trailing space, then a
        // comma, then the street typed in fillContacts: Abuja Garki ,12 Main Street.
        assertEquals("Abuja Garki ,12 Main Street", account(user).customer["nowAddress"])
        assertTrue(account(user).customer["emergencyContactPerson"].toString().contains("08037654321"))
        assertTrue(await { opened("/loan/AddBankAccountActivity") })
    }

    /**
     * Same lazy-delegate read as in basicInfo, here for the field viewBinding.
     */
    private fun contacts(page: com.fenvirex.dompet.loan.ui.EmergentContactActivity) = page.javaClass.getDeclaredField("viewBinding\$delegate")
        .apply { isAccessible = true }.get(page).let { (it as Lazy<*>).value as app.binding.LoanEmergentContactBinding }

    /** Education, marital status, children, an address, an email and two contacts, then Next. */
    private fun fillContacts(page: com.fenvirex.dompet.loan.ui.EmergentContactActivity) {
        val b = contacts(page)
        listOf(b.industryInput, b.positionInput, b.companyInput).forEach {
            it.setText("x", false)
            // Each dropdown's listener gets, as its parent, a ListView carrying that field's own
            // adapter, with position 1.
            it.onItemClickListener.onItemClick(android.widget.ListView(page).apply { adapter = it.adapter }, null, 1, 1)
        }
        b.addressInput.performClick()
        pick("Abuja")
        pick("Garki")
        b.nameInput.setText("12 Main Street")
        b.phoneInput.setText("ada@mail.com")
        // Runs pending work so that the contact list has bound its rows, since
        // findViewHolderForAdapterPosition gives null for a row not yet laid out.
        LoanTestKit.idle()
        listOf("Father" to "08031234567", "Friend" to "08037654321").forEachIndexed { i, (relation, phone) ->
            val row = b.itemList.findViewHolderForAdapterPosition(i)!!.itemView
            row.findViewById<android.view.View>(R.id.tv_relation).performClick()
            pick(relation)
            // Names the rows Contact 0 and Contact 1. The friend's number is what the saved
            // emergencyContactPerson is later checked for.
            row.findViewById<TextView>(R.id.et_contact_name).text = "Contact $i"
            row.findViewById<TextView>(R.id.et_contact_phone).text = phone
        }
        b.toolbar.btnNext.performClick()
    }

    /** From the basic-info step (the screen started last) through each step to loan confirm, its trial shown. */
    private fun stepsToConfirm(): com.fenvirex.dompet.loan.ui.LoanConfirmActivity {
        // Each step's page is taken as the activity its predecessor started, filled with the
        // values the single-step tests use, and submitted. The final wait needs a non-empty repay
        // amount before confirm is returned.
        basicInfo(follow() as BasicInfoActivity).apply { fill("22123456789"); include.btnNext.performClick() }
        fillJob((follow() as com.fenvirex.dompet.loan.ui.JobInfoActivity).viewDataBinding)
        fillContacts(follow() as com.fenvirex.dompet.loan.ui.EmergentContactActivity)
        LoanTestKit.fillBank(LoanTestKit.bankBinding(follow() as AddBankAccountActivity))
        val confirm = follow() as com.fenvirex.dompet.loan.ui.LoanConfirmActivity
        assertTrue(await { confirm.findViewById<TextView>(R.id.tv_repay_amount).text.isNotEmpty() })
        return confirm
    }

    @Test
    fun aNumberRegisteredOnTheCodeScreenGoesThroughEachStepToConfirmWhoseAgreementNamesTheLoan() {
        // 0803 followed by seven random digits gives an 11-digit number that differs between runs.
        val phone = "0803" + (1000000..9999999).random()
        account.SessionStore.setLoginPhone(phone)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_PHONE_STATE,
            *permission.PermissionGroups.loanPermissions().toTypedArray())
        initRouter()
        val intent = Intent(RuntimeEnvironment.getApplication(), com.fenvirex.dompet.login.ui.LoginInputCodeActivity::class.java).putExtra("key_login_or_register", true)
        val code = Robolectric.buildActivity(com.fenvirex.dompet.login.ui.LoginInputCodeActivity::class.java, intent).setup().get()
        val layout = code.findViewById<com.fenvirex.dompet.login.widget.verifycode.VerifyCodeLayout>(R.id.verify_code_layout)
        // Sending asks the backend for a code; the test reads the code the backend recorded for
        // this phone and types it in.
        layout.vcSendView!!.performClick()
        assertTrue(await { server.LoginEndpoints.sentCode(phone) != null })
        layout.vcInputLayout!!.setVerifyCodeText(server.LoginEndpoints.sentCode(phone))
        code.findViewById<android.view.View>(R.id.submit_button).performClick()
        val confirm = stepsToConfirm()
        // the agreement link opens the backend's page of the loan shown: first product, 50,000 over 7 days
        confirm.findViewById<android.view.View>(R.id.tv_agreement).performClick()
        // The agreement URL is fetched over HTTP from the backend, and its text must name the
        // amount and the term shown on confirm.
        val agreement = java.net.URL(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.getStringExtra("url")).readText()
        assertTrue(agreement, agreement.contains("50,000") && agreement.contains("7 days"))
    }

    @Test
    fun applyFromHomeGoesThroughEachStepToConfirmAndTheHomeShowsTheOrderUnderReview() {
        val user = login()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_CALENDAR, android.Manifest.permission.WRITE_CALENDAR,
            android.Manifest.permission.CAMERA, android.Manifest.permission.READ_CONTACTS, android.Manifest.permission.ACCESS_COARSE_LOCATION)
        val start = LoanTestKit.home()
        // The product block must be showing before tvAction starts the flow.
        assertTrue(await { start.layoutLoanProduct.visibility == android.view.View.VISIBLE })
        start.tvAction.performClick()
        stepsToConfirm().findViewById<android.view.View>(R.id.btn_submit).performClick()
        // After submit the order reaches status 1 and the account stands at step 4, and a freshly
        // built home then shows the review message.
        assertTrue(await { LoanEndpoints.latest(user.mid)?.status == "1" })
        assertEquals(4, account(user).step)
        val after = LoanTestKit.home()
        assertTrue(await { after.tvStatusTips.text.toString() == "Your application is under review" })
    }
}
