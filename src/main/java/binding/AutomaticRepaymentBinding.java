/*
 * Looks up each view of the automatic-repayment screen once by id when the binding is made, and
 * keeps it in a public final field for the screen code to fill and show or hide.
 */
package binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.nigeria.quickash.R;

/** Binding of layout loan_automatic_repayment. */
public class AutomaticRepaymentBinding extends ViewDataBinding {
    public final View payButton, backButton, couponRow, serviceFeeRow, penaltyRow, payingLayout, resultLayout;
    public final TextView periodText, capitalText, interestText, couponAmountText, outstandingText, serviceFeeText, penaltyText, resultText;
    public final ImageView resultIcon;

    public AutomaticRepaymentBinding(DataBindingComponent component, View root) {
        // The 0 is the number of observable local fields this binding tracks, so data changes
        // trigger no re-binding.
        super(component, root, 0);
        // findViewById returns null for an id the inflated layout lacks, so that field is then
        // null.
        payButton = root.findViewById(R.id.btn_pay);
        backButton = root.findViewById(R.id.btn_back);
        couponRow = root.findViewById(R.id.row_coupon);
        serviceFeeRow = root.findViewById(R.id.row_service_fee);
        penaltyRow = root.findViewById(R.id.row_penalty);
        payingLayout = root.findViewById(R.id.layout_paying);
        resultLayout = root.findViewById(R.id.layout_result);
        periodText = root.findViewById(R.id.tv_period);
        capitalText = root.findViewById(R.id.tv_capital);
        interestText = root.findViewById(R.id.tv_interest);
        couponAmountText = root.findViewById(R.id.tv_coupon_amount);
        outstandingText = root.findViewById(R.id.tv_outstanding);
        serviceFeeText = root.findViewById(R.id.tv_service_fee);
        penaltyText = root.findViewById(R.id.tv_penalty);
        resultText = root.findViewById(R.id.tv_result);
        resultIcon = root.findViewById(R.id.iv_result);
        // Tags the root so DataBindingUtil.getBinding can later find this binding from the view.
        setRootTag(root);
    }
}
