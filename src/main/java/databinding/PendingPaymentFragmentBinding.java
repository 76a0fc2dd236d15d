/*
 * Binds the pending payment screen, with all views found once by id. It holds a title, a repay
 * panel with amount and due date texts, an overdue panel with amount and days texts, and a tab bar
 * with its page view. The two panels are separate views, so the screen can show either one.
 * Nothing here sets visibility or text.
 */
package databinding;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.tabs.TabLayout;
import com.nigeria.quickash.R;

/** Binding of layout pending_payment_fragment (the screens' type; minebinding.PendingPaymentFragmentBinding builds it). */
public abstract class PendingPaymentFragmentBinding extends ViewDataBinding {
    public final TextView titleText;
    public final View repayPanel;
    public final TextView repayAmountText;
    public final TextView repayDueDateText;
    /**
     * Kept apart from repayPanel with its own amount text, so overdue and normal figures go into
     * different text views.
     */
    public final View overduePanel;
    public final TextView overdueAmountText;
    public final TextView overdueDaysText;
    public final TabLayout tabLayout;
    public final ViewPager viewPager;

    protected PendingPaymentFragmentBinding(View root) {
        super(null, root, 0);
        titleText = root.findViewById(R.id.tv_pending_title);
        repayPanel = root.findViewById(R.id.ll_repay_panel);
        repayAmountText = root.findViewById(R.id.tv_repay_amount);
        repayDueDateText = root.findViewById(R.id.tv_repay_due_date);
        overduePanel = root.findViewById(R.id.ll_overdue_panel);
        overdueAmountText = root.findViewById(R.id.tv_overdue_amount);
        overdueDaysText = root.findViewById(R.id.tv_overdue_days);
        tabLayout = root.findViewById(R.id.pending_tab_layout);
        viewPager = root.findViewById(R.id.pending_view_pager);
    }
}
