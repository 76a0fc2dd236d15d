package minebinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** Binding of layout app_version_update_activity, built by the mine DataBinderMapperImpl. */
public class AppVersionUpdateActivityBinding extends databinding.VersionUpdateBinding {
    public AppVersionUpdateActivityBinding(DataBindingComponent component, View root) {
        super(root);
        setRootTag(root);
    }
}
