/*
 * Maps layout ids and view tags to this module's binding classes, and maps tags back to layout
 * ids.
 */
package com.nigeria.quickash;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import databinding.MainActivityLayout;
import databinding.PermissionDialogBindingImpl;

/** Maps the app module's binding layouts to their binding classes. */
public class DataBinderMapperImpl extends DataBinderMapper {
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        if (layoutId == R.layout.c1) {
            if ("layout/c1_0".equals(view.getTag())) return new PermissionDialogBindingImpl(component, view);
            // A c1 view with any other tag fails with an exception instead of returning null.
            throw new IllegalArgumentException("The tag for c1 is invalid. Received: " + view.getTag());
        }
        // An a8 view with another tag falls through and yields null.
        if (layoutId == R.layout.a8 && "layout/a8_0".equals(view.getTag())) return new MainActivityLayout(component, view);
        // There is no tag check for this layout.
        if (layoutId == R.layout.fragment_live_detection) return new app.binding.ConfirmButtonBindingImpl(view);
        // Layouts not listed here get null.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // An unknown tag maps to 0.
        return "layout/c1_0".equals(tag) ? R.layout.c1 : "layout/a8_0".equals(tag) ? R.layout.a8
                : "layout/fragment_live_detection_0".equals(tag) ? R.layout.fragment_live_detection : 0;
    }
}
