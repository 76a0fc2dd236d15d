/*
 * Lists the history repayment entries of the order passed as "selectOrder". It is the second page
 * of PendingPaymentFragment, which hands its own arguments down. A non-empty list fills the
 * RecyclerView and hides the empty view. A missing order, a missing repayBean or an empty list
 * shows only the empty view.
 */
package com.fenvirex.dompet.mine.ui

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.fenvirex.dompet.mine.ui.adapter.RepaymentRecordAdapter
import com.fenvirex.dompet.mine.viewmodel.RepaymentRecordViewModel
import com.lanvaza.vn.commonres.model.OrderBean
import com.lorririx.framworklib.base.BaseFragmentBinding
import databinding.PaidRecordFragmentBinding
import com.nigeria.quickash.R.layout as MineLayoutIds

/**
 * Paid Record Fragment
 * RecyclerView in second tab
 */
class PaidRecordFragment : BaseFragmentBinding<RepaymentRecordViewModel, PaidRecordFragmentBinding>() {

    override fun getLayoutId(): Int {
        return MineLayoutIds.paid_record_fragment
    }

    /**
     * Built on first use, once a context exists, and assigned to the RecyclerView only when there
     * are entries to show.
     */
    private val layoutManager by lazy { LinearLayoutManager(context) }
    override fun initView(contentView: View, savedInstanceState: Bundle?) {
        hideTitleBar()
        bindRepaymentHistory()
    }

    private fun hideTitleBar() {
        hideTitle()
    }

    private fun bindRepaymentHistory() {
        // The nullable cast turns a missing argument into null instead of throwing.
        val repayOrder = arguments?.getSerializable("selectOrder") as OrderBean?
        val historyRepaymentList = repayOrder?.repayBean?.historyRepaymentList
        
        // Both checks are needed because the chain above yields null when the order or its
        // repayBean is missing.
        if (historyRepaymentList != null && historyRepaymentList.isNotEmpty()) {
            mViewDataBinding?.emptyView?.visibility = View.GONE
            mViewDataBinding?.recyclerView?.apply {
                visibility = View.VISIBLE
                adapter = RepaymentRecordAdapter(historyRepaymentList)
                layoutManager = this@PaidRecordFragment.layoutManager
            }
        } else {
            mViewDataBinding?.emptyView?.visibility = View.VISIBLE
            mViewDataBinding?.recyclerView?.visibility = View.GONE
        }
    }
}
