/*
 * Binds a coupon dialog layout rooted in a ConstraintLayout to CouponDialogBaseBinding.
 * mapBindings fills a seven-slot array, and the constructor hands slots 1 to 6 to the base class,
 * keeps slot 0 as rootLayout and calls invalidateAll. mDirtyFlags drives hasPendingBindings, and
 * executeBindings only resets it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.nigeria.quickash.R;

/**
 DataBinding 视图绑定类.
 <p>
 该类作用:
 使用 DataBinding 对 View 的数据绑定
 用于对 View 动态创建，并设置相关属性
 <p>
 */
public class CouponDialogBinding extends CouponDialogBaseBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Ids take slots 1 to 6, and slot 0 is kept for the root view.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.iv_background, 1);
        sViewsWithIds.put(R.id.tv_money_unit, 2);
        sViewsWithIds.put(R.id.tv_money_amount, 3);
        sViewsWithIds.put(R.id.tv_coupon_desc, 4);
        sViewsWithIds.put(R.id.tv_confirm, 5);
        sViewsWithIds.put(R.id.iv_close, 6);
    }

    public final ConstraintLayout rootLayout;
    public long mDirtyFlags = -1L;

    public CouponDialogBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Count 7 covers the root and the six ids above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    public CouponDialogBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // In base-class order, iv_close (slot 6) goes second and tv_confirm (slot 5) third. The
        // remaining text views follow in falling slot order 4, 3, 2.
        super(bindingComponent, root, 0
                , (ImageView) bindings[1]
                , (ImageView) bindings[6]
                , (TextView) bindings[5]
                , (TextView) bindings[4]
                , (TextView) bindings[3]
                , (TextView) bindings[2]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // Called after the lock is released, so the monitor is not held while a rebind is
        // scheduled.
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
