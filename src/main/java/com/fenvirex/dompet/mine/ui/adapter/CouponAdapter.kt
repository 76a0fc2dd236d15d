/*
 * RecyclerView adapter over a caller-owned list. Each row is inflated from the coupon item layout,
 * and its three text views are looked up once in the holder. Binding fills them with the formatted
 * amount, the name and the formatted expiry.
 */
package com.fenvirex.dompet.mine.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fenvirex.dompet.mine.model.CouponBean
import com.lanvaza.vn.commonres.utils.FormatUtils
import com.nigeria.quickash.R

/** The coupon list: amount, name and expiry date of each coupon. */
class CouponAdapter(private val coupons: ArrayList<Any>, private val context: Context) : RecyclerView.Adapter<CouponAdapter.Holder>() {
    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val amount: TextView = view.findViewById(R.id.tv_coupon_amount)
        val name: TextView = view.findViewById(R.id.tv_coupon_name)
        val expire: TextView = view.findViewById(R.id.tv_coupon_expire)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(context).inflate(R.layout.item_mine_coupon, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        // The list is typed Any, so each element must be a CouponBean or this cast throws
        // ClassCastException.
        val coupon = coupons[position] as CouponBean
        holder.amount.text = FormatUtils.formatMoney(coupon.amount, true)
        holder.name.text = coupon.name
        holder.expire.text = FormatUtils.formatDate(coupon.expireTime)
    }

    /**
     * The count reads the caller's list directly, so it reflects whatever that list holds when
     * RecyclerView asks.
     */
    override fun getItemCount() = coupons.size
}
