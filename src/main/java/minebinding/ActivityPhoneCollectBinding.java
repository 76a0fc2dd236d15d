package minebinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** Binding of layout activity_phone_collect, built by the mine DataBinderMapperImpl. */
public class ActivityPhoneCollectBinding extends databinding.PhoneCollectBinding {
    public ActivityPhoneCollectBinding(DataBindingComponent component, View root) {
        super(root);
        setRootTag(root);
    }
}
