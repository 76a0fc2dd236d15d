/*
 * Maps user actions in the loan flow to named analytics events and sends them through
 * EventManager, either alone or with a parameter map. Order events attach an OrderID and a
 * loanType. Repayment events attach a comma-joined list of order type texts. Contact fields get
 * event names only when they are TrackEventEditText instances.
 */
package app.tracking

import android.text.TextUtils
import android.widget.TextView

import com.fenvirex.dompet.loan.model.OrderType
import com.lorririx.commonui.trace.TrackEventEditText

import java.util.TreeMap

import analytics.Analytics

import account.AccountManager
import account.SessionStore

import app.analytics.EventManager

object EventTracker {
    fun setFirstContactEventNames(
        firstContactName: TextView?,
        firstContactPhoneNumber: TextView?
    ) {
        setFirstContactName(firstContactName)
        setFirstContactPhone(firstContactPhoneNumber)
    }

    fun setFirstContactName(firstContactName: TextView?) {
        // The is check also rejects null, so a plain TextView or null is left untouched without
        // error.
        if (firstContactName is TrackEventEditText) {
            firstContactName.setEventName("First_contact_name")
        }
    }

    fun setFirstContactPhone(firstContactPhoneNumber: TextView?) {
        if (firstContactPhoneNumber is TrackEventEditText) {
            firstContactPhoneNumber.setEventName("First_contact_phone")
        }
    }

    fun setSecondContactEventNames(
        secondContactName: TextView?,
        secondContactPhoneNumber: TextView?
    ) {
        setSecondContactName(secondContactName)
        setSecondContactPhone(secondContactPhoneNumber)
    }

    fun setSecondContactName(secondContactName: TextView?) {
        if (secondContactName is TrackEventEditText) {
            secondContactName.setEventName("Second_contact_name")
        }
    }

    fun setSecondContactPhone(secondContactPhoneNumber: TextView?) {
        if (secondContactPhoneNumber is TrackEventEditText) {
            secondContactPhoneNumber.setEventName("Second_contact_phone")
        }
    }

    // Falls back to the temporary biz id when no order id is given
    fun trackOrderEvent(eventName: String, orderId: String? = null) {
        val txid = AccountManager.getTempBizId()
        // A TreeMap sorts keys in natural String order, so the uppercase OrderID comes before
        // loanType.
        val map = TreeMap<String, Any>()
        // isEmpty treats both null and "" as missing. If the temp biz id is also null, an empty
        // string is stored, so OrderID is always present.
        val finalOrderId = if (TextUtils.isEmpty(orderId)) txid else orderId
        map["OrderID"] = finalOrderId ?: ""
        // loanType comes from the session's current order type, not from the order id passed in.
        val orderType = SessionStore.getOrderType()
        map["loanType"] = orderType.statusText
        EventManager.trackEventWithParams(eventName, map)
    }

    /**
     * Each code's text is joined with commas, and no codes gives an empty loanType.
     */
    fun trackOrderTypes(eventName: String, vararg orderType: Int) {
        val map = HashMap<String, String>()
        val orderTypeText = StringBuilder()
        orderType.forEach { type ->
            if (orderTypeText.isNotEmpty()) {
                orderTypeText.append(",")
            }
            val text = OrderType.getOrderTypeText(type) ?: ""
            orderTypeText.append(text)
        }

        map["loanType"] = orderTypeText.toString()
        EventManager.trackEventWithParams(eventName, map)
    }


    fun trackButtonState(eventName: String, stateText: String) {
        val map = HashMap<String, String>()
        map["buttonState"] = stateText
        EventManager.trackEventWithParams(eventName, map)
    }

    fun trackRateCoupon() {
        trackOrderEvent("Submit_product_applications_click")
    }

    fun trackCouponRequest(isReLoan: Boolean) {
        if (isReLoan) {
            trackOrderEvent("Submit_Reloan_applications_click")
        } else {
            trackOrderEvent("Submit_firstloan_applications_click")
        }
    }

    /**
     * bizId is passed explicitly, so the temp biz id is used only when bizId is empty.
     */
    fun trackSubmitSuccess(isReLoan: Boolean, bizId: String) {
        if (isReLoan) {
            trackOrderEvent("Reloan_submit_success", bizId)
        } else {
            trackOrderEvent("Firstloan_submit_success", bizId)
        }
    }

