/*
 * Abstract binding for the dialog_raise_credit_coupon layout that holds closeIcon, a TextIconView
 * and two TextViews. inflate and inflateWithComponent create it from that layout through
 * ViewDataBinding.inflateInternal.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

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
public abstract class RaiseCreditCouponDialogBinding extends ViewDataBinding {

    public final ImageView closeIcon;
    public final TextIconView helpIcon;
    public final TextView titleText;
    public final TextView confirmText;

    /**
     * titleText and confirmText are both TextViews and are told apart only by their position.
     */
    public RaiseCreditCouponDialogBinding(Object bindingComponent, View root, int localFieldCount, ImageView closeIcon, TextIconView helpIcon, TextView titleText, TextView confirmText) {
        super(bindingComponent, root, localFieldCount);
        this.closeIcon = closeIcon;
        this.helpIcon = helpIcon;
        this.titleText = titleText;
        this.confirmText = confirmText;
    }

    public static RaiseCreditCouponDialogBinding inflate(LayoutInflater inflater) {
        // Passes a null component, so the new binding gets no DataBindingComponent.
        return inflateWithComponent(inflater, null);
    }

    public static RaiseCreditCouponDialogBinding inflateWithComponent(
            LayoutInflater inflater,
            Object component) {
        // Inflates with no parent and without attaching, so the caller adds the returned root to a
        // dialog or view.
        return (RaiseCreditCouponDialogBinding)ViewDataBinding.inflateInternal(
                inflater,
                R.layout.dialog_raise_credit_coupon,
                null,
                false,
                component);
    }
}
