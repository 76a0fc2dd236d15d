/*
 * Implements LoanJobInfoBinding for the job-info layout. The constructor looks up every view by ID
 * in the root and passes them in the superclass's parameter order, then tags the root with this
 * binding.
 */
package app.binding;

import android.view.View;

import com.nigeria.quickash.R;

/** LoanJobInfoBinding over layout loan_job_info_activity. */
public class LoanJobInfoBindingImpl extends LoanJobInfoBinding {
    public LoanJobInfoBindingImpl(View root) {
        // The IncludedFormBinding is built over the toolbar view, so its btnNext is searched only
        // inside that toolbar; arguments are matched by position, so views of the same type must
        // stay in the superclass's order.
        super(null, root, 0, root.findViewById(R.id.name_input), root.findViewById(R.id.phone_input),
                new IncludedFormBinding(root.findViewById(R.id.toolbar)), root.findViewById(R.id.back_icon),
                root.findViewById(R.id.close_icon), root.findViewById(R.id.help_icon), root.findViewById(R.id.arrow_icon),
                root.findViewById(R.id.content_layout), root.findViewById(R.id.email_layout), root.findViewById(R.id.job_layout),
                root.findViewById(R.id.income_layout), root.findViewById(R.id.industry_layout), root.findViewById(R.id.position_layout),
                root.findViewById(R.id.company_layout), root.findViewById(R.id.work_years_layout), root.findViewById(R.id.item_list),
                root.findViewById(R.id.address_input), root.findViewById(R.id.industry_input), root.findViewById(R.id.position_input),
                root.findViewById(R.id.company_input), root.findViewById(R.id.work_years_input));
        // Tagging the root lets the data-binding library find this binding again from the root
        // view.
        setRootTag(root);
    }
}
