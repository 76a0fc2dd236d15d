package minebinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** Binding of layout order_detail_activity, built by the mine DataBinderMapperImpl. */
public class OrderDetailActivityBinding extends databinding.OrderDetailBinding {
    public OrderDetailActivityBinding(DataBindingComponent component, View root) {
        super(root);
        setRootTag(root);
    }
}
