package minebinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** Binding of layout setting_activity, built by the mine DataBinderMapperImpl. */
public class SettingActivityBinding extends databinding.SettingBinding {
    public SettingActivityBinding(DataBindingComponent component, View root) {
        super(root);
        setRootTag(root);
    }
}
