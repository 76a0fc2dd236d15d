/*
 * Inflates the basic-info layout and caches its views: tracked and plain text fields, the city and
 * district autocomplete fields, text-input layouts, two tracked single-choice layouts, the dial
 * view and the included Next button. The constructor is private, so inflate is the only way to get
 * an instance, and every field is set once there by findViewById.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;
import com.lorririx.commonui.trace.TrackEventEditText;
import com.lorririx.commonui.trace.TrackEventSingleChoiceInputLayout;
import com.nigeria.quickash.R;

/** Binding of layout loan_basic_info_activity (names, gender, birth date, nationality, BVN). */
public class LoanBasicInfoBinding extends ViewDataBinding {
    public final TrackEventEditText etIdNumber, etAddress, etPhone, etName;
    public final EditText etRemark, tvBirthday;
    public final AutoCompleteTextView actvCity, actvDistrict;
    public final TextInputLayout tilTerm, tilRate, tilAmount, tilPurpose;
    public final TrackEventSingleChoiceInputLayout tilRepayType, tilIncome;
    public final View tvDial;
    public final IncludedFormBinding include;

    /**
     * No component and zero observable fields are passed, so nothing here reacts to data changes;
     * the views are looked up once and never again.
     */
    private LoanBasicInfoBinding(View root) {
        super(null, root, 0);
        etIdNumber = root.findViewById(R.id.et_id_number);
        etAddress = root.findViewById(R.id.et_address);
        etPhone = root.findViewById(R.id.et_phone);
        etName = root.findViewById(R.id.et_name);
        etRemark = root.findViewById(R.id.et_remark);
        tvBirthday = root.findViewById(R.id.tv_birthday);
        actvCity = root.findViewById(R.id.actv_city);
        actvDistrict = root.findViewById(R.id.actv_district);
        tilTerm = root.findViewById(R.id.til_term);
        tilRate = root.findViewById(R.id.til_rate);
        tilAmount = root.findViewById(R.id.til_amount);
        tilPurpose = root.findViewById(R.id.til_purpose);
        tilRepayType = root.findViewById(R.id.til_repay_type);
        tilIncome = root.findViewById(R.id.til_income);
        tvDial = root.findViewById(R.id.tv_dial);
        // The include gets its own binding over the view with ID include, so btnNext is searched
        // only inside that subtree, not in the whole root.
        include = new IncludedFormBinding(root.findViewById(R.id.include));
    }

    public static LoanBasicInfoBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent and without attaching, so the caller must place the returned
        // root, for example as a dialog's or activity's content.
        return new LoanBasicInfoBinding(inflater.inflate(R.layout.loan_basic_info_activity, null, false));
    }
}
