/*
 * Shows a home-screen loan card that reflects one order's state and passes clicks to a
 * caller-supplied callback. bind stores the order and the callback, fills the amount, period and
 * stage texts, styles the status button and logs an exposure event. getPlusStatus reads the stored
 * order each time it is called. Until bind runs, clicks reach no callback but are still tracked
 * with status Apply.
 */
package com.fenvirex.dompet.loan.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.currency.RegionFormatterFactory
import app.tracking.EventTracker
import com.lanvaza.vn.commonres.model.OrderBean
import com.nigeria.quickash.R.color as ColorRes
import com.nigeria.quickash.R.drawable as DrawableRes
import com.nigeria.quickash.R.id as IdRes
import com.nigeria.quickash.R.layout as LayoutRes

/**
 * Home 狀態按鈕
 * - 接入 `view_loan_plus.xml`
 * - onClick 透傳給上層 callback
 */
class LoanPlusView : LinearLayout {

    private var titleView: View? = null
    private var statusText: TextView? = null
    private var applyAmountText: TextView? = null
    private var periodText: TextView? = null
    private var stageText: TextView? = null
    private var lineView: View? = null

    private var order: OrderBean? = null
    var callback: ((PlusStatus) -> Unit)? = null

    /**
     * The checks run in a fixed order, so an order that is both under review and refused reports
     * UNDER_REVIEW. A null order, or one that matches none of the checks, maps to Apply.
     */
    private fun getPlusStatus(): PlusStatus {
        val order = this.order
        return if (order != null) {
            if (order.isUnderReview()) {
                PlusStatus.UNDER_REVIEW
            } else if (order.isStateRefused()) {
                PlusStatus.REJECTED
            } else if (order.isOutstanding()) {
                PlusStatus.LOAN_IN_PROGRESS
            } else {
                PlusStatus.Apply
            }
        } else {
            PlusStatus.Apply
        }
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initViews()
    }

    private fun initViews() {
        // Because attachToRoot is true, the returned view is this layout itself, and the lookups
        // below search its inflated children.
        val view = LayoutInflater.from(context).inflate(LayoutRes.view_loan_plus, this, true)
        titleView = view.findViewById(IdRes.tv_plus_apply_tittle)
        statusText = view.findViewById(IdRes.tv_plus_status)
        applyAmountText = view.findViewById(IdRes.tv_plus_apply_amount)
        periodText = view.findViewById(IdRes.tv_plus_period)
        stageText = view.findViewById(IdRes.tv_plus_stage)
        lineView = view.findViewById(IdRes.view_line)

        // 整體點擊與 status 點擊都回呼
        setOnClickListener { onPlusClick() }
        // Both listeners go through onPlusClick, so a tap on the status text and a tap elsewhere
        // on the card report the same status.
        statusText?.setOnClickListener { onPlusClick() }
    }

    /**
     * Each call replaces the callback. A null order switches the card to fixed placeholder values
     * with Apply styling and shows the title and divider again.
     */
    fun bind(order: OrderBean?, callback: (PlusStatus) -> Unit) {
        this.callback = callback
        this.order = order
        order?.let { order ->
            titleView?.visibility = View.GONE
            lineView?.visibility = View.GONE

            applyAmountText?.text = RegionFormatterFactory.create().formatAmount(order.getApplyAmount(), false)
            periodText?.text = order.getApplyPeriod()
            // A null period falls back to 2, so the text becomes " 2 stage".
            stageText?.text = " ${order.getPeriod() ?: 2} stage"

            val plusStatus = getPlusStatus()
            statusText?.text = PlusStatus.titleOf(plusStatus.key())

            // Both branches set the colour and the background. A view rebound from a refused order
            // to another status therefore loses the warning style.
            if (plusStatus.key() == PlusStatus.REJECTED.key()) {
                statusText?.setTextColor(resources.getColor(ColorRes.plus_loan_warn))
                statusText?.setBackgroundResource(DrawableRes.bg_plus_button_stoke_refused)
            } else {
                statusText?.setTextColor(resources.getColor(ColorRes.plus_loan_normal))
                statusText?.setBackgroundResource(DrawableRes.bg_plus_button_stoke)
            }
        } ?: run {
            titleView?.visibility = View.VISIBLE
            lineView?.visibility = View.VISIBLE
            applyAmountText?.text = RegionFormatterFactory.create().formatAmount("200000", false)
            statusText?.text = PlusStatus.titleOf(PlusStatus.Apply.key())
            statusText?.setTextColor(resources.getColor(ColorRes.plus_loan_normal))
            statusText?.setBackgroundResource(DrawableRes.bg_plus_button_stoke)
            periodText?.text = "14 days"
            stageText?.text = "2 stage"
        }

        // The status is computed from the order that was just stored.
        EventTracker.trackButtonState("home_addLoan_exp", getPlusStatus().trackingName())
    }

    /** 點擊回呼 */
    private fun onPlusClick() {
        // The callback runs before the click is logged, and each of the two computes the status
        // from the same stored order.
        callback?.invoke(getPlusStatus())
        EventTracker.trackButtonState("home_addLoan_ck", getPlusStatus().trackingName())
    }
}
