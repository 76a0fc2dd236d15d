package minebinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** Binding of layout mine_main_fragment, built by the mine DataBinderMapperImpl. */
public class MineMainFragmentBinding extends databinding.MineMainFragmentBinding {
    public MineMainFragmentBinding(DataBindingComponent component, View root) {
        super(root);
        setRootTag(root);
    }
}
