package com.fenvirex.dompet.mine.ui

import databinding.OrdersBinding
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.MM388_2
import com.alibaba.android.arouter.facade.annotation.Route
import com.fenvirex.dompet.mine.viewmodel.CouponsInfoViewModel
import com.google.android.material.tabs.TabLayout
import com.lorririx.framworklib.base.BaseActivityBinding
import analytics.Analytics
import res.LayoutResources
import res.StringResources

@Route(path = "/mine/OrdersAc")
class OrdersAc : BaseActivityBinding<CouponsInfoViewModel, OrdersBinding>() {
 

     override fun getPageEventName(): String? {
        return "Loan_history_page"
    }

    override fun leavePageEvent(trackParams: MutableMap<Any, Any>) {
        trackParams["switchback_cnt"] = switchBackCnt
        Analytics.logEvent("Order_history", trackParams)
    }

    /**
     * Fragments and tabTitles are indexed together. The adapter count comes from fragments, but
     * titles are read by position, so both lists must stay the same length.
     */
    private val fragments: MutableList<Fragment> = ArrayList(2)
    private val tabTitles = arrayOf<String>("Outstanding", "Completed")



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutResources.ac_orders)
        setTitle(resources.getString(StringResources.refund_various_record))

        mViewDataBinding?.let { binding ->
            binding.tabLayout.M3mm3M(TabSelectionListener())

            // Index 0 is "Outstanding" and index 1 is "Completed". Each OrdersFm receives its
            // index as the string "0" or "1".
            for (i in 0..1) {
                binding.tabLayout.m88mm(binding.tabLayout.MM388().M88MM(tabTitles[i]))
                fragments.add(OrdersFm.newInstance("" + i))
            }
            binding.viewPager.setAdapter(object : MM388_2
                (
                getSupportFragmentManager(), 1
            ) {
                override fun Mm8383(i: Int): Fragment {
                    return fragments[i]
                }

                override fun mm8mm(): Int {
                    return fragments.size
                }

                override fun m88mm(position: Int): CharSequence {
                    return tabTitles[position]
                }
            })
            binding.tabLayout.mm88M3(
                binding.viewPager,
                false
            )
        }
    }

    /**
     * All three callbacks are empty, so tab events have no effect beyond the TabLayout's own
     * behaviour.
     */
    class TabSelectionListener : TabLayout.M3mm3M_2 {
        override fun M8MM3(tab: TabLayout.mm83mM_2) {
        }

        override fun mm8mm(tab: TabLayout.mm83mM_2) {
        }

        override fun mmMMM3(tab: TabLayout.mm83mM_2) {
        }
    }
}
