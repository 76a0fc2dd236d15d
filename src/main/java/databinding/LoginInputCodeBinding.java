/*
 * Binds the SMS code sign-in screen. The phone field, code widget, invitation field and submit
 * button are found by id once. The view model field is declared for subclasses. Unlike the
 * phone-number entry binding, there is no getter for the view model, so only subclasses read it.
 */
package databinding;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.nigeria.quickash.R;
import com.fenvirex.dompet.login.viewmodel.SmsViewModel;
import com.fenvirex.dompet.login.widget.verifycode.VerifyCodeLayout;

/** Layout login_ac_sms: the number, the code with its Send button, the invitation code and Submit. */
public abstract class LoginInputCodeBinding extends ViewDataBinding {
    public final TextInputLayout phoneLayout;
    public final TextInputEditText phoneEdit;
    public final VerifyCodeLayout verifyCodeLayout;
    public final TextInputLayout invitationLayout;
    public final TextInputEditText invitationEdit;
    public final View submitButton;
    protected SmsViewModel mViewModel;

    protected LoginInputCodeBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        phoneLayout = root.findViewById(R.id.phone_layout);
        phoneEdit = root.findViewById(R.id.phone_edit);
        verifyCodeLayout = root.findViewById(R.id.verify_code_layout);
        invitationLayout = root.findViewById(R.id.invitation_layout);
        invitationEdit = root.findViewById(R.id.invitation_edit);
        submitButton = root.findViewById(R.id.submit_button);
    }

    /**
     * Subclasses implement this, and it is where mViewModel gets its value; until then it stays
     * null.
     */
    public abstract void setViewModel(SmsViewModel viewModel);
}
