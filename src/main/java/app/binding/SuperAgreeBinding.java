/*
 * Binds a layout rooted in a FrameLayout to SuperAgreeBindingBase with eight id-tagged children:
 * two ImageViews, a RecyclerView, a CheckBox, a LinearLayout, a TextView, a FrameLayout and a
 * plain View. mapBindings fills a nine-slot array, and the constructor passes slots 1 to 8 to the
 * superclass, keeps slot 0 as rootLayout and calls invalidateAll. The only state is mDirtyFlags,
 * which executeBindings clears without writing any view.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
public class SuperAgreeBinding extends SuperAgreeBindingBase {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.iv_back, 1);
        sViewsWithIds.put(R.id.iv_close, 2);
        sViewsWithIds.put(R.id.super_agree_layout, 3);
        sViewsWithIds.put(R.id.super_agree_checkbox, 4);
        sViewsWithIds.put(R.id.super_agree_text, 5);
        sViewsWithIds.put(R.id.v_divider, 6);
        sViewsWithIds.put(R.id.recycler, 7);
        sViewsWithIds.put(R.id.super_agree_web, 8);
    }

    public final FrameLayout rootLayout;

    public long mDirtyFlags = -1L;

    public SuperAgreeBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Count 9 is the root plus the eight ids registered above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    public SuperAgreeBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Superclass order is slots 1, 2, 7, 4, 3, 5, 8, 6. The RecyclerView at slot 7 therefore
        // comes third and the plain View at slot 6 comes last.
        super(bindingComponent, root, 0
                , (ImageView) bindings[1]
                , (ImageView) bindings[2]
                , (RecyclerView) bindings[7]
                , (CheckBox) bindings[4]
                , (LinearLayout) bindings[3]
                , (TextView) bindings[5]
                , (FrameLayout) bindings[8]
                , (View) bindings[6]
        );
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }


    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false means no observed field change ever leads to a rebind from here.
        return false;
    }


    /**
     * Executes pending binding.
     */
    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

}
