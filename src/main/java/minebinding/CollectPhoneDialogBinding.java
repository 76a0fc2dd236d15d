/*
 * Binds the collect_phone_dialog layout by finding its icon, message and two button views once in
 * the constructor and keeping them as final fields. No variables are observed, which is the 0
 * given to ViewDataBinding, and the root is tagged only after every lookup.
 */
package minebinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.nigeria.quickash.R;

/** Binding of layout collect_phone_dialog, built by the mine DataBinderMapperImpl. */
public class CollectPhoneDialogBinding extends ViewDataBinding {
    public final ImageView icon;
    public final TextView message;
    public final TextView leaveButton;
    public final TextView submitButton;

    public CollectPhoneDialogBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        // findViewById gives null when the layout has no view with that id, and the field then
        // stays null.
        icon = root.findViewById(R.id.iv_collect_icon);
        message = root.findViewById(R.id.tv_collect_message);
        leaveButton = root.findViewById(R.id.tv_collect_leave);
        submitButton = root.findViewById(R.id.tv_collect_submit);
        setRootTag(root);
    }
}
