package minebinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** Binding of layout mine_contact_us_ac, built by the mine DataBinderMapperImpl. */
public class MineContactUsAcBinding extends databinding.ContactUsBinding {
    public MineContactUsAcBinding(DataBindingComponent component, View root) {
        super(root);
        setRootTag(root);
    }
}
