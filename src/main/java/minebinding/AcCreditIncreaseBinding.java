package minebinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** Binding of layout ac_credit_increase, built by the mine DataBinderMapperImpl. */
public class AcCreditIncreaseBinding extends databinding.ActivityCreditIncreaseBinding {
    public AcCreditIncreaseBinding(DataBindingComponent component, View root) {
        super(root);
        setRootTag(root);
    }
}
