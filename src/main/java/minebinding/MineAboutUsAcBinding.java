package minebinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** Binding of layout mine_about_us_ac, built by the mine DataBinderMapperImpl. */
public class MineAboutUsAcBinding extends databinding.AboutUsBinding {
    public MineAboutUsAcBinding(DataBindingComponent component, View root) {
        super(root);
        setRootTag(root);
    }
}
