/*
 * Wraps a layout whose root is a LinearLayout with three id-tagged children, in the same way:
 * mapBindings fills a four-slot array, the children go to the superclass, slot 0 becomes the root,
 * and invalidateAll requests a rebind. No data is bound, because executeBindings only clears the
 * dirty flag.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.nigeria.quickash.R;

/**
 DataBinding 视图绑定类.
 <p>
 该类作用:
 使用 DataBinding 对 View 的数据绑定
 用于对 View 动态创建，并设置相关属性
 <p>
 */
public class BankListBinding extends BankListBindingBase  {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.empty_data,1 );
        sViewsWithIds.put(R.id.rv_bank_list ,2 );
        sViewsWithIds.put(R.id.ll_add_bank ,3 );
    }

    public final LinearLayout rootLayout;

    public long mDirtyFlags = -1L;

    public BankListBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Count 4 is the root plus the three ids registered above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    public BankListBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass takes slot 1, then slot 3, then slot 2. The two LinearLayouts are told
        // apart only by position, so swapping them still compiles.
        super(bindingComponent, root, 0
                , (LinearLayout) bindings[1]
                , (LinearLayout) bindings[3]
                , (RecyclerView) bindings[2]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Called last so the root and its tag are in place before a rebind is scheduled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }


    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }



    /**
     * Executes pending binding.
     */
    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

}
