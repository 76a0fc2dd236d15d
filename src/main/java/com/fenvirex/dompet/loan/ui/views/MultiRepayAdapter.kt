/*
 * Lists repayable orders; each row holds a nested RepayAdapter of instalments, a coupon row and a
 * repay button. Selecting every instalment (settle) switches a row's amount to the settle amount.
 * For the row at enableCouponIndex, the amount also has a coupon deducted: the bound coupon that
 * matches the selection, or else the coupon cached in AccountManager. setAvailableCoupon stores
 * the coupon count and the selection callback, then refreshes the coupon row. The repay button
 * builds a RepayParam from the nested selection and opens RepayDialog.
 */
package com.fenvirex.dompet.loan.ui.views

import com.chad.library.adapter.base.BaseQuickAdapter
import callback.SelectAllListener
import orderutils.OrderAmountUtils
import account.AccountManager
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.currency.RegionFormatterFactory
import app.tracking.EventTracker
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvirex.dompet.loan.ui.adapter.RepayAdapter
import com.fenvirex.dompet.loan.ui.dialog.RepayDialog
import com.lanvaza.vn.commonres.model.CouponMapping
import com.lanvaza.vn.commonres.model.OrderBean
import com.lanvaza.vn.commonres.model.RepayParam
import com.lanvaza.vn.commonres.utils.Logger
import com.lanvaza.vn.commonres.utils.LongParser
import com.lanvaza.vn.commonres.utils.ToastUtils
import com.nigeria.quickash.R.id as IdRes
import com.nigeria.quickash.R.layout as LayoutRes
import com.nigeria.quickash.R.string as StringRes

class MultiRepayAdapter : BaseQuickAdapter<OrderBean, BaseViewHolder>(LayoutRes.item_multi_repay) {
    private var availableCount: Int = 0
    /**
     * Called with the nested adapter's selected indexes when the coupon row of a settling order
     * that has no bound coupons is tapped.
     */
    private var selectionCallback: ((String) -> Unit)? = null
    /**
     * Stays 0 in this class, so only the first row gets coupon handling.
     */
    private var enableCouponIndex: Int = 0
    /**
     * Holds the last settle flag from the coupon row, so refreshCouponView can recompute the
     * amount without a new selection event.
     */
    private var settled: Boolean = false

    override fun convert(holder: BaseViewHolder, item: OrderBean) {
        bindRepayItem(holder, item)
    }

    private fun submitRepay(item: OrderBean, mAdapter: RepayAdapter) {
        val settle = mAdapter.getPeriodState() == RepayAdapter.PeriodState.ALL_SELECT
        val repayParam = RepayParam(settle)
        repayParam.setSelectedIndexes(mAdapter.updateSelectedIndexes())
        // Only a settle on an order with no bound coupons carries the cached coupon id.
        if (settle && (item.getBindCouponList().isNullOrEmpty())) {
            repayParam.couponId = AccountManager.getCouponId().orEmpty()
            repayParam.setSelectedIndexes(mAdapter.updateSelectedIndexes())
        }
        val dialog = RepayDialog(context as FragmentActivity, item, repayParam)
        dialog.show()
    }

    private fun updateSettleCoupon(item: OrderBean, settle: Boolean) {
        val tvCouponView = getViewByPosition(enableCouponIndex, IdRes.tv_coupon_value) as TextView
        val rvPeriods = getViewByPosition(0, IdRes.repayment_order) as RecyclerView
        val tvAmount = getViewByPosition(0, IdRes.tv_apply_amount) as TextView
        val repayAdapter = rvPeriods.adapter as RepayAdapter
        // On settle, the cached value is used when nothing is bound, otherwise the bound coupon
        // matching the selection; without settle, the text falls back to the available count.
        if (settle) {
            val bindCouponList = item.getBindCouponList()
            if (bindCouponList.isNullOrEmpty()) {
                tvCouponView.text = formatCouponText(AccountManager.getCouponValue())
            } else {
                tvCouponView.text = formatCouponText(getCurrentBindCoupon(item, repayAdapter)?.getCouponAmount().orEmpty())
            }
        } else {
            tvCouponView.text = formatCouponText(null)
        }
        val repayAmount = getRepayAmount(item, settle, repayAdapter, enableCouponIndex)
        Logger.info(TAG, "updateSettleCoupon settle=$settle, amount=$repayAmount")
        tvAmount.text = RegionFormatterFactory.create().formatAmount(repayAmount, false)
    }

    private fun formatCouponText(couponAmount: String?): String {
        // A non-empty amount shows as "-" followed by the formatted value. An empty or null amount
        // shows "Available: n", or nothing when n is 0.
        return if (!TextUtils.isEmpty(couponAmount)) {
            "-" + RegionFormatterFactory.create().formatAmount(couponAmount, true)
        } else {
            if (availableCount > 0) "Available: $availableCount" else ""
        }
    }

