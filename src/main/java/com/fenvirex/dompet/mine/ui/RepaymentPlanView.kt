/*
 * Vertical list that rebuilds itself from a list of periods. It inflates one bound row per period
 * and attaches each row to itself.
 */
package com.fenvirex.dompet.mine.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import com.lanvaza.vn.commonres.model.RepaymentBean
import com.lanvaza.vn.commonres.utils.FormatUtils
import com.nigeria.quickash.R
import minebinding.ItemRepaymentPlanBinding

/** An order's repayment plan: one row (due date, amount) per period. */
class RepaymentPlanView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    init {
        orientation = VERTICAL
    }

    fun bind(periods: List<RepaymentBean>?, withSymbol: Boolean) {
        // Old rows are removed first, so binding again replaces the plan and a null list leaves it
        // empty.
        removeAllViews()
        periods?.forEach { period ->
            val row = DataBindingUtil.inflate<ItemRepaymentPlanBinding>(LayoutInflater.from(context), R.layout.item_repayment_plan, this, true)
            // shouldTime is parsed as a number, so text that is not a number reaches formatDate as
            // null.
            row.dateText.text = FormatUtils.formatDate(period.shouldTime?.toLongOrNull())
            // withSymbol is passed through to the money formatter.
            row.amountText.text = FormatUtils.formatMoney(period.shouldTotalAmount, withSymbol)
        }
    }
}
