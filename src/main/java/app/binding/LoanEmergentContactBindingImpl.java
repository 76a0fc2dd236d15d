/*
 * Implements LoanEmergentContactBinding for the emergency-contact layout. The constructor looks up
 * each view by ID in the root and wraps the toolbar view in an IncludedFormBinding, then tags the
 * root with this binding.
 */
package app.binding;

import android.view.View;

import com.nigeria.quickash.R;

/** LoanEmergentContactBinding over layout loan_emergent_contact_activity. */
public class LoanEmergentContactBindingImpl extends LoanEmergentContactBinding {
    public LoanEmergentContactBindingImpl(View root) {
        // Arguments are matched to the superclass parameters by position only, so reordering
        // either side would hand views of the same type to the wrong fields without any compile
        // error.
        super(null, root, 0, root.findViewById(R.id.name_input), root.findViewById(R.id.phone_input),
                new IncludedFormBinding(root.findViewById(R.id.toolbar)), root.findViewById(R.id.back_icon),
                root.findViewById(R.id.email_layout), root.findViewById(R.id.job_layout), root.findViewById(R.id.income_layout),
                root.findViewById(R.id.industry_layout), root.findViewById(R.id.position_layout), root.findViewById(R.id.company_layout),
                root.findViewById(R.id.item_list), root.findViewById(R.id.scroll_container), root.findViewById(R.id.address_input),
                root.findViewById(R.id.industry_input), root.findViewById(R.id.position_input), root.findViewById(R.id.company_input));
        setRootTag(root);
    }
}
