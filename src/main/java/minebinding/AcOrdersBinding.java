package minebinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** Binding of layout ac_orders, built by the mine DataBinderMapperImpl. */
public class AcOrdersBinding extends databinding.OrdersBinding {
    public AcOrdersBinding(DataBindingComponent component, View root) {
        super(root);
        setRootTag(root);
    }
}
