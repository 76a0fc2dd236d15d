package minebinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** Binding of layout mine_coupon_info_ac, built by the mine DataBinderMapperImpl. */
public class MineCouponInfoAcBinding extends databinding.CouponInfoBinding {
    public MineCouponInfoAcBinding(DataBindingComponent component, View root) {
        super(root);
        setRootTag(root);
    }
}
