// Stand-in for androidx.databinding:databinding-runtime (not served): maps a layout to its binding class.
package androidx.databinding;

import android.view.View;

import java.util.Collections;
import java.util.List;

public abstract class DataBinderMapper {
    /** A module's mapper answers for its own layouts; one with none (the default) answers null and 0. */
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        return null;
    }

    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view, int layoutId) {
        return null;
    }

    public int getLayoutId(String tag) {
        return 0;
    }

    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }
}
