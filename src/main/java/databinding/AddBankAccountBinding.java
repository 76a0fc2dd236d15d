/*
 * Inflates the add-bank-account layout. It exposes the account number and bank name fields with
 * their input layouts, the identity and contact texts, and an included form. Unlike the abstract
 * bindings here, it is concrete with a private constructor, so inflate is the only way to build
 * one.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;
import com.lorririx.commonui.trace.TrackEventEditText;
import com.nigeria.quickash.R;

import app.binding.IncludedFormBinding;

/** Binding of layout loan_add_bank_account_activity. */
public class AddBankAccountBinding extends ViewDataBinding {
    public final TrackEventEditText etAccountNumber;
    public final TextView tvBankName;
    public final TextInputLayout tilBankName, tilAccountNumber;
    public final TextView tvIdentity, tvHotline, tvWhatsapp, tvEmail;
    public final IncludedFormBinding include;

    private AddBankAccountBinding(View root) {
        super(null, root, 0);
        etAccountNumber = root.findViewById(R.id.et_account_number);
        tvBankName = root.findViewById(R.id.tv_bank_name);
        tilBankName = root.findViewById(R.id.til_bank_name);
        tilAccountNumber = root.findViewById(R.id.til_account_number);
        tvIdentity = root.findViewById(R.id.tv_identity);
        tvHotline = root.findViewById(R.id.tv_hotline);
        tvWhatsapp = root.findViewById(R.id.tv_whatsapp);
        tvEmail = root.findViewById(R.id.tv_email);
        // The included form gets its own binding, built over the view with id include, so its
        // views are reached through this field.
        include = new IncludedFormBinding(root.findViewById(R.id.include));
    }

    public static AddBankAccountBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent and attachToRoot false, so the caller must set the root as
        // content or add it itself.
        return new AddBankAccountBinding(inflater.inflate(R.layout.loan_add_bank_account_activity, null, false));
    }
}
