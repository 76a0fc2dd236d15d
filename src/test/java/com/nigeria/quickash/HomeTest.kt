/*
 * Drives the home tab of the loan app against the shared test backend and checks which card, text,
 * dialog, toast or route each account and order state produces. Each test first shapes backend
 * state through LoanEndpoints, ConfigEndpoints or the account record from LoanTestKit.account,
 * then hosts the tab with home() and reads its data binding. Loads run asynchronously, so checks
 * go through LoanTestKit.await, which pumps the main looper until a condition holds. The backend
 * starts once per class and is reset after each test. Entries added to shared lists such as
 * superProducts or abLabels are removed in finally blocks.
 */
package com.nigeria.quickash

import account.AccountManager
import android.view.View
import com.fenvirex.dompet.loan.ui.PlusBillFragment
import com.fenvirex.dompet.loan.ui.dialog.AirtimeChargeNotifyDialog
import com.fenvirex.dompet.loan.ui.dialog.CouponTipDialog
import com.fenvirex.dompet.loan.ui.dialog.RatingDialog
import com.fenvirex.dompet.loan.ui.dialog.RepayDialog
import com.nigeria.quickash.LoanTestKit.account
import com.nigeria.quickash.LoanTestKit.await
import com.nigeria.quickash.LoanTestKit.home
import com.nigeria.quickash.LoanTestKit.host
import com.nigeria.quickash.LoanTestKit.login
import com.nigeria.quickash.LoanTestKit.opened
import dialog.AccountDeletingDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import server.ConfigEndpoints
import server.LoanEndpoints

/**
 * Each test advances the main looper itself, through await or idle, before it reads views that a
 * load fills.
 */
