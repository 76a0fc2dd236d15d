package minebinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** Binding of layout repaid_fragment, built by the mine DataBinderMapperImpl. */
public class RepaidFragmentBinding extends databinding.RepaidBinding {
    public RepaidFragmentBinding(DataBindingComponent component, View root) {
        super(root);
        setRootTag(root);
    }
}
