/*
 * Renders a list of loan products as selectable chips, marking one as selected and flagging locked
 * ones. A tap goes through onProductClick, which rejects locked items with a toast and ignores the
 * row that is already selected. Otherwise it stores the new position, redraws every row, and only
 * then reports the choice to the registered listener. The only shared state is selectedPosition,
 * which bindItem reads to pick colours and backgrounds. It starts at 0, so the first row is shown
 * as selected before any tap or call to setSelectedPosition.
 */
package com.fenvirex.dompet.loan.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lanvaza.vn.commonres.base.BaseApplicationFramework
import com.lanvaza.vn.commonres.model.ProductsModel
import com.lanvaza.vn.commonres.utils.CommonStringUtils
import com.lanvaza.vn.commonres.utils.ToastUtils
import com.lorririx.commonui.extension.setEndDrawableRes
import com.lorririx.commonui.extension.setTextOrHide
import res.R

class ProductAdapter(private val data: List<ProductsModel?>) :
    RecyclerView.Adapter<ProductAdapter.VH>() {

    private var selectedPosition = 0

    private var productSelectListener: OnProductSelectListener? = null

    /**
     * Calls notifyDataSetChanged so both the old and the new selected rows are rebound. There is
     * no range check, so a position outside the list leaves every row unselected.
     */
    fun setSelectedPosition(position: Int) {
        this.selectedPosition = position
        notifyDataSetChanged()
    }

    fun setProductSelectListener(productSelectListener: OnProductSelectListener) {
        this.productSelectListener = productSelectListener
    }
    /**
     * Colours are resolved once, on first use, from the application's resources rather than from
     * the parent view.
     */
    private val selectColor: Int  by lazy { BaseApplicationFramework.getInstance().resources.getColor(R.color.white) }
    private val selectBackground  by lazy {R.drawable.loan_product_selected }
    private val unSelectBackground  by lazy { R.drawable.loan_product_unselected}
    private val unableBackground  by lazy { R.drawable.loan_product_unable }
    private val unSelectColor  by lazy { BaseApplicationFramework.getInstance().resources.getColor(R.color.common_all_6)  }


    override fun getItemCount() = data.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        return VH(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_order_product, parent, false)
        )
    }

    inner class VH(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val rlProductItem  by lazy { itemView.findViewById<RelativeLayout>(R.id.rl_product_item)  }
        val tvProduct  by lazy {itemView.findViewById<TextView>(R.id.tv_product) }
        val tvDiscount  by lazy {itemView.findViewById<TextView>(R.id.tv_discount) }
        val ivLock  by lazy {itemView.findViewById<ImageView>(R.id.iv_lock) }
    }

    /**
     * A locked item never becomes selected, and the listener is not told about it. A tap on the
     * current row is also dropped, so the listener fires only on an actual change.
     */
    private fun onProductClick(item: ProductsModel?, position: Int, view: View) {
        if ((item?.isLock == true)) {
            ToastUtils.show("Multiple loans and improve credit to unlock.")
            return
        }
        if (selectedPosition == position) {
            return
        }
        setSelectedPosition(position)
       productSelectListener?.onProductSelected(position, item)
    }

    private fun bindItem(holder: VH, position: Int) {
        val item = data[position]
        // A null item or null intervalType reaches the formatter as -1, and a null intervalStart
        // renders as the text null.
        holder.tvProduct.text =
            "${item?.intervalStart} ${CommonStringUtils.formatIntervalType(item?.intervalType ?: -1)}"
        // The selected style wins over the locked style, so a locked row chosen through
        // setSelectedPosition still gets the selected background. Only unselected rows tell locked
        // and unlocked apart.
        if (selectedPosition == position) {
            holder.tvProduct.setTextColor(selectColor)
            holder.tvProduct.setBackgroundResource(selectBackground)
        } else {
            holder.tvProduct.setTextColor(unSelectColor)
            if ((item?.isLock == true)) {
                holder.tvProduct.setBackgroundResource(unableBackground)
            } else {
                holder.tvProduct.setBackgroundResource(unSelectBackground)
            }
        }

        if ((item?.isLock == true)) {
            holder.ivLock.visibility = View.VISIBLE
            holder.tvDiscount.visibility = View.GONE
        } else {
            holder.ivLock.visibility = View.GONE
            holder.tvDiscount.setTextOrHide(item?.discountDesc)
            holder.tvDiscount.setEndDrawableRes(R.drawable.icon_arrow_down_white)
        }

        // The click closure captures position at bind time. This stays correct because every
        // selection change rebinds all rows.
        holder.rlProductItem.setOnClickListener { v -> onProductClick(item, position, v) }
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        bindItem(holder, position)
    }

    interface OnProductSelectListener {
        fun onProductSelected(position: Int, model: ProductsModel?)

    }
}
