/*
 * Exposes the tab bar and page view of the coupon info screen, found by id once in the constructor
 * over the root the subclass passes. The two are not linked to each other here.
 */
package databinding;

import android.view.View;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.tabs.TabLayout;
import com.nigeria.quickash.R;

/** Binding of layout mine_coupon_info_ac (the screens' type; minebinding.MineCouponInfoAcBinding builds it). */
public abstract class CouponInfoBinding extends ViewDataBinding {
    public final TabLayout tabLayout;
    public final ViewPager viewPager;

    protected CouponInfoBinding(View root) {
        super(null, root, 0);
        tabLayout = root.findViewById(R.id.coupon_tab_layout);
        viewPager = root.findViewById(R.id.coupon_view_pager);
    }
}
