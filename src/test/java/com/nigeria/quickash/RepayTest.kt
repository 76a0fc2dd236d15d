/*
 * Robolectric tests of repayment: the repay dialog's options, automatic card repayment, period
 * selection in the bill tab, the coupon cap and the loan-records detail after paying.
 * orderInRepayment creates and disburses an order on LoanEndpoints, keeps the backend's copy in
 * order and returns the app's copy. Because order is that live copy, tests can change due times,
 * status or card state before acting and read plan states after paying. dialog shows a RepayDialog
 * on a bare FragmentActivity. pay clicks the automatic repayment page's pay button and waits for
 * its result panel.
 */
package com.nigeria.quickash

import account.AccountManager
import account.AppConfigStore
import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import binding.AutomaticRepaymentBinding
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvirex.dompet.loan.ui.AutomaticRepaymentActivity
import com.fenvirex.dompet.loan.ui.ChooseCouponActivity
import com.fenvirex.dompet.loan.ui.PlusBillFragment
import com.fenvirex.dompet.loan.ui.adapter.RepayAdapter
import com.fenvirex.dompet.loan.ui.dialog.RepayDialog
import com.fenvirex.dompet.loan.ui.dialog.VirtualCodeRepaymentDialog
import com.fenvirex.dompet.loan.viewmodel.RepaymentViewModel
import com.fenvirex.dompet.mine.ui.OrderDetailActivity
import com.fenvirex.dompet.mine.ui.OrdersAc
import com.google.gson.Gson
import com.lanvaza.vn.commonres.model.AbTest
import com.lanvaza.vn.commonres.model.Config
import com.lanvaza.vn.commonres.model.OrderBean
import com.lanvaza.vn.commonres.model.RepayParam
import com.nigeria.quickash.LoanTestKit.account
import com.nigeria.quickash.LoanTestKit.await
import com.nigeria.quickash.LoanTestKit.host
import com.nigeria.quickash.LoanTestKit.login
import com.nigeria.quickash.LoanTestKit.opened
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import server.LoanEndpoints
import java.math.BigDecimal

