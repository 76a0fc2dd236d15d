package com.fenvirex.dompet.loan.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.ViewFlipper
import com.lanvaza.vn.commonres.model.OrderBean
import com.nigeria.quickash.R
import money.MoneyFormatter
import router.Router

/** The home tab's repay card: amount due, due date, overdue days; Repay opens the bill tab. */
class HomeRepayView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    init {
        LayoutInflater.from(context).inflate(R.layout.view_home_repay, this, true)
    }

    fun setOrder(order: OrderBean, callback: (OrderBean, String) -> Unit) {
        findViewById<TextView>(R.id.tv_repay_amount).text = MoneyFormatter.format(order.amountDue, true)
        findViewById<TextView>(R.id.tv_repay_date).text = order.formatPeriodTime ?: ""
        findViewById<TextView>(R.id.tv_overdue_days).text =
            if (order.isStateOverdue()) "Overdue ${order.overdueDays ?: ""} days" else ""
        findViewById<TextView>(R.id.tv_repay).setOnClickListener {
            callback(order, "repay")
            Router.toRepayPage()
        }
    }
}

/** Bulletins scrolling one after another. */
class MarqueeView(context: Context, attrs: AttributeSet?) : ViewFlipper(context, attrs) {
    init {
        flipInterval = 3000
    }

    fun startWithList(list: List<String>) {
        removeAllViews()
        list.forEach { addView(TextView(context).apply { text = it; setSingleLine() }) }
        if (list.size > 1) startFlipping()
    }

    /** The home tab restarts it on every resume: it flips only with more than one bulletin. */
    override fun startFlipping() {
        if (childCount > 1) super.startFlipping()
    }
}
