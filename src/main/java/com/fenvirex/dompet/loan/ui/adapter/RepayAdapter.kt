/*
 * Lists the repayment periods of one order, showing each period's amount, due date and status,
 * with a checkbox for choosing which periods to pay. bindOrder must run first: it stores the
 * select-all listener and fills selectStates, which bindItem uses to hide, force-tick or free each
 * checkbox. Whenever a checkbox changes, getPeriodState rebuilds selectedIndexes from the
 * checkboxes currently on screen and classifies the freely selectable periods. The result is then
 * posted to the listener as a select-all or clear-all signal. selectedIndexes is also what
 * bindItem reads back to restore ticks on recycled rows.
 */
package com.fenvirex.dompet.loan.ui.adapter

import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lanvaza.vn.commonres.model.OrderBean
import com.lanvaza.vn.commonres.model.RepaymentBean
import app.currency.RegionFormatterFactory
import com.lanvaza.vn.commonres.utils.DateUtils
import com.lanvaza.vn.commonres.utils.LongParser
import com.lanvaza.vn.commonres.utils.Logger
import res.R
import callback.SelectAllListener

class RepayAdapter : BaseQuickAdapter<RepaymentBean, BaseViewHolder>(R.layout.public_repayment_home_item) {
    private var selectAllListener:SelectAllListener? = null
    var showDiscount: Boolean = false
    // Per period: 0 = no checkbox, 1 = checked and locked, 2 = freely selectable
    var selectStates: IntArray? = null
    /**
     * Holds 1-based period numbers joined by commas, for example "1,3", and is rewritten only by
     * updateSelectedIndexes.
     */
    var selectedIndexes:String = ""
    /**
     * ILLEGAL covers a mix of ticked and unticked selectable periods, or a null selectStates;
     * dispatchSelectAll sends nothing for it.
     */
    enum class PeriodState {
        ILLEGAL, DEFAULT, ALL_SELECT
    }

    companion object

    /**
     * Flips the detail layout, then picks the icon from the new visibility: collapse when the
     * details are now shown, expand otherwise, including when the layout is missing.
     */
    private fun toggleExpand(layout: View?, imageView: ImageView, view: View) {
        layout?.apply {
            visibility = if (visibility == View.VISIBLE) View.GONE else View.VISIBLE
        }
        val resId = if (layout != null && layout.visibility == View.VISIBLE) {
            R.drawable.ic_repaid_collapse
        } else {
            R.drawable.ic_repaid_expand
        }
        imageView.setImageResource(resId)
    }

    /**
     * The state is computed right away but delivered through post, so the listener runs after the
     * current check-change event has finished.
     */
    private fun onCheckChanged(buttonView: CompoundButton, isChecked: Boolean) {
        selectAllListener?.run {
            val periodState = getPeriodState()
            buttonView.post {
                dispatchSelectAll(periodState)
            }
        }
    }

    private fun dispatchSelectAll(periodState: PeriodState) {
        if (periodState == PeriodState.DEFAULT) {
            selectAllListener!!.onSelectAll(false)
        } else if (periodState == PeriodState.ALL_SELECT) {
            selectAllListener!!.onSelectAll(true)
        }
    }
    override fun convert(holder: BaseViewHolder, item: RepaymentBean) {
        bindItem(holder,item)
    }

