/*
 * Shows order history as two tabs, "Outstanding" and "Completed". Each tab is backed by an
 * OrdersFm created with its index as a string. Tabs and fragments are built in the same loop, so
 * page i and title i line up, and the pager adapter serves them from the fragments list.
 * setupWithViewPager then ties the tab layout to the pager. Leaving the page logs "Order_history"
 * with the switch-back count.
 */
package com.fenvirex.dompet.mine.ui

import databinding.OrdersBinding
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import com.alibaba.android.arouter.facade.annotation.Route
import com.fenvirex.dompet.mine.viewmodel.CouponsInfoViewModel
import com.google.android.material.tabs.TabLayout
import com.lorririx.framworklib.base.BaseActivityBinding
import analytics.Analytics
import com.nigeria.quickash.R.layout as LayoutResources
import com.nigeria.quickash.R.string as StringResources

@Route(path = "/mine/OrdersAc")
class OrdersAc : BaseActivityBinding<CouponsInfoViewModel, OrdersBinding>() {
 

     override fun getPageEventName(): String? {
        return "Loan_history_page"
    }

    override fun leavePageEvent(trackParams: MutableMap<String, Any>) {
        trackParams["switchback_cnt"] = switchBackCnt
        Analytics.logEvent("Order_history", trackParams)
    }

    /**
     * Filled in onCreate in the same order as tabTitles, and the adapter indexes into both lists
     * by the same position.
     */
    private val fragments: MutableList<Fragment> = ArrayList(2)
    private val tabTitles = arrayOf<String>("Outstanding", "Completed")



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutResources.ac_orders)
        setTitle(resources.getString(StringResources.refund_various_record))

        mViewDataBinding?.let { binding ->
            binding.tabLayout.addOnTabSelectedListener(TabSelectionListener())

            // The fixed range 0..1 matches the two entries in tabTitles, so adding a tab means
            // changing both.
            for (i in 0..1) {
                binding.tabLayout.addTab(binding.tabLayout.newTab().setText(tabTitles[i]))
                // "" + i gives "0" for the Outstanding page and "1" for the Completed page.
                fragments.add(OrdersFm.newInstance("" + i))
            }
            binding.viewPager.setAdapter(object : FragmentPagerAdapter
                (
                getSupportFragmentManager(), BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT
            ) {
                override fun getItem(i: Int): Fragment {
                    return fragments[i]
                }

                override fun getCount(): Int {
                    return fragments.size
                }

                override fun getPageTitle(position: Int): CharSequence {
                    return tabTitles[position]
                }
            })
            // Rebuilds the tabs from the adapter's page titles and links selection both ways, and
            // false means the tabs are not refreshed if the adapter's data changes later.
            binding.tabLayout.setupWithViewPager(
                binding.viewPager,
                false
            )
        }
    }

    /**
     * Every callback is empty, so tab switching relies entirely on the setupWithViewPager link.
     */
    class TabSelectionListener : TabLayout.OnTabSelectedListener {
        override fun onTabUnselected(tab: TabLayout.Tab) {
        }

        override fun onTabSelected(tab: TabLayout.Tab) {
        }

        override fun onTabReselected(tab: TabLayout.Tab) {
        }
    }
}