@RunWith(RobolectricTestRunner::class)
class RepayTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun backend() = TestBackend.start()
    }

    @After
    fun tearDown() = TestBackend.reset()

    /**
     * Set by orderInRepayment, so any test that reads it must call that first.
     */
    private lateinit var order: LoanEndpoints.Order
    /**
     * Set by dialog() to the activity of the latest dialog, which the channel checks use to find
     * fragments.
     */
    private lateinit var activity: FragmentActivity

    /** A logged-in user with a disbursed order of [periods] periods; the app's copy of it. */
    private fun orderInRepayment(periods: Int = 2): OrderBean {
        val user = login()
        order = LoanEndpoints.createOrder(user.mid, "80000", 14, periods, 0).also { LoanEndpoints.disburse(it) }
        // Gives the account one card, so card-based repayment has a card; tests change cards[0] or
        // clear the list.
        account(user).cards.add(LoanEndpoints.Card())
        return bean()
    }

    /** The app's copy of the order as the backend sends it now. */
    private fun bean() = Gson().fromJson(Gson().toJson(LoanEndpoints.json(order)), OrderBean::class.java)

    private fun dialog(bean: OrderBean, param: RepayParam = RepayParam(false)): RepayDialog {
        LoanTestKit.initRouter()
        activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The looper is idled after show so the dialog's views and any work it posted are in place
        // before the clicks.
        return RepayDialog(activity, bean, param).also { it.show(); LoanTestKit.idle() }
    }

    /**
     * Pops the next started intent; if nothing was started, the call fails with a null pointer.
     */
    private fun startedUrl() = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.getStringExtra("url")

    @Test
    fun optionsFollowTheConfigAndOnlineOpensThePaymentPage() {
        // OFFLINE_REPAYMENT set to OFF is expected to hide the offline row.
        AppConfigStore.setConfig(Config().apply { OFFLINE_REPAYMENT = "OFF" })
        val d = dialog(orderInRepayment())
        assertEquals(View.GONE, d.findViewById<View>(R.id.tv_offline_repayment).visibility)
        d.findViewById<View>(R.id.tv_online_repayment).performClick()
        assertTrue(startedUrl().contains("repayPage?payType=online&bizId=${order.bizId}"))
    }

    @Test
    fun offlineTransferOpensMonnifyOrTheChosenChannel() {
        val bean = orderInRepayment()
        // Without the AB test, the transfer option opens a page with the first payType checked
        // below.
        dialog(bean).findViewById<View>(R.id.tv_online_transfer).performClick()
        assertTrue(startedUrl().contains("payType=offline_monify"))
        // With this AB test on, the same option is expected to show the channel dialog.
        AccountManager.getInstance().setAbTests(listOf(Gson().fromJson("""{"key":"REPAYMENT_CODE_PAYSTACK","label":1}""", AbTest::class.java)))
        val d = dialog(bean)
        d.findViewById<View>(R.id.tv_online_transfer).performClick()
        assertTrue(await { activity.supportFragmentManager.findFragmentByTag(VirtualCodeRepaymentDialog.TAG) != null })
        val channels = activity.supportFragmentManager.findFragmentByTag(VirtualCodeRepaymentDialog.TAG)!!.requireView() as android.view.ViewGroup
        // Child index 1 is expected to give channel=2 in the URL, so the check depends on the
        // order of the children.
        channels.getChildAt(1).performClick()
        assertTrue(startedUrl().contains("payType=offline&channel=2"))
        // a second repay dialog of the same screen opens one channel dialog, once its own load answers
        val channelsLoad = ViewModelProvider(activity).get(RepaymentViewModel::class.java).channelsEvent()
        // The value is captured first, so the await below only passes once the second dialog's
        // load has posted a new value.
        val earlier = channelsLoad.value
        RepayDialog(activity, bean, RepayParam(false)).apply { show() }.findViewById<View>(R.id.tv_online_transfer).performClick()
        assertTrue(await { channelsLoad.value !== earlier })
        assertEquals(1, activity.supportFragmentManager.fragments.count { it.tag == VirtualCodeRepaymentDialog.TAG })
    }

    @Test
    fun automaticRepaymentByCardState() {
        val bean = orderInRepayment()
        // The account is looked up by the logged-in mid, and its card list is mutated in place
        // between the three clicks.
        val cards = account(TestBackend.server.store.user(mapOf("mid" to AccountManager.getInstance().mid))).cards
        cards[0].status = "1"
        dialog(bean).findViewById<View>(R.id.tv_authorized_automatic_repayment).performClick()
        // Status 1 is expected to give the verifying toast, status 0 the automatic repayment page,
        // and no card the bind guide.
        assertTrue(await { ShadowToast.getTextOfLatestToast() == "Your bank card is being verified, please wait." })
        cards[0].status = "0"
        dialog(bean).findViewById<View>(R.id.tv_authorized_automatic_repayment).performClick()
        assertTrue(await { opened("/loan/AutomaticRepaymentActivity") })
        cards.clear()
        dialog(bean).findViewById<View>(R.id.tv_authorized_automatic_repayment).performClick()
        assertTrue(await { opened("/loan/BindDeductGuideActivity") })
    }

    @Test
    fun offlineRepaymentOpensTheAccountPage() {
        dialog(orderInRepayment()).findViewById<View>(R.id.tv_offline_repayment).performClick()
        assertTrue(opened("/mine/OfflineRepaymentAccountAc"))
    }

    /**
     * Builds the page with selectedIndexes from indexes and the order as orderBean, then hands it
     * to the overload below.
     */
    private fun pay(bean: OrderBean, indexes: String) = pay(Robolectric.buildActivity(AutomaticRepaymentActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), AutomaticRepaymentActivity::class.java)
            .putExtra("repay", RepayParam(false).apply { selectedIndexes = indexes }).putExtra("orderBean", bean)).setup().get())

    private fun pay(activity: Activity): AutomaticRepaymentBinding {
        // The binding is read by reflection from mViewDataBinding on the activity's direct
        // superclass, so it fails if that field is declared anywhere else.
        val binding = activity.javaClass.superclass.getDeclaredField("mViewDataBinding").apply { isAccessible = true }.get(activity) as AutomaticRepaymentBinding
        binding.payButton.performClick()
        // If the wait times out, the caller's assertions on the result text fail instead.
        await { binding.resultLayout.visibility == View.VISIBLE }
        return binding
    }

    @Test
    fun automaticRepaymentPaysAnOverduePeriodForReal() {
        orderInRepayment()
        // Moves the first due time back 15 days (1,296,000,000 ms) and sets status 5, so that
        // period is overdue.
        order.plan[0].dueTime -= 15 * 86_400_000L
        order.status = "5"
        val b = pay(bean(), "1")
        assertEquals("Successful", b.resultText.text.toString())
        // Only the first period was selected, so its state becomes 1 and the second stays 0.
        assertEquals(listOf(1, 0), order.plan.map { it.state })
        val home = LoanTestKit.home()
        assertTrue(await { home.order?.isStateRepayment() == true })
    }

    @Test
    fun eachRepayDialogOfOneMainScreenPaysByCard() {
        orderInRepayment()
        // The second order is created for the same mid with 1 as the last argument, where the
        // first used 0.
        val orders = listOf(order, LoanEndpoints.createOrder(AccountManager.getInstance().mid, "80000", 14, 2, 1).also { LoanEndpoints.disburse(it) })
        val fragment = host("/bill/activity/PlusBillFragment").supportFragmentManager.findFragmentByTag("tab") as PlusBillFragment
        assertTrue(await { fragment.adapter.itemCount == 2 })
        for (i in 0..1) {
            // The list must be laid out again before each lookup, or getViewByPosition finds no
            // row view.
            fragment.adapter.recyclerView.run { measure(0, 0); layout(0, 0, 1000, 4000) }
            fragment.adapter.getViewByPosition(i, R.id.tv_repay)!!.performClick()
            (ShadowDialog.getLatestDialog() as RepayDialog).findViewById<View>(R.id.tv_authorized_automatic_repayment).performClick()
            assertEquals("Successful", pay(LoanTestKit.follow()).resultText.text.toString())
        }
        // Each dialog paid the first period of its own order.
        assertEquals(listOf(1, 1), orders.map { it.plan[0].state })
    }

    @Test
    fun aRepaymentShowsInTheLoanRecordsDetail() {
        // Selects both periods, 1,2, so the order can appear as settled.
        pay(orderInRepayment(), "1,2")
        LoanTestKit.initRouter()
        val records = Robolectric.buildActivity(OrdersAc::class.java).setup().get()
        val settled = { findAll(records.window.decorView, RecyclerView::class.java).firstOrNull { it.adapter?.itemCount == 1 } }
        assertTrue(await { settled() != null })
        // Laying out the list gives view holder 0, whose detail button opens the record.
        settled()!!.run { measure(0, 0); layout(0, 0, 1000, 2000); findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.tv_detail).performClick() }
        val detail = LoanTestKit.follow() as OrderDetailActivity
        assertTrue(await { detail.supportFragmentManager.fragments.isNotEmpty() })
        val view = detail.supportFragmentManager.fragments[0].requireView()
        assertEquals("₦ 81,120", view.findViewById<TextView>(R.id.tv_paid_amount).text.toString())
        assertEquals(1, view.findViewById<RecyclerView>(R.id.rv_repaid_records).adapter?.itemCount)
    }

    @Test
    fun automaticRepaymentWithoutItsOrderCloses() {
        // The intent has no orderBean extra, and the page is expected to finish at once.
        val page = Robolectric.buildActivity(AutomaticRepaymentActivity::class.java, Intent(RuntimeEnvironment.getApplication(),
            AutomaticRepaymentActivity::class.java).putExtra("repay", RepayParam(false))).setup().get()
        assertTrue(page.isFinishing)
    }

    @Test
    fun failedRepaymentShowsTheFailurePanel() {
        val bean = orderInRepayment()
        // With a card balance of 10 the payment is expected to fail, leaving the first period's
        // state at 0.
        account(TestBackend.server.store.user(mapOf("mid" to AccountManager.getInstance().mid))).cards[0].balance = BigDecimal.TEN
        assertEquals("Failed", pay(bean, "1").resultText.text.toString())
        assertEquals(0, order.plan[0].state)
    }

    @Test
    fun periodSelectionLocksWhatIsDueAndSettlesWhenAllAreTicked() {
        // Three periods give the selection check a locked first row and two free rows.
        orderInRepayment(3)
        val fragment = host("/bill/activity/PlusBillFragment").supportFragmentManager.findFragmentByTag("tab") as PlusBillFragment
        assertTrue(await { fragment.adapter.itemCount == 1 })
        val periods = fragment.requireView().findViewById<RecyclerView>(R.id.repayment_order)
        LoanTestKit.idle()
        val boxes = (0 until 3).map { periods.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<CheckBox>(R.id.cb_choose) }
        // The due first period is ticked and locked, while the later ones start free and unticked.
        assertTrue(boxes[0].isChecked && !boxes[0].isEnabled)
        assertTrue(boxes[1].isEnabled && !boxes[1].isChecked)
        val adapter = periods.adapter as RepayAdapter
        assertEquals(RepayAdapter.PeriodState.DEFAULT, adapter.getPeriodState())
        boxes[1].isChecked = true
        // Ticking the second period of three gives ILLEGAL; ticking the third as well gives
        // ALL_SELECT and the indexes 1,2,3.
        assertEquals(RepayAdapter.PeriodState.ILLEGAL, adapter.getPeriodState())
        boxes[2].isChecked = true
        assertEquals(RepayAdapter.PeriodState.ALL_SELECT, adapter.getPeriodState())
        assertEquals("1,2,3", adapter.selectedIndexes)
        // the first period's view (ticked, locked) reused for the free third period once it is unticked
        boxes[2].isChecked = false
        // Rebinding view holder 0 to position 2 checks that the bind clears the tick and the lock
        // it held for the first period.
        adapter.bindViewHolder(periods.findViewHolderForAdapterPosition(0) as BaseViewHolder, 2)
        assertTrue(boxes[0].isEnabled && !boxes[0].isChecked)
    }

    @Test
    fun aCouponIsWorthAtMostHalfTheOrderAmount() {
        val bean = orderInRepayment()
        val coupons = account(TestBackend.server.store.user(mapOf("mid" to AccountManager.getInstance().mid))).coupons
        // Half of the 80,000 order is 40,000, so a coupon worth 50,000 is expected to be refused
        // with a toast.
        coupons.add(LoanEndpoints.Coupon().apply { worth = BigDecimal(50000) })
        val fragment = host("/bill/activity/PlusBillFragment").supportFragmentManager.findFragmentByTag("tab") as PlusBillFragment
        // The started intent is reused to build the page twice, before and after the coupon's
        // worth changes.
        ChooseCouponActivity.openForResult(fragment, bean, "1,2")
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        var activity = Robolectric.buildActivity(ChooseCouponActivity::class.java, intent).setup().get()
        assertTrue(await { activity.findViewById<RecyclerView>(R.id.recyclerView).adapter?.itemCount == 1 })
        activity.findViewById<View>(R.id.btn_confirm).performClick()
        assertTrue(await { ShadowToast.getTextOfLatestToast()?.startsWith("The maximum coupon amount to use is") == true })
        assertFalse(activity.isFinishing)
        // 30,000 is below the 40,000 cap, so confirming should finish the page with RESULT_OK and
        // the worth 30000.
        coupons[0].worth = BigDecimal(30000)
        activity = Robolectric.buildActivity(ChooseCouponActivity::class.java, intent).setup().get()
        assertTrue(await { activity.findViewById<RecyclerView>(R.id.recyclerView).adapter?.itemCount == 1 })
        activity.findViewById<View>(R.id.btn_confirm).performClick()
        assertTrue(await { activity.isFinishing })
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals("30000", shadowOf(activity).resultIntent.getStringExtra("worth"))
    }
}
