/*
 * Binds login_out_dialog. The constructor finds the cancel and confirm text views once and exposes
 * them as final fields for click handling, then tags the root so the binding can be looked up from
 * that view.
 */
package minebinding;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.nigeria.quickash.R;

/** Binding of layout login_out_dialog, built by the mine DataBinderMapperImpl. */
public class LoginOutDialogBinding extends ViewDataBinding {
    public final TextView cancelButton;
    public final TextView confirmButton;

    public LoginOutDialogBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        cancelButton = root.findViewById(R.id.tv_logout_cancel);
        confirmButton = root.findViewById(R.id.tv_logout_confirm);
        setRootTag(root);
    }
}
