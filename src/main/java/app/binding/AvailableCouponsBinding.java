/*
 * Wraps a layout whose root is a RelativeLayout with four id-tagged children. The two-argument
 * constructor fills a five-slot array through mapBindings. The three-argument constructor passes
 * slots 1 to 4 to the superclass, keeps slot 0 as the root, and marks the binding dirty.
 * executeBindings only clears mDirtyFlags, so no view is written here.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lorririx.commonui.widget.TextIconView;
import com.nigeria.quickash.R;

/**
 DataBinding 视图绑定类.
 <p>
 该类作用:
 使用 DataBinding 对 View 的数据绑定
 用于对 View 动态创建，并设置相关属性
 <p>
 */
public class AvailableCouponsBinding extends AvailableCouponsBindingBase {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Gives each view id its slot in the array that mapBindings fills; slot 0 is the root, so the
     * numbers start at 1.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.ll_available_coupons ,1 );
        sViewsWithIds.put(R.id.tv_available_coupons ,2 );
        sViewsWithIds.put(R.id.recyclerView ,3 );
        sViewsWithIds.put(R.id.btn_confirm ,4 );
    }

    public final RelativeLayout rootLayout;

    public long mDirtyFlags = -1L;

    public AvailableCouponsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Count 5 is the root plus the four ids above, so adding an id needs a larger count.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    public AvailableCouponsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order rather than slot order, so slot 4 comes
        // first, then 1, 3 and 2.
        super(bindingComponent, root, 0
                , (TextIconView) bindings[4]
                , (LinearLayout) bindings[1]
                , (RecyclerView) bindings[3]
                , (TextView) bindings[2]
        );
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Sets the single dirty bit that hasPendingBindings checks.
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
