/*
 * Abstract base that stores six views of a coupon dialog layout, two ImageViews and four
 * TextViews. Each is set once in the constructor and exposed as a final field, and subclasses
 * supply the views in the parameter order below.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 DataBinding 视图绑定类.
 <p>
 该类作用:
 使用 DataBinding 对 View 的数据绑定
 用于对 View 动态创建，并设置相关属性
 <p>
 */
public abstract class CouponDialogBaseBinding extends ViewDataBinding {

    public final ImageView backgroundIcon;
    public final ImageView closeIcon;
    public final TextView confirmText;
    public final TextView couponDescText;
    public final TextView moneyAmountText;
    public final TextView moneyUnitText;

    /**
     * The four TextView parameters sit side by side, so passing them in the wrong order compiles
     * but points each field at another view.
     */
    public CouponDialogBaseBinding(Object bindingComponent,
                                   View root, int localFieldCount,
                                   ImageView backgroundIcon,
                                   ImageView closeIcon,
                                   TextView confirmText,
                                   TextView couponDescText,
                                   TextView moneyAmountText,
                                   TextView moneyUnitText) {
        super(bindingComponent, root, localFieldCount);
        this.backgroundIcon = backgroundIcon;
        this.closeIcon = closeIcon;
        this.confirmText = confirmText;
        this.couponDescText = couponDescText;
        this.moneyAmountText = moneyAmountText;
        this.moneyUnitText = moneyUnitText;
    }
}
