/*
 * Binds the offline repayment account screen as three rows: bank name, account name and account
 * number. Each row has its container, value text and copy text, and there is also a contact-us
 * text. All views are found once by id in the constructor. Filling values and copy actions is left
 * to the screen.
 */
package databinding;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import com.nigeria.quickash.R;

/** Binding of layout mine_offline_repayment_account_ac (the screens' type; minebinding.MineOfflineRepaymentAccountAcBinding builds it). */
public abstract class OfflineRepaymentAccountBinding extends ViewDataBinding {
    public final View llBankName;
    public final TextView tvBankName;
    /**
     * Each copy text is separate from its value text, so a tap handler on it must read the
     * matching value view. For example, tvBankNameCopy pairs with tvBankName.
     */
    public final TextView tvBankNameCopy;
    public final View llAccountName;
    public final TextView tvAccountName;
    public final TextView tvAccountNameCopy;
    public final View llAccountNumber;
    public final TextView tvAccountNumber;
    public final TextView tvAccountNumberCopy;
    public final TextView tvContactUs;

    protected OfflineRepaymentAccountBinding(View root) {
        super(null, root, 0);
        llBankName = root.findViewById(R.id.ll_bank_name);
        tvBankName = root.findViewById(R.id.tv_bank_name);
        tvBankNameCopy = root.findViewById(R.id.tv_bank_name_copy);
        llAccountName = root.findViewById(R.id.ll_account_name);
        tvAccountName = root.findViewById(R.id.tv_account_name);
        tvAccountNameCopy = root.findViewById(R.id.tv_account_name_copy);
        llAccountNumber = root.findViewById(R.id.ll_account_number);
        tvAccountNumber = root.findViewById(R.id.tv_account_number);
        tvAccountNumberCopy = root.findViewById(R.id.tv_account_number_copy);
        tvContactUs = root.findViewById(R.id.tv_contact_us);
    }
}
