/*
 * Binds the register layout to a RegisterViewModel in code: the constructor finds the five views,
 * and setViewModel seeds the phone field once from the model, then pushes each later edit of
 * phone, code, password and invitation into the matching model field and runs submit on tap.
 */
package loginbinding;

import android.view.View;
import android.widget.EditText;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.fenvirex.dompet.login.viewmodel.RegisterViewModel;
import com.fenvirex.dompet.login.widget.verifycode.VerifyCodeDataAdapter;
import com.fenvirex.dompet.login.widget.verifycode.VerifyCodeLayout;
import com.nigeria.quickash.R;

/** login_ac_register: phone, code, 4-digit password and invitation code, fed to a RegisterViewModel. */
public class LoginAcRegisterBinding extends ViewDataBinding {
    public final EditText phoneInput, passwordInput, invitationInput;
    public final VerifyCodeLayout verifyCode;
    public final View submitButton;

    public LoginAcRegisterBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        phoneInput = root.findViewById(R.id.phone_input);
        verifyCode = root.findViewById(R.id.verify_code);
        passwordInput = root.findViewById(R.id.password_input);
        invitationInput = root.findViewById(R.id.invitation_input);
        submitButton = root.findViewById(R.id.submit_button);
    }

    public void setViewModel(RegisterViewModel viewModel) {
        // Seeded before the watcher is attached, so this setText doesn't echo back into the model;
        // later model changes never reach the field.
        phoneInput.setText(viewModel.getMobileField().getValue());
        TextChange.bind(phoneInput, viewModel.getMobileField()::setValue);
        // The code widget reports changes through its adapter, and the hook rereads the whole code
        // each time.
        VerifyCodeDataAdapter.bindInverseListener(verifyCode,
                () -> viewModel.getVerificationCodeField().setValue(VerifyCodeDataAdapter.getVerifyCode(verifyCode)));
        TextChange.bind(passwordInput, viewModel.getPasswordField()::setValue);
        TextChange.bind(invitationInput, viewModel.getInvitationCodeField()::setValue);
        submitButton.setOnClickListener(v -> viewModel.submit());
    }
}
