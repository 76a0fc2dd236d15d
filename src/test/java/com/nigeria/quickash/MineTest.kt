/*
 * Robolectric tests that drive the me tab and the pages it opens (loan records, order detail,
 * coupons, activities and the offline repayment account) against a test backend started once per
 * class and reset after each test. A test usually logs a user in with loginTestUser, seeds orders,
 * payments or coupons through mine, then builds the activity under test. Network answers arrive
 * off the main thread, so the tests call waitFor to idle the main looper until a condition holds
 * and then assert on view text, visibility, started intents or the clipboard. findAll walks a view
 * tree, which reaches views whose id repeats in each tab.
 */
package com.nigeria.quickash

import account.AccountManager
import account.AppConfigStore
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.fenvirex.dompet.mine.ui.CouponInfoActivity
import com.fenvirex.dompet.mine.ui.MineActivitiesActivity
import com.fenvirex.dompet.mine.ui.OrderDetailActivity
import com.fenvirex.dompet.mine.ui.OrdersAc
import com.fenvirex.dompet.mine.ui.OfflineRepaymentAccountAc
import android.content.ClipboardManager
import com.lanvaza.vn.commonres.model.CustomerInfo
import com.lanvaza.vn.commonres.model.AbTest
import com.fenvirex.dompet.mine.ui.PendingPaymentFragment
import com.fenvirex.dompet.mine.ui.RepaidFragment
import com.fenvirex.dompet.mine.ui.dialog.SelectRepaymentTypeDialog
import com.google.gson.Gson
import com.lanvaza.vn.commonres.model.Config
import com.lanvaza.vn.commonres.model.LoanMainBean
import com.lanvaza.vn.commonres.model.OrderBean
import com.lorririx.framworklib.viewmodel.ShareViewModel
import androidx.lifecycle.ViewModelProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import com.facebook.FacebookSdk
import com.facebook.LoggingBehavior

/**
 * The runner gives these tests an Android application, its shadows and a main looper on the JVM.
 */
