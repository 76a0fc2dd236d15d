package minebinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** Binding of layout delete_account_ac, built by the mine DataBinderMapperImpl. */
public class DeleteAccountAcBinding extends databinding.DeleteAccountBinding {
    public DeleteAccountAcBinding(DataBindingComponent component, View root) {
        super(root);
        setRootTag(root);
    }
}
