package loginbinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** login_ac_base: the login frame (BaseLoginAc inflates it plainly and looks its views up itself). */
public class LoginAcBaseBinding extends ViewDataBinding {
    public LoginAcBaseBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
    }
}
