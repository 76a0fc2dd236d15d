/*
 * Gives the password reset screen typed handles to its views, each found by id once in the
 * constructor. These are the phone and new password fields with their layouts, the verification
 * code widget and the reset button. The given binding component goes to the base class; there are
 * no variables or setters.
 */
package databinding;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.nigeria.quickash.R;
import com.fenvirex.dompet.login.widget.verifycode.VerifyCodeLayout;

/** Layout login_ac_forget_pwd: phone, code with Send, new password and Reset. */
public abstract class ForgetPwdBinding extends ViewDataBinding {
    public final TextInputLayout phoneLayout, passwordLayout;
    public final TextInputEditText phoneInput, passwordInput;
    /**
     * The code entry and its Send control live inside this one widget, so they are reached through
     * it.
     */
    public final VerifyCodeLayout verifyCode;
    public final View resetButton;

    protected ForgetPwdBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        phoneLayout = root.findViewById(R.id.phone_layout);
        phoneInput = root.findViewById(R.id.phone_input);
        verifyCode = root.findViewById(R.id.verify_code);
        passwordLayout = root.findViewById(R.id.password_layout);
        passwordInput = root.findViewById(R.id.password_input);
        resetButton = root.findViewById(R.id.reset_button);
    }
}
