/*
 * Shows the repayment schedule of the order passed as a serialized OrderBean under "selectOrder",
 * lets the user copy the order id, and sends the repay button to the home screen. initView wires
 * the repay click before bindOrderData fills the order field. This order works because the
 * listener reads order only when tapped.
 */
package com.fenvirex.dompet.mine.ui

import databinding.RepaymentPlanBinding
import android.os.Bundle
import android.view.View
import app.ext.setOnSingleClickListener
import app.route.RouteNavigator
import com.fenvirex.dompet.mine.viewmodel.RepaymentRecordViewModel
import com.lanvaza.vn.commonres.model.OrderBean
import app.clipboard.ClipboardHelper
import com.lorririx.framworklib.base.BaseFragmentBinding
import analytics.Analytics
import com.nigeria.quickash.R.layout as MineLayoutIds

class RepaymentPlanFragment : BaseFragmentBinding<RepaymentRecordViewModel, RepaymentPlanBinding>() {
    var order: OrderBean? = null

    override fun getLayoutId(): Int = MineLayoutIds.repayment_plan_fragment

    override fun initView(view: View, savedInstanceState: Bundle?) {
        bindRepayClick()
        bindOrderData()
    }

    private fun bindRepayClick() {
        hideTitle()
        mViewDataBinding?.repayButton?.setOnSingleClickListener {
            // Overdue orders log "Loan_detail_overdue"; pending orders, and a null order, log
            // "Loan_detail_wait".
            val eventName = if (order != null && order!!.isStateOverdue) {
                "Loan_detail_overdue"
            } else {
                "Loan_detail_wait"
            }
            Analytics.trackEvent(eventName, "Repay", mapOf("biz_id" to (order?.bizId ?: "")))
            closePage()
        }
    }

    private fun bindOrderData() {
        order = arguments?.getSerializable("selectOrder") as OrderBean?
        order?.let { selectedOrder ->
            mViewDataBinding?.repaymentView?.bind(selectedOrder.repaymentList, true)
            // The content layout is made visible only when an order was passed.
            mViewDataBinding?.contentLayout?.visibility = View.VISIBLE
            val orderId = selectedOrder.bizId ?: ""
            mViewDataBinding?.orderIdText?.text = orderId
            mViewDataBinding?.copyButton?.setOnSingleClickListener {
                ClipboardHelper(requireContext()).copyText(mViewDataBinding?.orderIdText?.text.toString())
            }
        }
    }

    /**
     * Routes to home and then finishes the hosting activity, so back does not return here.
     */
    fun closePage() {
        RouteNavigator.navigateToHome()
        activity?.finish()
    }
}
