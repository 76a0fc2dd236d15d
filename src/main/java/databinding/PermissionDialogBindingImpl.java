/*
 * Builds the permission dialog's binding from an already inflated root: the static table maps each
 * view id to a slot number, mapBindings fills a slot array by walking the root's views, and the
 * private constructor casts each slot to its view type for the PermissionDialogBinding superclass.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lorririx.commonui.widget.TextIconView;
import com.nigeria.quickash.R;

public class PermissionDialogBindingImpl extends PermissionDialogBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.views, 1);
        sViewsWithIds.put(R.id.protocol_text, 2);
        sViewsWithIds.put(R.id.reject_view, 3);
        sViewsWithIds.put(R.id.agree_view, 4);
    }

    public PermissionDialogBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Size 5 leaves room for the highest slot used above, 4.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private PermissionDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 holds the included layout's root, wrapped here in its own binding.
        super(bindingComponent, root, 0, PermissionTextsBinding.bind((View) bindings[1]), (TextView) bindings[2],
                (View) bindings[3], (TextIconView) bindings[4]);
        root.setTag(null);
        setRootTag(root);
    }
}
