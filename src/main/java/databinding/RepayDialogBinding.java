/*
 * Binding for the repay options sheet: inflate builds the layout and hands its root to the private
 * constructor, which finds the four repayment option views and the close view by id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.nigeria.quickash.R;

/** Binding of layout dialog_repay, the repay options sheet. */
public class RepayDialogBinding extends ViewDataBinding {
    public final View tvOnlineRepayment;
    public final View tvOnlineTransfer;
    public final View tvAuthorizedAutomaticRepayment;
    public final View tvOfflineRepayment;
    public final View ivClose;

    private RepayDialogBinding(View root) {
        super(null, root, 0);
        tvOnlineRepayment = root.findViewById(R.id.tv_online_repayment);
        tvOnlineTransfer = root.findViewById(R.id.tv_online_transfer);
        tvAuthorizedAutomaticRepayment = root.findViewById(R.id.tv_authorized_automatic_repayment);
        tvOfflineRepayment = root.findViewById(R.id.tv_offline_repayment);
        ivClose = root.findViewById(R.id.iv_close);
    }

    public static RepayDialogBinding inflate(LayoutInflater inflater) {
        // With a null parent and attachToRoot false, the inflated root comes back unattached, so
        // the caller can place it, for example as a dialog's content.
        return new RepayDialogBinding(inflater.inflate(R.layout.dialog_repay, null, false));
    }
}
