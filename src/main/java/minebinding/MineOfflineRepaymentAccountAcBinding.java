package minebinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** Binding of layout mine_offline_repayment_account_ac, built by the mine DataBinderMapperImpl. */
public class MineOfflineRepaymentAccountAcBinding extends databinding.OfflineRepaymentAccountBinding {
    public MineOfflineRepaymentAccountAcBinding(DataBindingComponent component, View root) {
        super(root);
        setRootTag(root);
    }
}
