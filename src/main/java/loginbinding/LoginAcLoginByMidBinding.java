/*
 * Binding for the member id sign-in layout: the constructor finds the id field and the button once
 * by id and sets no text or listeners, leaving both to the class that holds it.
 */
package loginbinding;

import android.view.View;
import android.widget.EditText;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.nigeria.quickash.R;

/** login_ac_login_by_mid: a member id and a sign-in button. */
public class LoginAcLoginByMidBinding extends ViewDataBinding {
    public final EditText midInput;
    public final View loginButton;

    public LoginAcLoginByMidBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        midInput = root.findViewById(R.id.mid_input);
        loginButton = root.findViewById(R.id.login_button);
    }
}
