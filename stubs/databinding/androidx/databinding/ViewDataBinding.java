// Stand-in for androidx.databinding:databinding-runtime, which no registry serves: the base class of the
// app's binding classes, with only the members they call. Bindings here bind no variables and observe
// nothing, so a rebind simply runs executeBindings.
package androidx.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;

public abstract class ViewDataBinding {
    private final View mRoot;
    private LifecycleOwner mLifecycleOwner;

    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        mRoot = root;
    }

    public View getRoot() {
        return mRoot;
    }

    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        mLifecycleOwner = lifecycleOwner;
    }

    public LifecycleOwner getLifecycleOwner() {
        return mLifecycleOwner;
    }

    /** Bindings with variables mark them all dirty and rebind; the default has none. */
    public void invalidateAll() {
    }

    public boolean hasPendingBindings() {
        return false;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
    }

    public boolean setVariable(int variableId, Object value) {
        return false;
    }

    public void executePendingBindings() {
        if (hasPendingBindings()) executeBindings();
    }

    protected void requestRebind() {
        mRoot.post(this::executePendingBindings);
    }

    /** Marks the root as bound, so that DataBindingUtil.getBinding finds this binding. */
    protected void setRootTag(View view) {
        view.setTag(R_ID_DATA_BINDING, this);
    }

    static final int R_ID_DATA_BINDING = 0x7fffdb01;

    /**
     * Fills an array of numBindings views: slot 0 the root, the others each view whose id
     * viewsWithIds maps to a slot.
     */
    protected static Object[] mapBindings(DataBindingComponent bindingComponent, View root, int numBindings,
                                          IncludedLayouts includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        bindings[0] = root;
        if (viewsWithIds != null) collect(root, bindings, viewsWithIds);
        return bindings;
    }

    private static void collect(View view, Object[] bindings, SparseIntArray viewsWithIds) {
        int slot = viewsWithIds.get(view.getId(), -1);
        if (view.getId() != View.NO_ID && slot > 0 && bindings[slot] == null) bindings[slot] = view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), bindings, viewsWithIds);
        }
    }

    /** Layouts included with a binding of their own; the app's bindings include none this way. */
    protected static class IncludedLayouts {
    }

    /** Inflates the layout through the app's binder mapper (as generated bindings' inflate(...) do). */
    protected static <T extends ViewDataBinding> T inflateInternal(android.view.LayoutInflater inflater, int layoutId,
                                                                   android.view.ViewGroup parent, boolean attachToParent, Object bindingComponent) {
        return DataBindingUtil.inflate(inflater, layoutId, parent, attachToParent);
    }
}
