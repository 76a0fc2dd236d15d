/*
 * Holds the account deletion screen's two panels, the normal one and the pending one. It also
 * holds the delete and cancel buttons and the time and tip texts, all found once by id. Which
 * panel shows is left to the screen; nothing here sets visibility.
 */
package databinding;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import com.nigeria.quickash.R;

/** Binding of layout delete_account_ac (the screens' type; minebinding.DeleteAccountAcBinding builds it). */
public abstract class DeleteAccountBinding extends ViewDataBinding {
    public final View pendingLayout;
    public final TextView deleteButton;
    public final View normalLayout;
    public final TextView deleteTimeText;
    public final TextView tipText;
    public final TextView cancelButton;

    protected DeleteAccountBinding(View root) {
        super(null, root, 0);
        pendingLayout = root.findViewById(R.id.ll_delete_pending);
        deleteButton = root.findViewById(R.id.tv_delete_account);
        normalLayout = root.findViewById(R.id.ll_delete_normal);
        deleteTimeText = root.findViewById(R.id.tv_delete_time);
        tipText = root.findViewById(R.id.tv_delete_tip);
        cancelButton = root.findViewById(R.id.tv_delete_cancel);
    }
}
