/*
 * Abstract base binding for the repayment plan screen: the constructor finds the content layout,
 * the plan view, the order id text, the copy button and the repay button once by id.
 */
package databinding;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import com.fenvirex.dompet.mine.ui.RepaymentPlanView;
import com.nigeria.quickash.R;

/** Binding of layout repayment_plan_fragment (the screens' type; minebinding.RepaymentPlanFragmentBinding builds it). */
public abstract class RepaymentPlanBinding extends ViewDataBinding {
    public final View contentLayout;
    public final RepaymentPlanView repaymentView;
    public final TextView orderIdText;
    public final TextView copyButton;
    public final TextView repayButton;

    protected RepaymentPlanBinding(View root) {
        super(null, root, 0);
        contentLayout = root.findViewById(R.id.ll_plan_content);
        // The generic findViewById casts to RepaymentPlanView on assignment, so another view type
        // under this id throws ClassCastException here.
        repaymentView = root.findViewById(R.id.repayment_plan_view);
        orderIdText = root.findViewById(R.id.tv_order_id);
        copyButton = root.findViewById(R.id.tv_order_id_copy);
        repayButton = root.findViewById(R.id.tv_repay_button);
    }
}
