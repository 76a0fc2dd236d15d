/*
 * Binds select_repayment_type_dialog, which offers two choices. The constructor finds the online
 * transfer and offline account text views once and keeps them as final fields. It observes no
 * variables (the 0), then tags the root view with this binding.
 */
package minebinding;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.nigeria.quickash.R;

/** Binding of layout select_repayment_type_dialog, built by the mine DataBinderMapperImpl. */
public class SelectRepaymentTypeDialogBinding extends ViewDataBinding {
    public final TextView onlineTransfer;
    public final TextView offlineAccount;

    public SelectRepaymentTypeDialogBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        onlineTransfer = root.findViewById(R.id.tv_online_transfer);
        offlineAccount = root.findViewById(R.id.tv_offline_account);
        setRootTag(root);
    }
}
