/*
 * Binds the main screen. The tab page view and tab bar are found by id, then the root is tagged
 * with this binding. The class is concrete and public, so the activity constructs it directly with
 * its inflated root.
 */
package databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.nigeria.quickash.R;

/** Binding of layout a8, the main screen: the tab pages and the tab bar. */
public class MainActivityLayout extends ViewDataBinding {
    public final ViewPager mainViewPager;
    public final TabLayout mainTabLayout;

    public MainActivityLayout(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        mainViewPager = root.findViewById(R.id.main_view_pager);
        mainTabLayout = root.findViewById(R.id.main_tab_layout);
        setRootTag(root);
    }
}
