/*
 * Renders coupons as single-choice radio rows. The chosen index is kept in selected, with -1
 * meaning none, and is exposed as a one-element id list.
 */
package com.fenvirex.dompet.loan.ui.adapter

import android.view.ViewGroup
import android.widget.CheckedTextView
import androidx.recyclerview.widget.RecyclerView
import com.lanvaza.vn.commonres.model.CouponInfo
import com.lanvaza.vn.commonres.utils.FormatUtils
import com.nigeria.quickash.R

/** The coupons usable for an order (one chosen at a time, the first by default). */
class ChooseCouponAdapter(private val coupons: List<CouponInfo>) : RecyclerView.Adapter<ChooseCouponAdapter.Holder>() {
    class Holder(val view: CheckedTextView) : RecyclerView.ViewHolder(view)

    private var selected = -1
    private var selectedAmount = ""

    /**
     * This does not call notifyDataSetChanged, so it only shows if called before binding or
     * followed by a notify.
     */
    fun selectDefault() {
        selected = if (coupons.isEmpty()) -1 else 0
    }

    /**
     * The indices check also rejects -1, so no selection returns null rather than an empty list.
     */
    fun selectedCouponIds(): List<*>? = if (selected in coupons.indices) listOf(coupons[selected].couponId) else null

    fun setSelectedAmount(amount: String) {
        selectedAmount = amount
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(CheckedTextView(parent.context).apply {
        setPadding(40, 30, 40, 30)
        setCheckMarkDrawable(android.R.drawable.btn_radio)
    })

    override fun getItemCount() = coupons.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.view.text = holder.view.context.getString(R.string.loan_coupon_amount, FormatUtils.formatMoney(coupons[position].worth, true))
        holder.view.isChecked = position == selected
        holder.view.setOnClickListener {
            // Tapping the checked row clears it. With selected at 2, tapping row 2 gives -1 and
            // tapping row 0 gives 0, and the full rebind unchecks the old row.
            selected = if (selected == position) -1 else position
            notifyDataSetChanged()
        }
    }
}
