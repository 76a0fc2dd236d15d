package minebinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** Binding of layout about_app_activity, built by the mine DataBinderMapperImpl. */
public class AboutAppActivityBinding extends databinding.AboutAppBinding {
    public AboutAppActivityBinding(DataBindingComponent component, View root) {
        super(root);
        setRootTag(root);
    }
}
