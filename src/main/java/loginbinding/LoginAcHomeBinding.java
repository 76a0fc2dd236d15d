package loginbinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** The mapper's binding of the layout the screen knows as databinding.ActivityLoginBinding (no variables). */
public class LoginAcHomeBinding extends databinding.ActivityLoginBinding {
    public LoginAcHomeBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
