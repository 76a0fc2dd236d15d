package minebinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** Binding of layout pending_payment_fragment, built by the mine DataBinderMapperImpl. */
public class PendingPaymentFragmentBinding extends databinding.PendingPaymentFragmentBinding {
    public PendingPaymentFragmentBinding(DataBindingComponent component, View root) {
        super(root);
        setRootTag(root);
    }
}
