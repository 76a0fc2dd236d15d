package minebinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** Binding of layout paid_record_fragment, built by the mine DataBinderMapperImpl. */
public class PaidRecordFragmentBinding extends databinding.PaidRecordFragmentBinding {
    public PaidRecordFragmentBinding(DataBindingComponent component, View root) {
        super(root);
        setRootTag(root);
    }
}
