/*
 * Builds confirm-style dialogs on the dialog_tips layout. ConfirmTipsDialog fills the title, text
 * and confirm label and forwards button taps to an optional listener, and its two subclasses only
 * fix the texts. IncreaseCouponDialog is a DialogFragment on the same layout that shows a coupon
 * worth and runs a callback on Receive.
 */
package com.fenvirex.dompet.loan.ui.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.nigeria.quickash.R
import listener.ConfirmDialogListener
import listener.OfferDialogListener
import com.lanvaza.vn.commonres.model.RaiseCreditCoupon

/** A title, a text and confirm/cancel buttons reporting to a ConfirmDialogListener. */
open class ConfirmTipsDialog(activity: Activity, title: String, content: String, confirm: String) : Dialog(activity) {
    /**
     * This stays null until setListener is called, and taps before then do nothing. Neither button
     * dismisses the dialog, so the listener has to.
     */
    private var listener: ConfirmDialogListener? = null

    init {
        setContentView(R.layout.dialog_tips)
        findViewById<TextView>(R.id.tv_title).text = title
        findViewById<TextView>(R.id.tv_content).text = content
        findViewById<TextView>(R.id.tv_confirm).apply { text = confirm; setOnClickListener { listener?.onConfirm(null) } }
        findViewById<View>(R.id.tv_cancel).setOnClickListener { listener?.cancel() }
    }

    fun setListener(listener: ConfirmDialogListener) { this.listener = listener }

    /** Agreeing reports an available raise-credit coupon. */
    fun setListener(listener: OfferDialogListener<RaiseCreditCoupon>) = setListener(object : ConfirmDialogListener {
        // The confirm payload is ignored, and every agree reports a new coupon marked available.
        override fun onConfirm(data: Any?) = listener.onAgreeClicked(RaiseCreditCoupon(isAvailable = true))
        override fun cancel() = listener.cancel()
    })
}

/** The credit-increase offer. */
class CreditIncreaseDialog(activity: Activity) :
    ConfirmTipsDialog(activity, "Increase your credit", "Complete a few more details to get a higher loan amount.", "Increase now")

/** The new-customer amount-up coupon offer shown when leaving the order confirmation. */
class NewCustomerCouponDialog(activity: Activity) :
    ConfirmTipsDialog(activity, "A coupon for you", "Claim your amount-up coupon and get a bigger loan.", "Claim") {
    private var pageName: String = ""
    fun setPageName(name: String) { pageName = name }
}

class IncreaseCouponData(val worth: String?)

/** The lucky amount-up coupon: Receive claims it. */
class IncreaseCouponDialog : DialogFragment() {
    /**
     * Both fields are set only by newInstance as plain fields, not arguments. A dialog the system
     * recreates therefore shows an empty worth, and Receive only dismisses it.
     */
    private var data: IncreaseCouponData? = null
    private var onReceive: (() -> Unit)? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.dialog_tips, container, false)
        root.findViewById<TextView>(R.id.tv_title).text = "Lucky coupon"
        root.findViewById<TextView>(R.id.tv_content).text = "Amount up: ${data?.worth ?: ""}"
        root.findViewById<TextView>(R.id.tv_confirm).apply { text = "Receive"; setOnClickListener { dismissDialog(); onReceive?.invoke() } }
        root.findViewById<View>(R.id.tv_cancel).setOnClickListener { dismissDialog() }
        return root
    }

    /**
     * isAdded skips a dialog that is not attached, and dismissAllowingStateLoss still works after
     * the host's state has been saved.
     */
    fun dismissDialog() { if (isAdded) dismissAllowingStateLoss() }

    companion object {
        fun newInstance(data: IncreaseCouponData, onReceive: () -> Unit) = IncreaseCouponDialog().also { it.data = data; it.onReceive = onReceive }
        /**
         * A fixed tag, so an instance already shown can be found with findFragmentByTag.
         */
        fun dialogTag() = "IncreaseCouponDialog"
    }
}
