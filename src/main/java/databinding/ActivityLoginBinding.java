/*
 * Gives the sign-in screen typed handles to its buttons, its language choices, and the phone and
 * password fields with their layouts. All are found once by id in the constructor. The fields are
 * final and public, so the screen wires listeners and reads input directly. No variables or
 * setters are declared here.
 */
package databinding;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.nigeria.quickash.R;

/** Layout login_ac_home: phone and password sign-in, forgotten password, register, language. */
public abstract class ActivityLoginBinding extends ViewDataBinding {
    public final View loginButton, forgotPasswordView, registerButton, defaultLanguageView, chineseLanguageView;
    public final TextInputLayout phoneLayout, passwordLayout;
    public final TextInputEditText phoneInput, passwordInput;

    protected ActivityLoginBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        loginButton = root.findViewById(R.id.login_button);
        forgotPasswordView = root.findViewById(R.id.forgot_password_view);
        registerButton = root.findViewById(R.id.register_button);
        // Each language choice has its own view, so each can take its own click action.
        defaultLanguageView = root.findViewById(R.id.default_language_view);
        chineseLanguageView = root.findViewById(R.id.chinese_language_view);
        phoneLayout = root.findViewById(R.id.phone_layout);
        phoneInput = root.findViewById(R.id.phone_input);
        passwordLayout = root.findViewById(R.id.password_layout);
        passwordInput = root.findViewById(R.id.password_input);
    }
}