    // 結清時，若為可用券的項目，扣除綁定券或已選券的金額
    private fun getRepayAmount(item: OrderBean, settle: Boolean, adapter: RepayAdapter, pos: Int): String {
        var repayAmount = item.getAmountDue()
        if (settle) {
            repayAmount = OrderAmountUtils.getSettleAmount(item)
            // Only the coupon row deducts a coupon; other rows show the plain settle amount.
            if (pos == enableCouponIndex) {
                val couponAmount = getCurrentBindCoupon(item, adapter)?.let { LongParser.parseAmount(it.getCouponAmount()) } ?: 0.0
                Logger.info(TAG, "getRepayAmount couponAmount=$couponAmount RepayAdapter：$adapter")
                val couponValueCache: String = AccountManager.getCouponValue() ?: ""
                val couponIdCache: String = AccountManager.getCouponId() ?: ""
                // A positive bound amount takes priority over the cache, and the cache counts only
                // when both its value and its id are non-empty. For example, with no match
                // couponAmount is 0.0, so a cached value "5000" with an id set is passed to
                // subtractCoupon together with the settle amount.
                if ((couponValueCache.isNotEmpty() && couponIdCache.isNotEmpty()) || couponAmount > 0) {
                    Logger.info(TAG, "getRepayAmount couponAmount=$couponAmount , cache coupon=$couponValueCache")
                    repayAmount = if (couponAmount > 0) {
                        LongParser.subtractCoupon(couponAmount.toString(), repayAmount)
                    } else {
                        LongParser.subtractCoupon(couponValueCache, repayAmount)
                    }
                }
            }
        }
        return repayAmount
    }

    /**
     * Returns without doing anything when row 0's coupon view is not attached. Otherwise it
     * recomputes the row using the stored settle flag.
     */
    fun refreshCouponView() {
        val tvCouponView = getViewByPosition(0, IdRes.tv_coupon_value)
        if (tvCouponView != null) {
            (tvCouponView as TextView).text = formatCouponText(AccountManager.getCouponValue().orEmpty())
            updateSettleCoupon(getItem(enableCouponIndex), settled)
        }
    }

    /**
     * A coupon matches when its indexes equal the current selection. If several match, the last
     * one wins; if none match, the result is null.
     */
    private fun getCurrentBindCoupon(item: OrderBean, adapter: RepayAdapter): CouponMapping? {
        val indexes = adapter.updateSelectedIndexes()
        Logger.info(TAG, "getCurrentBindCoupon index=$indexes")
        val bindCouponList = item.getBindCouponList()
        var currentCoupon: CouponMapping? = null
        if (bindCouponList.isNullOrEmpty()) {
            currentCoupon = null
        } else {
            for (c in item.getBindCouponList()) {
                if (indexes == c.indexes) {
                    currentCoupon = c
                }
            }
        }
        return currentCoupon
    }

    fun setAvailableCoupon(availableCount: Int, onClickBind: (String) -> Unit) {
        this.availableCount = availableCount
        this.selectionCallback = onClickBind
        updateCouponVisibility()
    }

    fun updateCouponVisibility() {
        val couponLayout: View?
        if (itemCount > enableCouponIndex) {
            // The row is hidden only when there are no usable coupons and no bound coupons.
            // Otherwise its text and amount are refreshed before it is shown.
            if (availableCount <= 0 && getItem(enableCouponIndex).getBindCouponList().isNullOrEmpty()) {
                couponLayout = getViewByPosition(enableCouponIndex, IdRes.ll_coupon)
                couponLayout?.visibility = View.GONE
            } else {
                refreshCouponView()
                couponLayout = getViewByPosition(enableCouponIndex, IdRes.ll_coupon)
                couponLayout?.visibility = View.VISIBLE
            }
        }
    }

    private fun bindRepayItem(holder: BaseViewHolder, item: OrderBean) {
        val recyclerView = holder.getView<RecyclerView>(IdRes.repayment_order)
        // Each bind creates a fresh RepayAdapter, so the instalment selection of a recycled row
        // starts over.
        recyclerView.layoutManager = LinearLayoutManager(context)
        val mAdapter = RepayAdapter()
        recyclerView.adapter = mAdapter
        mAdapter.setList(item.getRepaymentList())
        mAdapter.bindOrder(item, object : SelectAllListener {
            override fun onSelectAll(settle: Boolean) {
                Logger.info(TAG, "pos=" + getItemPosition(item) + " onChange settle=$settle")
                // The position is looked up at event time. Only the coupon row stores the settle
                // flag and updates its coupon text.
                if (getItemPosition(item) == enableCouponIndex) {
                    settled = settle
                    updateSettleCoupon(item, settle)
                }
                val amount = getRepayAmount(item, settle, mAdapter, getItemPosition(item))
                Logger.info(TAG, "pos=" + getItemPosition(item) + " settle=" + settle + ", amount=$amount")
                holder.setText(IdRes.tv_apply_amount, RegionFormatterFactory.create().formatAmount(amount, false))
            }
        })

        holder.setText(IdRes.tv_order_id, item.getBizId())
        val layoutCoupon = holder.getView<View>(IdRes.ll_coupon)
        layoutCoupon.setOnClickListener { v: View? ->
            if (mAdapter.getPeriodState() == RepayAdapter.PeriodState.ALL_SELECT) {
                val list = item.getBindCouponList()
                if (list.isNullOrEmpty()) {
                    selectionCallback?.invoke(mAdapter.updateSelectedIndexes())
                } else {
                    Logger.info(TAG, "this order has bind coupon")
                }
            } else {
                ToastUtils.show(context.getString(StringRes.loan_select_coupon_tip))
            }
        }

        holder.getView<View>(IdRes.tv_repay).setOnClickListener { v: View? ->
            EventTracker.trackOrderTypes("repay_button_ck", item.orderType)
            submitRepay(item, mAdapter)
        }

        // Visibility is set on each bind so a recycled holder does not keep the coupon row at
        // other positions.
        if ((enableCouponIndex == holder.bindingAdapterPosition) && availableCount > 0) {
            holder.setVisible(IdRes.ll_coupon, true)
        } else {
            holder.setGone(IdRes.ll_coupon, true)
        }

    }

    companion object {
        private const val TAG = "MultiRepayAdapter"
    }

}
