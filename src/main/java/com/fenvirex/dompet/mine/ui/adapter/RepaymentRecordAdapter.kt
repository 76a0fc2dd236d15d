/*
 * Shows repayment records in a RecyclerView, one row per entry with the paid amount and payment
 * date. The list is fixed at construction, and getItemCount reports its size with null entries
 * included.
 */
package com.fenvirex.dompet.mine.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lanvaza.vn.commonres.model.RepaymentRecordBean
import com.lanvaza.vn.commonres.utils.FormatUtils
import com.nigeria.quickash.R.layout as MineLayoutIds
import com.nigeria.quickash.R.id as IdResources

class RepaymentRecordAdapter(
    private val data: List<RepaymentRecordBean?>
) : RecyclerView.Adapter<RepaymentRecordAdapter.VH>() {

    /**
     * Views are looked up on first access, at the first bind, and then kept in the holder.
     */
    inner class VH(view: View) : RecyclerView.ViewHolder(view) {
        val tvPaidAmount by lazy { view.findViewById<TextView>(IdResources.tv_paid_amount) }
        val tvPaidDate by lazy { view.findViewById<TextView>(IdResources.tv_paid_date) }
     }

    override fun onBindViewHolder(holder: VH, position: Int) {
        // A null entry still gets a row; its amount and date reach FormatUtils as null.
        data[position].let {bean->
            holder.tvPaidAmount.text = FormatUtils.formatMoney(bean?.factAmount, true)
            holder.tvPaidDate.text = FormatUtils.formatDate(bean?.createTime)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val view = LayoutInflater.from(parent.context).inflate(
            MineLayoutIds.item_repayment_record,
            parent,
            false
        )
        return VH(view)
    }

    override fun getItemCount(): Int = data.size
}
