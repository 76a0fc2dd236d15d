package minebinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** Binding of layout mine_fm_coupon, built by the mine DataBinderMapperImpl. */
public class MineFmCouponBinding extends databinding.CouponBinding {
    public MineFmCouponBinding(DataBindingComponent component, View root) {
        super(root);
        setRootTag(root);
    }
}