@RunWith(RobolectricTestRunner::class)
class MineTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun backend() = TestBackend.start()
    }

    /**
     * backend() runs once for the class, so each test's data is reset here rather than by
     * restarting the server.
     */
    @After
    fun tearDown() = TestBackend.reset()

    /**
     * A getter, so each use fetches the application of the test that is running.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * One day in milliseconds, 86,400,000; the L suffix keeps products such as 14 * day in Long.
     */
    private val day = 24L * 3600 * 1000

    /**
     * Map.plus with the extra pairs adds new keys and replaces base ones of the same name. For
     * example, order("6", "couponAmount" to "500") keeps status 6 and adds the coupon field.
     * periodTime is applyTime plus 14 days: 1,700,000,000,000 + 1,209,600,000 = 1,701,209,600,000.
     */
    private fun order(status: String, vararg extra: Pair<String, Any>) = mapOf<String, Any>(
        "status" to status, "applyAmount" to "50000", "applyPeriod" to "14", "applyTime" to 1_700_000_000_000L,
        "periodTime" to 1_700_000_000_000L + 14 * day, "amountDue" to "56000", "overdueDays" to "3") + extra

    @Test
    fun meTabShowsTheUserAndItsRowsOpenTheirPages() {
        // The expected label keeps the first three and the last three digits of the eleven-digit
        // number and masks the five between them.
        loginTestUser("08031234567")
        // setup() takes the host through create, start and resume, and MineHostActivity commits
        // the tab fragment with commitNow, so its views exist at once.
        val host = Robolectric.buildActivity(MineHostActivity::class.java).setup().get()
        val root = host.window.decorView
        assertEquals("080*****567", root.findViewById<TextView>(R.id.tv_login_register).text.toString())
        // ViewModelProvider(host) returns the activity-scoped instance, so the count label only
        // changes if the tab reads that same instance.
        ViewModelProvider(host)[ShareViewModel::class.java].availableCoupons.value = listOf("a", "b")
        assertEquals("2", root.findViewById<TextView>(R.id.tv_coupon_count).text.toString())
        for ((row, page) in listOf(R.id.ll_borrow_record to OrdersAc::class.java, R.id.rl_coupons to CouponInfoActivity::class.java,
                R.id.tv_mine_activities to MineActivitiesActivity::class.java)) {
            // Two clicks in a row: the row must start one page, and the check below asserts that
            // nothing else was queued.
            root.findViewById<View>(row).run { performClick(); performClick() }
            val opened = LoanTestKit.follow()
            assertEquals(page, opened.javaClass)
            assertNull(shadowOf(app).peekNextStartedActivity()) // the quick second tap opens nothing
            // its fragments leave the page's title bar to it: title and back arrow show
            assertTrue(opened.findViewById<View>(R.id.view_bar_iv_back).isShown)
        }
        // an order in repayment: the repayment-account row asks how to repay
        ViewModelProvider(host)[ShareViewModel::class.java].loanMainBean.value =
            LoanMainBean().apply { creditOrderList = Gson().fromJson("""{"status":"4","bizId":"B1"}""", OrderBean::class.java) }
        // This click reads the loanMainBean posted just above, so it must come after that
        // assignment.
        root.findViewById<View>(R.id.ll_repayment_account).performClick()
        assertTrue(ShadowDialog.getLatestDialog() is SelectRepaymentTypeDialog)
    }

    @Test
    fun meTabTapsReachTheTrackerUnderThePageName() {
        // the Facebook SDK, one of the trackers, logs each app event it takes
        FacebookSdk.setIsDebugEnabled(true)
        // With debug on and APP_EVENTS logging, the SDK writes each event to the log, where
        // ShadowLog can read it.
        FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS)
        loginTestUser()
        Robolectric.buildActivity(MineHostActivity::class.java).setup().get().findViewById<View>(R.id.ll_setting).performClick()
        // The raw strings keep the JSON quotes, so the event name and the action must appear as
        // quoted keys and values in one message.
        val tracked = { ShadowLog.getLogs().any { it.msg.contains(""""_eventName":"Mine_main_page"""") && it.msg.contains(""""action":"Settings"""") } }
        // waitFor returns on timeout without failing, so the assertion that follows is what makes
        // the test fail.
        waitFor(tracked)
        assertTrue(tracked())
    }

    @Test
    fun meTabLoggedOutPromptsLogin() {
        // No loginTestUser here, so the tab is built logged out.
        val root = Robolectric.buildActivity(MineHostActivity::class.java).setup().get().window.decorView
        assertEquals(app.getString(R.string.mine_login_register), root.findViewById<TextView>(R.id.tv_login_register).text.toString())
        assertEquals("", root.findViewById<TextView>(R.id.tv_real_name).text.toString())
    }

    @Test
    fun offlineRepaymentAccountCopiesItsRows() {
        // The Config is filled from JSON keys, the same way the app reads them.
        AppConfigStore.setConfig(Gson().fromJson("""{"APP_REPAYMENT_ACCOUNT_BANK_NAME":"Zenith","APP_REPAYMENT_ACCOUNT_HOLDER":"Loan App Ltd","APP_REPAYMENT_ACCOUNT_NUMBER":"1012345678"}""", Config::class.java))
        val page = Robolectric.buildActivity(OfflineRepaymentAccountAc::class.java).setup().get()
        assertEquals("Zenith", page.findViewById<TextView>(R.id.tv_bank_name).text.toString())
        page.findViewById<View>(R.id.tv_account_number_copy).performClick()
        // primaryClip!! fails the test if the click copied nothing.
        assertEquals("1012345678", app.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text.toString())
    }

    @Test
    fun ordersListBothTabsAndEachDetailShowsItsFragment() {
        val mid = loginTestUser()
        // no orders yet: both tabs show the empty view
        val empty = Robolectric.buildActivity(OrdersAc::class.java).setup().get()
        // Each tab has its own empty view with the same id, and findViewById would return only the
        // first one, so findAll counts the visible ones across the whole window.
        val emptyViews = { findAll(empty.window.decorView, TextView::class.java).count { it.id == R.id.orders_empty_view && it.visibility == View.VISIBLE } }
        waitFor { emptyViews() == 2 }
        assertEquals(2, emptyViews())
        // Status 5 is the order expected in the outstanding tab, and status 6 the settled one.
        val outstanding = mine.addOrder(mid, order("5"))
        val settled = mine.addOrder(mid, order("6", "penaltyAmount" to "0", "couponAmount" to "500"))
        // 55,500 is amountDue 56,000 less the 500 coupon, paid ten days after applyTime.
        mine.addPayment(mid, settled["bizId"] as String, "55500", 1_700_000_000_000L + 10 * day)
        // A new OrdersAc loads after the seeding, while the earlier one loaded the empty state.
        val orders = Robolectric.buildActivity(OrdersAc::class.java).setup().get()
        val lists = { orders.window.decorView.let { v -> findAll(v, RecyclerView::class.java) } }
        // The total over every list is 2, one row in each tab.
        waitFor { lists().sumOf { it.adapter?.itemCount ?: 0 } == 2 }
        assertEquals(2, lists().sumOf { it.adapter?.itemCount ?: 0 })
        // the outstanding row's detail button opens the detail with the order
        val outstandingList = lists().first { it.adapter!!.itemCount == 1 && it.isShown }
        // RecyclerView binds no view holders until it is measured and laid out, and
        // findViewHolderForAdapterPosition would return null without this.
        outstandingList.measure(0, 0); outstandingList.layout(0, 0, 1000, 2000)
        outstandingList.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.tv_detail).performClick()
        // nextStartedActivity returns the intent and removes it from the queue.
        val detail = shadowOf(app).nextStartedActivity
        assertEquals(outstanding["bizId"], (detail.getSerializableExtra("selectOrder") as OrderBean).bizId)

        // The detail page is built from the very intent the row started, selectOrder extra
        // included.
        val pending = Robolectric.buildActivity(OrderDetailActivity::class.java, detail).setup().get()
        waitFor { pending.supportFragmentManager.fragments.isNotEmpty() }
        val pendingView = (pending.supportFragmentManager.fragments[0] as PendingPaymentFragment).requireView()
        assertTrue(pending.findViewById<View>(R.id.view_bar_iv_back).isShown)
        assertEquals("3", pendingView.findViewById<TextView>(R.id.tv_overdue_days).text.toString())
        // The amount is shown with the currency sign and a thousands separator: 56000 becomes ₦
        // 56,000.
        assertEquals("₦ 56,000", pendingView.findViewById<TextView>(R.id.tv_overdue_amount).text.toString())

        // Round-tripping the map through Gson gives the OrderBean the app would parse from the
        // backend.
        val settledOrder = Gson().fromJson(Gson().toJson(settled), OrderBean::class.java)
        val repaid = Robolectric.buildActivity(OrderDetailActivity::class.java, Intent(app, OrderDetailActivity::class.java)
            .putExtra("orderStatus", "1").putExtra("selectOrder", settledOrder)).setup().get()
        waitFor { repaid.supportFragmentManager.fragments.isNotEmpty() }
        val repaidView = (repaid.supportFragmentManager.fragments[0] as RepaidFragment).requireView()
        assertEquals("₦ 55,500", repaidView.findViewById<TextView>(R.id.tv_paid_amount).text.toString())
        // The penalty row hides because penaltyAmount is 0, while the coupon row shows for the 500
        // coupon.
        assertEquals(View.GONE, repaidView.findViewById<View>(R.id.ll_penalty).visibility)
        assertEquals(View.VISIBLE, repaidView.findViewById<View>(R.id.ll_coupon).visibility)
    }

    @Test
    fun couponsShowInTheirTabs() {
        val mid = loginTestUser()
        // Expiry times are set relative to now, so c1 and c3 lie a day ahead and c2 a day past.
        val now = System.currentTimeMillis()
        mine.addCoupon(mid, mapOf("id" to "c1", "amount" to "500", "name" to "Welcome", "expireTime" to now + day, "used" to false))
        mine.addCoupon(mid, mapOf("id" to "c2", "amount" to "300", "name" to "Old", "expireTime" to now - day, "used" to false))
        mine.addCoupon(mid, mapOf("id" to "c3", "amount" to "200", "name" to "Spent", "expireTime" to now + day, "used" to true))
        val coupons = Robolectric.buildActivity(CouponInfoActivity::class.java).setup().get()
        val pager = findAll(coupons.window.decorView, ViewPager::class.java)[0]
        // Sorting makes the check independent of which tab holds one coupon and which holds two.
        val counts = { findAll(coupons.window.decorView, RecyclerView::class.java).map { it.adapter?.itemCount ?: 0 }.sorted() }
        waitFor { counts() == listOf(1, 2) }
        assertEquals(listOf(1, 2), counts())
        assertEquals(2, pager.adapter!!.count)
    }

    @Test
    fun activitiesShowByTheirRulesElseTheEmptyView() {
        loginTestUser()
        // No activity config has been set yet, so only the empty view should show.
        val empty = Robolectric.buildActivity(MineActivitiesActivity::class.java).setup().get().window.decorView
        assertEquals(View.VISIBLE, empty.findViewById<View>(R.id.tv_activities_empty).visibility)
        AppConfigStore.setConfig(Gson().fromJson("""{"APP_ACTIVITY_SWITCH":"yes","APP_ACTIVITY_INFO":{"id":"7","linkAddr":"http://localhost/act","flag":"1"}}""", Config::class.java))
        val shown = Robolectric.buildActivity(MineActivitiesActivity::class.java).setup().get().window.decorView
        assertEquals(View.VISIBLE, shown.findViewById<View>(R.id.tv_activity_link).visibility)
        assertEquals(View.GONE, shown.findViewById<View>(R.id.tv_credit_increase_entry).visibility)
        assertEquals(View.GONE, shown.findViewById<View>(R.id.tv_activities_empty).visibility)
        // the credit-increase entry needs a double-loan customer and the CREDIT_INCREASE test on
        AccountManager.getInstance().setCustomerInfo(Gson().fromJson("""{"doubleLoan":1}""", CustomerInfo::class.java))
        AccountManager.getInstance().setAbTests(listOf(Gson().fromJson("""{"key":"CREDIT_INCREASE","label":1}""", AbTest::class.java)))
        val credit = Robolectric.buildActivity(MineActivitiesActivity::class.java).setup().get().window.decorView
        assertEquals(View.VISIBLE, credit.findViewById<View>(R.id.tv_credit_increase_entry).visibility)
        // The click goes to the page built before the credit settings. The URL then has
        // activityId, mid and flag from the config and the account appended as a query.
        shown.findViewById<View>(R.id.tv_activity_link).performClick()
        val web = shadowOf(app).nextStartedActivity
        assertEquals("http://localhost/act?activityId=7&mid=${AccountManager.getInstance().mid}&flag=1", web.getStringExtra("url"))
    }
}

/**
 * Collects depth-first: the view itself comes first when it matches, then each child subtree in
 * index order. A view that is not a ViewGroup adds no children.
 */
fun <T : View> findAll(view: View, type: Class<T>): List<T> =
    (if (type.isInstance(view)) listOf(type.cast(view)!!) else emptyList()) +
        ((view as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).flatMap { findAll(g.getChildAt(it), type) } } ?: emptyList())