@RunWith(RobolectricTestRunner::class)
class HomeTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun backend() = TestBackend.start()
    }

    /**
     * Clears backend state after every test, so accounts, orders and coupons from one test cannot
     * reach the next.
     */
    @After
    fun tearDown() = TestBackend.reset()

    /**
     * A view counts as shown only when VISIBLE. INVISIBLE and GONE both count as hidden.
     */
    private fun shown(v: View) = v.visibility == View.VISIBLE

    @Test
    fun noOrderShowsTheApplyCardWithTheBannerAmount() {
        // login() registers a random phone number, so each test works with a fresh user.
        login()
        val b = home()
        // With no order, the product card is shown and the order-status card stays hidden. If
        // await runs out of time it returns false, so the assertion fails instead of hanging.
        assertTrue(await { shown(b.layoutLoanProduct) && !shown(b.layoutOrderStatus) })
        assertEquals("Up to ₦ 80,000", b.tvAmount.text.toString())
    }

    @Test
    fun orderUnderReviewShowsTheReviewCard() {
        val user = login()
        // The order is created but not disbursed, which is the state the tab shows as under
        // review.
        LoanEndpoints.createOrder(user.mid, "80000", 14, 2, 0)
        val b = home()
        assertTrue(await { shown(b.layoutOrderStatus) })
        assertEquals("Your application is under review", b.tvStatusTips.text.toString())
        // While that order is pending, the apply-again button must stay hidden.
        assertFalse(shown(b.btnApplyAgain))
    }

    @Test
    fun orderInRepaymentShowsTheRepayCard() {
        val user = login()
        // disburse moves the new order into repayment, so the repay card replaces the status card.
        LoanEndpoints.disburse(LoanEndpoints.createOrder(user.mid, "80000", 14, 2, 0))
        val b = home()
        assertTrue(await { shown(b.repayView) })
        // first period: 40,000 capital + 14 days at 0.1 % = 560 interest
        assertEquals("₦ 40,560", b.repayView.findViewById<android.widget.TextView>(R.id.tv_repay_amount).text.toString())
        // the first load in this state asks for a rating, with its words; later loads do not ask again
        assertTrue(await { ShadowDialog.getLatestDialog() is RatingDialog })
        // The rating dialog is the latest dialog shown. Its confirm view wraps an inner tv_text
        // that holds the button label.
        val rating = ShadowDialog.getLatestDialog()
        assertEquals("Submit", rating.findViewById<View>(R.id.tv_confirm).findViewById<android.widget.TextView>(R.id.tv_text).text.toString())
        rating.dismiss()
        b.refreshLayout.autoRefresh()
        // await { false } never succeeds, so it always runs all 250 rounds. At 100 ms of looper
        // time per round, that is 25 s, which gives the reload every chance to show a dialog. Its
        // result is ignored.
        await { false }
        // The dismissed rating dialog is still the latest one. If it is not showing, the reload
        // opened no new dialog.
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun refusedWithTipsAndBlacklistShowTheirTips() {
        val user = login()
        // apply edits the stored order directly: status "3" with a tips text, which the tab is
        // expected to show in its status tips.
        LoanEndpoints.createOrder(user.mid, "80000", 14, 2, 0).apply { status = "3"; tips = "Low credit score" }
        val b = home()
        assertTrue(await { b.tvStatusTips.text.contains("Low credit score") })
        // A blacklist expiry set on the account is only picked up by the next load, hence the
        // refresh that follows.
        account(user).blackExpiredTime = "01/02/2027"
        b.refreshLayout.autoRefresh()
        assertTrue(await { b.tvStatusTips.text.contains("01/02/2027") })
    }

    @Test
    fun applyLoggedOutOpensLoginAndLoggedInTheReportedStep() {
        var b = home()
        // Before login, tapping the action must route to the phone-entry login screen.
        b.tvAction.performClick()
        assertTrue(opened("/login/InputNumAc"))
        val user = login()
        // step is the value the backend reports. With 1, the tap is expected to open the job-info
        // screen.
        account(user).step = 1
        b = home()
        // The tap is made only after the tips text has appeared, so it does not race the tab's
        // load.
        assertTrue(await { b.tvProductTips.text.toString() == "Maximum loan amount" })
        b.tvAction.performClick()
        assertTrue(opened("/loan/JobInfoActivity"))
    }

    @Test
    fun applyWithoutMainDataAsksToRetry() {
        // a session the backend does not know: the main data fails
        AccountManager.getInstance().updateLogin(com.google.gson.Gson().fromJson("""{"mid":"unknown"}""", com.lanvaza.vn.commonres.model.LoginBean::class.java))
        val b = home()
        // Lets the failing main-data request finish before the tap, so the tap meets the no-data
        // case.
        await { false }
        b.tvAction.performClick()
        assertEquals("Please try again later", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun refundButtonAppliesWhenARefundIsDue() {
        val user = login()
        // With refundStatus "0" the refund button appears. Tapping it makes the backend set the
        // status to "1".
        account(user).refundStatus = "0"
        val b = home()
        assertTrue(await { shown(b.btnRefund) })
        b.btnRefund.performClick()
        assertTrue(await { ShadowToast.getTextOfLatestToast() == "Refund application is processed." })
        assertEquals("1", account(user).refundStatus)
    }

    @Test
    fun couponTipShowsOnceADay() {
        val user = login()
        // One coupon of type "2", worth 500, is enough to trigger the tip.
        account(user).coupons.add(LoanEndpoints.Coupon().apply { type = "2"; worth = java.math.BigDecimal(500) })
        home()
        assertTrue(await { ShadowDialog.getLatestDialog() is CouponTipDialog })
        ShadowDialog.getLatestDialog().dismiss()
        // Resetting the dialog shadows stops the first dialog from counting in the second check.
        // With nothing shown, getLatestDialog gives null, and null is not a CouponTipDialog.
        ShadowDialog.reset()
        home()
        await { false }
        assertFalse(ShadowDialog.getLatestDialog() is CouponTipDialog)
    }

    @Test
    fun airtimeOfferShowsOnceForUsersInItsAbTest() {
        login()
        // Puts the user into the A/B test. The label is removed in finally, so it cannot reach
        // other tests even when an assertion fails.
        ConfigEndpoints.abLabels["APP_Earn_Phone_Credit_Random"] = 1
        try {
            val b = home()
            // Looks the offer up by its tag in the host activity's fragment manager. The result is
            // null while it is not showing.
            fun offer() = (b.root.context as androidx.fragment.app.FragmentActivity).supportFragmentManager
                .findFragmentByTag(AirtimeChargeNotifyDialog.getTag()) as androidx.fragment.app.DialogFragment?
            assertTrue(await { AccountManager.getInstance().isAbTestEnabled("APP_Earn_Phone_Credit_Random") })
            b.refreshLayout.autoRefresh()
            assertTrue(await { offer() != null })
            offer()!!.dismiss()
            // After a dismiss, a further refresh must not bring the offer back.
            b.refreshLayout.autoRefresh()
            await { false }
            assertEquals(null, offer())
            // each banner load asks for the offer; one collector of its reload flow stays
            val fragment = (b.root.context as androidx.fragment.app.FragmentActivity).supportFragmentManager.findFragmentByTag("tab")!!
            // Reads the private superLoanFlow field by reflection, so renaming that field breaks
            // this check. A count of 1 means the repeated loads did not stack collectors.
            val flow = fragment.javaClass.getDeclaredField("superLoanFlow").apply { isAccessible = true }.get(fragment)
            assertEquals(1, (flow as kotlinx.coroutines.flow.MutableSharedFlow<*>).subscriptionCount.value)
        } finally {
            ConfigEndpoints.abLabels.remove("APP_Earn_Phone_Credit_Random")
        }
    }

    @Test
    fun deletingAccountCannotApplyAndForcedLogoutLogsOut() {
        val user = login()
        // With accountStatus "0", a tap opens the deleting dialog. After the status changes to
        // "1", the next refresh is expected to clear the mid.
        account(user).accountStatus = "0"
        val b = home()
        assertTrue(await { b.tvProductTips.text.toString() == "Maximum loan amount" })
        b.tvAction.performClick()
        assertTrue(ShadowDialog.getLatestDialog() is AccountDeletingDialog)
        account(user).accountStatus = "1"
        b.refreshLayout.autoRefresh()
        assertTrue(await { !AccountManager.getInstance().hasMid() })
    }

    @Test
    fun aBorrowerAppliesForLoanMarketProductsAndTheirRepaymentOpensTheRepayDialog() {
        val user = login()
        LoanEndpoints.disburse(LoanEndpoints.createOrder(user.mid, "80000", 14, 2, 0))
        // Two loan-market products, bizIds M1 and M2. Both are removed in finally.
        LoanEndpoints.superProducts.addAll(listOf(mapOf("bizId" to "M1", "productName" to "One"), mapOf("bizId" to "M2", "productName" to "Two")))
        try {
            val b = home()
            val rows = b.root.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.super_rv)
            fun row(i: Int) = rows.findViewHolderForAdapterPosition(i)?.itemView
            // When the row is not laid out yet, the safe calls make toString give "null". The
            // condition therefore just fails until the rows exist.
            fun state(i: Int) = row(i)?.findViewById<android.widget.TextView>(R.id.tv_product_status)?.text.toString()
            assertTrue(await { state(0) == "Apply" && state(1) == "Apply" })
            // the first application creates a loan-market order; the next one applies directly
            row(0)!!.performClick()
            assertTrue(await { state(0) == "Under review" })
            row(1)!!.performClick()
            assertTrue(await { state(1) == "Under review" })
            // Applying for market products leaves the main order in repayment, with its repay card
            // still shown.
            assertTrue(b.order!!.isStateRepayment() && shown(b.repayView))
            // Disburses the market order, picked by orderType 2, so its rows should turn to Repay.
            LoanEndpoints.disburse(account(user).orders.first { it.orderType == 2 })
            // pulled whenever no refresh runs (a pull during one is ignored, and a late answer of the load before can end one)
            assertTrue(await { b.refreshLayout.state == com.scwang.smart.refresh.layout.constant.RefreshState.None && b.refreshLayout.autoRefresh(); state(0) == "Repay" })
            row(0)!!.performClick()
            // getShownDialogs is searched rather than the latest dialog, since another dialog may
            // open after the repay dialog.
            assertTrue(await { ShadowDialog.getShownDialogs().any { it is RepayDialog } })
        } finally {
            LoanEndpoints.superProducts.clear()
        }
    }

    @Test
    fun loanPlusShowsItsOrderUnderReviewAndIsAppliedForOnce() {
        val user = login()
        // addLoan = 1 makes the plus card appear with its Apply state.
        account(user).addLoan = 1
        val b = home()
        val status = b.loanPlusView.findViewById<android.widget.TextView>(R.id.tv_plus_status)
        assertTrue(await { shown(b.loanPlusView) && status.text.toString() == "Apply" })
        b.loanPlusView.performClick()
        assertTrue(await { status.text.toString() == "Under review" })
        Thread.sleep(2100) // the home tab takes one apply tap in 2 s
        b.loanPlusView.performClick()
        // The second tap, past the 2 s guard, reaches the app's own check and is refused with a
        // toast.
        assertTrue(await { ShadowToast.getTextOfLatestToast() == "You already have an order in progress" })
        // Only one order exists, so the refused tap created none.
        assertEquals(1, account(user).orders.size)
    }

    @Test
    fun billTabListsUnpaidOrdersAndRepayOpensTheRepayDialog() {
        val user = login()
        LoanEndpoints.disburse(LoanEndpoints.createOrder(user.mid, "80000", 14, 2, 0))
        LoanEndpoints.createOrder(user.mid, "50000", 14, 2, 0)
        // Hosts the bill tab alone. Of the two orders, only the disbursed one is unpaid and
        // listed, so the count is 1.
        val fragment = host("/bill/activity/PlusBillFragment").supportFragmentManager.findFragmentByTag("tab") as PlusBillFragment
        assertTrue(await { fragment.adapter.itemCount == 1 })
        // Clicks the first tv_repay in the tab's view, which belongs to the single listed row.
        fragment.requireView().findViewById<View>(R.id.tv_repay).performClick()
        assertTrue(await { ShadowDialog.getLatestDialog() is RepayDialog })
    }
}