    /**
     * Compares whole tokens, so with "1,12" index 0 (period 1) matches, but index 1 (period 2)
     * does not, because "12" is not equal to "2".
     */
    fun isIndexSelected(index: Int): Boolean {
        if (selectedIndexes.isNullOrEmpty()) {
            return false
        }
        if (selectedIndexes.contains(",")) {
            val items = selectedIndexes.split(",")
            items.forEach {
                if (it.equals((index + 1).toString())) {
                    return true
                }
            }
        } else {
            if (selectedIndexes.equals((index + 1).toString())) {
                return true
            }
        }
        return false
    }
    /**
     * Statuses 1, 3, 5 and 6 are labelled Repaid, with details collapsed behind the expand icon.
     * Status 2 is Overdue, with details always open. Any other status has no label and open
     * details.
     */
    private fun bindItem(holder: BaseViewHolder, item: RepaymentBean) {
        val index = getItemPosition(item)
        val repayAmount = item.shouldTotalAmount
        val status = item.state
        holder.setText(R.id.tv_part, "Stage ${index + 1}/${itemCount}")
        holder.setText(R.id.tv_amount, RegionFormatterFactory.create().formatAmount(repayAmount, true))
        holder.setText(R.id.tv_repayment_date, item.shouldTime?.let { DateUtils.formatDate(it.toLong()) })
        val lineView = holder.getViewOrNull<View>(R.id.view_line)
        // Only the last row hides its divider, and only the last row may show the discount label.
        lineView?.visibility = if (index == itemCount - 1) View.GONE else View.VISIBLE
        holder.setVisible(R.id.tv_discount, (index + 1) == itemCount && showDiscount)
        val expandIcon = holder.getViewOrNull<ImageView>(R.id.iv_repay_expand)
        val layoutView = holder.getViewOrNull<View>(R.id.repay_expand_layout)
        expandIcon?.setOnClickListener { toggleExpand(layoutView, expandIcon,it) }
        when (status) {
            1, 2, 3,5,6 -> {
                holder.setVisible(R.id.tv_status, true)
                var type = R.drawable.repay_status_1
                var text = "Repaid"
                var isRepaid = true
                if (status == 2) {
                    type = R.drawable.repay_status_2
                    text = "Overdue"
                    isRepaid = false
                }
                holder.setBackgroundResource(R.id.tv_status,type)
                holder.setText(R.id.tv_status,text)
                if (isRepaid){
                    expandIcon?.visibility = View.VISIBLE
                    layoutView?.visibility = View.GONE
                } else {
                    expandIcon?.visibility = View.GONE
                    layoutView?.visibility = View.VISIBLE
                }
            }

            else -> {
                holder.setVisible(R.id.tv_status, false)
                expandIcon?.visibility = View.GONE
                layoutView?.visibility = View.VISIBLE
            }
        }
        val checkBox: CheckBox = holder.getView(R.id.cb_choose)
      // This visibility is what the holder carried before selectStates is applied below. A reused
      // holder is unticked here unless this period is selected.
      checkBox.isChecked = isIndexSelected(index) && checkBox.visibility == View.VISIBLE

        // This listener is set before selectStates is applied, so the forced tick for a state-1
        // period can itself fire onCheckChanged when the box was unticked.
        checkBox.setOnCheckedChangeListener { compoundButton, b ->
            onCheckChanged(compoundButton, b)
        }
        // If selectStates is null, the checkbox keeps whatever visibility and enabled flag the
        // recycled holder had.
        selectStates?.run {
            holder.setVisible(R.id.cb_choose, this.get(index) != 0)
            if (this.get(index) == 1){
                checkBox.isChecked = true
                checkBox.isEnabled = false
            } else checkBox.isEnabled = true
        }
    }
    /**
     * With selectStates [1,2,2], ticking periods 2 and 3 gives ALL_SELECT, ticking neither gives
     * DEFAULT, and ticking only one gives ILLEGAL. With no state-2 periods, an empty array yields
     * DEFAULT and a non-empty one yields ALL_SELECT.
     */
    fun getPeriodState():PeriodState{

        updateSelectedIndexes()
        var state = PeriodState.ILLEGAL
        var temp = mutableListOf<Boolean>()
        selectStates?.forEachIndexed { index, i ->
            if (i ==2){
                temp.add(isIndexSelected(index))
            }
        }
        if (temp.size > 0) {
            val uniqueSet = temp.toSet()
            if (uniqueSet.size == 1) {
                val isAllSel = temp[0]
                if (isAllSel) {
                    state = PeriodState.ALL_SELECT
                } else {
                    state = PeriodState.DEFAULT
                }
            }
        } else {
            selectStates?.run {
                if (selectStates!!.size == 0) {
                    state = PeriodState.DEFAULT
                } else {
                    state = PeriodState.ALL_SELECT
                }
            }
        }
        Logger.info("RepayAdapter getState:${state}")
        return state
    }
    /**
     * Positions for which getViewByPosition yields no view are skipped, as are hidden or unticked
     * boxes. The result therefore reflects only rows whose checkbox views can be found.
     */
    fun updateSelectedIndexes(): String {
        val repaySelect = StringBuilder()
        repeat(itemCount) {
            val checkBox: View? = getViewByPosition(it, R.id.cb_choose)
            Logger.info("RepayAdapter getSelected i=${it} view:$checkBox")
            if (checkBox == null) return@repeat

            if (checkBox.visibility == View.VISIBLE) {
                if ((checkBox as CheckBox).isChecked) {
                    if (repaySelect.isNotEmpty()) {
                        repaySelect.append(",")
                    }
                    repaySelect.append((it + 1).toString())
                }
            }
        }

        selectedIndexes = repaySelect.toString()
        Logger.info("RepayAdapter itemCount= $itemCount repaySelect:${repaySelect}  this=$this")
        return repaySelect.toString()
    }


    fun bindOrder(orderData: OrderBean,listener: SelectAllListener){
        selectAllListener = listener
        selectStates = IntArray(orderData.repaymentList.size)
        var temp = 0.0
        // Periods with status 1, 3, 5 or 6 get no checkbox. For the rest, overdue balances are
        // summed in order, and a period is ticked and locked while the running total stays within
        // amountDue plus couponAmount. Example: amountDue 300, coupon 0 and balances 100, 150, 100
        // give totals 100, 250 and 350, so the states are 1, 1 and 2.
        orderData.repaymentList.forEachIndexed { index, repaymentBean ->
            val status = repaymentBean.state
            if (status == 1 || status == 3 || status == 5 ||
                status == 6) {
                selectStates!![index] = 0
            } else {
                // overdueBalance must be non-null for every period outside those statuses, or the
                // !! throws.
                temp += (LongParser.parseToDouble(repaymentBean.overdueBalance!!))
                val chooseAble =
                    (temp <= LongParser.parseToDouble(orderData.amountDue) + LongParser.parseToDouble(orderData.couponAmount))
                if (chooseAble) {
                    selectStates!![index] = 1
                } else {
                    selectStates!![index] = 2
                }
            }
        }
    }
}
