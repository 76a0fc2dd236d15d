/*
 * Serves a fixed list of fragments to a view pager, one page per list entry, in list order.
 */
package app.pager

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

// Behavior 1: only the currently visible fragment is resumed
class FragmentListAdapter(fm: FragmentManager, val fragments: List<Fragment>):
    FragmentPagerAdapter(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    /**
     * A position outside the list makes the indexing throw.
     */
    override fun getItem(position: Int): Fragment = fragments[position]

    override fun getCount(): Int = fragments.size
}
