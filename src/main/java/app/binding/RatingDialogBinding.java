/*
 * Binds a rating dialog layout rooted in a LinearLayout to RatingDialogBindingBase, passing an
 * ImageView, a RatingBar and two TextIconViews. mapBindings fills a five-slot array, and the
 * constructor wires slots 1 to 4 into the superclass, keeps slot 0 as rootLayout and marks the
 * binding dirty. executeBindings only clears that mark.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import androidx.databinding.ViewDataBinding;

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
public class RatingDialogBinding extends RatingDialogBindingBase  {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.iv_close ,1 );
        sViewsWithIds.put(R.id.rating_bar ,2 );
        sViewsWithIds.put(R.id.tv_confirm ,4 );
        // tv_no takes slot 3 and tv_confirm slot 4, so slot numbers do not follow registration
        // order.
        sViewsWithIds.put(R.id.tv_no ,3 );
    }

    public final LinearLayout rootLayout;

    public long mDirtyFlags = -1L;

    public RatingDialogBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    public RatingDialogBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The two TextIconViews go in as slot 4 then slot 3, meaning tv_confirm before tv_no.
        // Swapping them compiles but exchanges the two views.
        super(bindingComponent, root, 0
               ,(ImageView) bindings[1]
               ,(RatingBar) bindings[2]
               ,(TextIconView) bindings[4]
               ,(TextIconView) bindings[3]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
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
            // Any set bit counts as pending. After executeBindings resets the flags to 0, this
            // stays false until invalidateAll runs again.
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
