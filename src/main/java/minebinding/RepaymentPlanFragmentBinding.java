package minebinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** Binding of layout repayment_plan_fragment, built by the mine DataBinderMapperImpl. */
public class RepaymentPlanFragmentBinding extends databinding.RepaymentPlanBinding {
    public RepaymentPlanFragmentBinding(DataBindingComponent component, View root) {
        super(root);
        setRootTag(root);
    }
}