    fun trackAutomaticRepayment(orderStatus: String?) {
        // Only the exact status loan_confirm selects the withhold event. Null or any other status
        // takes the automatic repayment event.
        if ("loan_confirm" == orderStatus) {
            EventManager.trackEvent("With_hold_click")
        } else {
            EventManager.trackEvent("Start_Automatic_Repayment_click")
        }
    }

    fun trackFirstRelationship() {
        EventManager.trackEvent("First_relationship_choose")
    }

    fun getAutomaticRepaymentPage(orderStatus: String?): String {
        // This uses the same status test as trackAutomaticRepayment, so the page name matches the
        // event sent.
        return if ("loan_confirm" == orderStatus) {
            "With_hold_agree_page"
        } else {
            "Start_Automatic_Repayment_page"
        }
    }

    fun trackAddToWishlist() {
        trackOrderEvent("fb_mobile_add_to_wishlist")
    }

    fun trackReviewWithholding() {
        EventManager.trackEvent("Review_withholding_click")
    }

    fun trackLoanAgreement() {
        trackOrderEvent("Loan_agreement_click")
    }

    fun trackBankInfoNull() {
        trackOrderEvent("Bank_info_null")
    }

    fun trackAddNewCard() {
        EventManager.trackEvent("Add_new_card_click")
    }

    fun trackCreditIncrease() {
        trackOrderEvent("Credit_increase_order_confirmation_click")
    }

    fun trackCouponConfirm() {
        trackOrderEvent("NewCustomer_AmountUp_Coupon_Receive")
    }

    /**
     * The default and an explicit null both become NORMAL, so exactly one type code is always
     * sent. The three repayment methods below follow the same rule.
     */
    fun trackOfflineRepayment(orderType: Int? = OrderType.NORMAL.type) {
        trackOrderTypes("Offline_Repayment_click", orderType ?: OrderType.NORMAL.type)
    }

    fun trackOfflineTransfer(orderType: Int? = OrderType.NORMAL.type) {
        trackOrderTypes("Offline_Transfer_click", orderType ?: OrderType.NORMAL.type)
    }

    fun trackOnlineRepayment(orderType: Int? = OrderType.NORMAL.type) {
        trackOrderTypes("Online_Repayment_click", orderType ?: OrderType.NORMAL.type)
    }

    fun trackAuthorizedRepayment(orderType: Int? = OrderType.NORMAL.type) {
        trackOrderTypes("Authorized_Repayment_click", orderType ?: OrderType.NORMAL.type)
    }

    fun trackClickDays(days: Long?) {
        // The value is inserted into the event name, for example 7 gives click_7days.
        trackOrderEvent("click_${days}days")
    }

    fun trackBackPressed(isReapply: Boolean) {
        if (isReapply) {
            trackOrderEvent("OldCustomer_Order_Confirmation_Back")
        } else {
            trackOrderEvent("NewCustomer_Order_Confirmation_Back")
        }
    }

    fun trackAmountReduce(amount: Int, nextAmount: Int) {
        // Unlike trackOrderEvent, OrderID here is always the temp biz id, with no order id
        // fallback and no loanType. The change is also reported to Analytics as Minus.
        val map = HashMap<String, Any>()
        map["currentAmount"] = amount
        map["nextAmount"] = nextAmount
        val txid = AccountManager.getTempBizId()
        map["OrderID"] = txid
        EventManager.trackEventWithParams("Order_confirmation_amount_reduce", map)
        Analytics.trackAmountChange("Order_confirmation", "Minus")
    }

    fun trackAmountAdd(amount: Int, nextAmount: Int) {
        // This mirrors trackAmountReduce but reports the Analytics change as Plus.
        val map = HashMap<String, Any>()
        map["currentAmount"] = amount
        map["nextAmount"] = nextAmount
        val txid = AccountManager.getTempBizId()
        map["OrderID"] = txid
        EventManager.trackEventWithParams("Order_confirmation_amount_add", map)
        Analytics.trackAmountChange("Order_confirmation", "Plus")
    }

    fun trackRelationshipChoose(which: Int) {
        // Index 0 maps to the first relationship and 1 to the second. Any other value sends
        // nothing.
        if (which == 0) {
            trackFirstRelationship()
        } else if (which == 1) {
            trackSecondRelationship()
        }
    }

    fun trackSecondRelationship() {
        EventManager.trackEvent("Second_relationship_choose")
    }
}
