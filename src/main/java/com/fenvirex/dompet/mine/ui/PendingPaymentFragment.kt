/*
 * Shows a repayment summary for the order in the "selectOrder" argument, above two pages: the
 * repayment plan and the paid record. setupTabs creates both child fragments, gives each this
 * fragment's arguments, and links them to the ViewPager through a pager adapter, so tabs and pages
 * stay in step. bindOrderInfo then picks the normal or the overdue layout. It also tells the host
 * OrderDetailActivity which title-bar image to use.
 */
package com.fenvirex.dompet.mine.ui

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import com.fenvirex.dompet.mine.viewmodel.RepaymentRecordViewModel
import com.lanvaza.vn.commonres.model.OrderBean
import com.lanvaza.vn.commonres.utils.FormatUtils
import com.lorririx.framworklib.base.BaseFragmentBinding
import databinding.PendingPaymentFragmentBinding
import com.nigeria.quickash.R.drawable as DrawableResources
import com.nigeria.quickash.R.layout as MineLayoutIds
import com.nigeria.quickash.R.string as MineStringIds

/**
 * Pending Payment Fragment
 * TabLayout + ViewPager
 */
class PendingPaymentFragment : BaseFragmentBinding<RepaymentRecordViewModel, PendingPaymentFragmentBinding>() {

    /**
     * Lazy, so resources are read only when initView runs. Its order must match fragments, because
     * getPageTitle indexes it by the same position.
     */
    private val tabTitles: ArrayList<String> by lazy {
        arrayListOf(
            getResources().getString(MineStringIds.loan_history_repayment_plan),
            getResources().getString(MineStringIds.loan_history_paid_amount)
        )
    }
    
    /**
     * Filled once in setupTabs: index 0 is the repayment plan and index 1 is the paid record.
     */
    private val fragments: MutableList<Fragment> = mutableListOf()

    override fun getLayoutId(): Int {
        return MineLayoutIds.pending_payment_fragment
    }

    override fun initView(contentView: View, savedInstanceState: Bundle?) {
        setupTabs()
        bindOrderInfo()
    }

    private fun setupTabs() {
        hideTitle()
        
        // setupWithViewPager below rebuilds the tabs from getPageTitle, so the titles come from
        // tabTitles either way.
        mViewDataBinding?.tabLayout?.let {
            for (title in tabTitles) {
                it.addTab(it.newTab().setText(title))
            }
        }
        
        val repaymentPlanFragment = RepaymentPlanFragment().apply {
            // Both children receive this fragment's arguments, so each reads the same
            // "selectOrder" order.
            arguments = this@PendingPaymentFragment.arguments
        }
        
        val paidRecordFragment = PaidRecordFragment().apply {
            arguments = this@PendingPaymentFragment.arguments
        }
        
        fragments.add(repaymentPlanFragment)
        fragments.add(paidRecordFragment)
        
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page reaches the resumed
        // state.
        mViewDataBinding?.viewPager?.adapter = object : FragmentPagerAdapter(
            childFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT
        ) {
            override fun getItem(position: Int): Fragment {
                return fragments[position]
            }

            override fun getCount(): Int {
                return fragments.size
            }

            override fun getPageTitle(position: Int): CharSequence {
                return tabTitles[position]
            }
        }
        
        // With false, the tabs are not rebuilt automatically when the adapter's data changes.
        mViewDataBinding?.tabLayout?.setupWithViewPager(mViewDataBinding?.viewPager, false)
    }

    private fun bindOrderInfo() {
        val repayOrder = arguments?.getSerializable("selectOrder") as OrderBean?
        val money = repayOrder?.amountDue
        val totalMoneys = FormatUtils.formatMoney(money, true)
        // A missing order or a null flag falls back to the normal repayment layout, not the
        // overdue one.
        val isNormalRepayment = repayOrder?.isStateRepayment ?: true
        
        mViewDataBinding?.apply {
            // The if expression fills the panel that matches the state and also yields the
            // drawable id passed to the activity.
            val titleBarImage = if (isNormalRepayment) {
                titleText.text = resources.getString(MineStringIds.loan_history_outstanding_balance)
                titleText.background = resources.getDrawable(DrawableResources.loan_history_status_repay_bg)
                repayPanel.visibility = View.VISIBLE
                overduePanel.visibility = View.GONE
                repayAmountText.text = totalMoneys
                repayDueDateText.text = FormatUtils.formatDate(repayOrder?.periodTime)
                DrawableResources.icon_title_top_bg
            } else {
                titleText.text = resources.getString(MineStringIds.loan_history_overdue_balance)
                titleText.background = resources.getDrawable(DrawableResources.loan_history_status_overdue_bg)
                repayPanel.visibility = View.GONE
                overduePanel.visibility = View.VISIBLE
                overdueAmountText.text = totalMoneys
                // When overdueDays is null, "0" is shown.
                val days = repayOrder?.overdueDays ?: 0
                overdueDaysText.text = days.toString()
                DrawableResources.icon_order_detail_overdue
            }
            (getActivity() as OrderDetailActivity).applyThemedTitleBar(titleBarImage)
        }
    }
}
