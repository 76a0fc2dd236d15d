package minebinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** Binding of layout orders_fm, built by the mine DataBinderMapperImpl. */
public class OrdersFmBinding extends databinding.OrdersFmBinding {
    public OrdersFmBinding(DataBindingComponent component, View root) {
        super(root);
        setRootTag(root);
    }
}
