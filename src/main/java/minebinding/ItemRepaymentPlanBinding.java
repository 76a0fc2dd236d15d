/*
 * Binds one repayment plan row of item_repayment_plan. The constructor finds the date and amount
 * text views once and keeps them in final fields, so callers fill the row without searching the
 * view tree again.
 */
package minebinding;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.nigeria.quickash.R;

/** Binding of layout item_repayment_plan, built by the mine DataBinderMapperImpl. */
public class ItemRepaymentPlanBinding extends ViewDataBinding {
    public final TextView dateText;
    public final TextView amountText;

    public ItemRepaymentPlanBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        dateText = root.findViewById(R.id.tv_plan_date);
        amountText = root.findViewById(R.id.tv_plan_amount);
        setRootTag(root);
    }
}
