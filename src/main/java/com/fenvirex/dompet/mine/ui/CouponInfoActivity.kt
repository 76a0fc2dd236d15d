/*
 * Hosts two coupon tabs, Available and Unavailable, each backed by a CouponFm that is given a
 * label. A FragmentPagerAdapter serves the two fragments. setupWithViewPager rebuilds the tabs
 * from the adapter's titles and keeps tabs and pages in sync. Each tab selection and leaving the
 * page are reported to Analytics.
 */
package com.fenvirex.dompet.mine.ui

import databinding.CouponInfoBinding
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import com.alibaba.android.arouter.facade.annotation.Route
import com.fenvirex.dompet.mine.viewmodel.CouponsInfoViewModel
import com.google.android.material.tabs.TabLayout
import com.lorririx.framworklib.base.BaseActivityBinding
import analytics.Analytics
import com.nigeria.quickash.R.layout as MineLayoutIds
import com.nigeria.quickash.R.string as StringResources

@Route(path = "/mine/CouponInfoActivity")
class CouponInfoActivity : BaseActivityBinding<CouponsInfoViewModel, CouponInfoBinding>() {

    override fun getPageEventName(): String = "My_coupons_page"

    /**
     * Index 0 is Available and index 1 is Unavailable; the adapter's titles and the tracked event
     * names follow this order.
     */
    private val tabTitles = arrayOf("Available", "Unavailable")
    private val fragments: ArrayList<Fragment> = ArrayList(2)

    /**
     * Position 0 is reported as Available; any other position is reported as Unavailable.
     */
    private class TabSelectedListener : TabLayout.OnTabSelectedListener {
        override fun onTabReselected(tab: TabLayout.Tab) {}
        override fun onTabUnselected(tab: TabLayout.Tab) {}
        override fun onTabSelected(tab: TabLayout.Tab) {
            Analytics.trackEvent("coupon", if (0 == tab.position) "Available" else "Unavailable")
        }
    }

    /**
     * Adds the switch-back count to the page-leave parameters before the event is sent.
     */
    override fun leavePageEvent(trackParams: MutableMap<String, Any?>) {
        trackParams.put("switchback_cnt", getSwitchBackCnt())
        Analytics.trackPageLeave("coupon", trackParams)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(MineLayoutIds.mine_coupon_info_ac)
        setTitle(StringResources.public_my_coupons)
        mViewDataBinding?.let { binding ->
            for (i in 1..2) {  // 假设有2个Tab
                // Tab i is given label i, so Available loads with "1" and Unavailable with "2".
                binding.tabLayout.addTab(binding.tabLayout.newTab().setText(tabTitles[i - 1]))
                fragments.add(CouponFm.newInstance(i.toString()))
            }
            binding.tabLayout.addOnTabSelectedListener(TabSelectedListener())
            binding.viewPager.adapter =
                object : FragmentPagerAdapter(supportFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
                    override fun getItem(position: Int): Fragment = fragments[position]
                    override fun getPageTitle(position: Int): CharSequence = tabTitles[position]
                    override fun getCount(): Int = fragments.size
                }
            // Replaces the tabs added above with ones built from getPageTitle. false means the
            // tabs are not rebuilt when the adapter's data changes.
            binding.tabLayout.setupWithViewPager(mViewDataBinding?.viewPager, false)
        }
    }
}
