/*
 * Shows a fully repaid order inside OrderDetailActivity. The order arrives as a serialized
 * OrderBean under "selectOrder" in the fragment arguments. initView first themes the host's title
 * bar, then copies the order's amounts, dates, coupon, penalty and repayment history into the
 * binding. Coupon, penalty and history rows are hidden when their data is empty or zero. Tapping
 * the toggle view flips the details section and animates the arrow through rotateArrow.
 */
package com.fenvirex.dompet.mine.ui

import databinding.RepaidBinding
import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import androidx.recyclerview.widget.LinearLayoutManager
import com.fenvirex.dompet.mine.ui.adapter.RepaymentRecordAdapter
import com.fenvirex.dompet.mine.viewmodel.RepaymentRecordViewModel
import com.lanvaza.vn.commonres.model.OrderBean
import com.lanvaza.vn.commonres.utils.FormatUtils as CommonFormatUtils
import com.lorririx.framworklib.base.BaseFragmentBinding
import config.AppConfig
import com.nigeria.quickash.R.color as ColorResources
import com.nigeria.quickash.R.drawable as DrawableResources
import com.nigeria.quickash.R.layout as MineLayoutIds

class RepaidFragment : BaseFragmentBinding<RepaymentRecordViewModel, RepaidBinding>() {
    /**
     * Built on first access, which happens only when the order has repayment records to list.
     */
    private val layoutManager: LinearLayoutManager by lazy {
        LinearLayoutManager(context)
    }

    override fun getLayoutId(): Int = MineLayoutIds.repaid_fragment

    override fun initView(view: View, savedInstanceState: Bundle?) {
        setupTitleAndClick()
        bindOrderData()
    }

    private fun setupTitleAndClick() {
        hideTitle()
        (activity as OrderDetailActivity).applyThemedTitleBar(DrawableResources.icon_order_detail_finish)
        if (AppConfig.isNightMode()) {
            contentView?.setBackgroundResource(ColorResources.transparent)
        }
        mViewDataBinding?.content?.toggleView?.setOnClickListener {
            toggleDetails()
        }
    }

    private fun bindOrderData() {
        // With no "selectOrder" argument, order is null: period becomes an empty string, and the
        // coupon, penalty and record rows are all hidden.
        val order = arguments?.getSerializable("selectOrder") as OrderBean?
        val amount = CommonFormatUtils.formatMoney(order?.applyAmount, true)
        val period = order?.applyPeriod ?: ""
        val applyDate = CommonFormatUtils.formatDate(order?.applyTime)
        val expiryDate = CommonFormatUtils.formatDate(order?.periodTime)
        val repayBean = order?.repayBean?.summaryInfo
        val paidAmount = CommonFormatUtils.formatMoney(repayBean?.paidAmount, true)
        val rawPenalty = repayBean?.penaltyAmount ?: ""
        val rawCoupon = repayBean?.couponAmount ?: ""
        val recordList = order?.repayBean?.historyRepaymentList

        mViewDataBinding?.let { binding ->
            binding.content.tvAmount.text = amount
            binding.content.tvPeriod.text = period
            binding.content.tvApplyTime.text = applyDate
            binding.content.tvPeriodTime.text = expiryDate
            binding.content.tvPaidAmount.text = paidAmount
            binding.content.tvRepayAmount.text = amount

            // Zero is matched only as the exact strings "0.00" and "0", so a value such as "0.0"
            // still shows the row, formatted through formatMoney.
            if (rawCoupon.isEmpty() || rawCoupon == "0.00" || rawCoupon == "0") {
                binding.content.couponLayout.visibility = View.GONE
            } else {
                binding.content.couponLayout.visibility = View.VISIBLE
                binding.content.tvCoupon.text = CommonFormatUtils.formatMoney(rawCoupon, true)
            }

            if (rawPenalty.isEmpty() || rawPenalty == "0.00" || rawPenalty == "0") {
                binding.content.penaltyLayout.visibility = View.GONE
            } else {
                binding.content.penaltyLayout.visibility = View.VISIBLE
                binding.content.tvPenalty.text = CommonFormatUtils.formatMoney(rawPenalty, true)
            }

            if (recordList.isNullOrEmpty()) {
                binding.recordList.visibility = View.GONE
            } else {
                binding.recordList.visibility = View.VISIBLE
                // A new adapter is built from the list each time data is bound, and the shared
                // lazy layoutManager is attached alongside it.
                binding.recordList.adapter = RepaymentRecordAdapter(recordList)
                binding.recordList.layoutManager = layoutManager
            }
        }
    }

    // Shows or hides the details section and rotates the toggle arrow to match.
    fun toggleDetails() {
        val detailsView = mViewDataBinding?.content?.detailsView
        val visibility = detailsView?.visibility
        if (visibility != null && visibility == View.VISIBLE) {
            detailsView?.visibility = View.GONE
        } else {
            detailsView?.visibility = View.VISIBLE
        }
        // visibility is read before the change, so true here means the section has just been
        // hidden; rotateArrow then turns 0 to 180 degrees, otherwise 180 to 0.
        rotateArrow(visibility == View.VISIBLE)
    }

    fun rotateArrow(isExpanded: Boolean) {
        // Both directions pivot on the view's centre, at 0.5f of its own width and height.
        var rotate: Animation = RotateAnimation(
            180f, 0f, Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        )
        if (isExpanded) {
            rotate = RotateAnimation(
                0f, 180f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f
            )
        }
        // fillAfter keeps the arrow at its end angle once the 500 ms animation finishes, instead
        // of snapping back.
        rotate.fillAfter = true
        rotate.duration = 500
        mViewDataBinding?.content?.toggleView?.startAnimation(rotate)
    }
}
