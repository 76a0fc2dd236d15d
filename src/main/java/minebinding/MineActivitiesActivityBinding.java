package minebinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** Binding of layout mine_activities_activity, built by the mine DataBinderMapperImpl. */
public class MineActivitiesActivityBinding extends databinding.MineActivitiesBinding {
    public MineActivitiesActivityBinding(DataBindingComponent component, View root) {
        super(root);
        setRootTag(root);
    }
}
