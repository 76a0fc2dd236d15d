/*
 * Exposes the orders screen's tab bar and page view, found by id once in the constructor over the
 * root the subclass passes. Linking the two is left to the screen.
 */
package databinding;

import android.view.View;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.tabs.TabLayout;
import com.nigeria.quickash.R;

/** Binding of layout ac_orders (the screens' type; minebinding.AcOrdersBinding builds it). */
public abstract class OrdersBinding extends ViewDataBinding {
    public final TabLayout tabLayout;
    public final ViewPager viewPager;

    protected OrdersBinding(View root) {
        super(null, root, 0);
        tabLayout = root.findViewById(R.id.orders_tab_layout);
        viewPager = root.findViewById(R.id.orders_view_pager);
    }
}
