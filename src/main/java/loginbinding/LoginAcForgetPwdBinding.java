package loginbinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** The mapper's binding of the layout the screen knows as databinding.ForgetPwdBinding (no variables). */
public class LoginAcForgetPwdBinding extends databinding.ForgetPwdBinding {
    public LoginAcForgetPwdBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
