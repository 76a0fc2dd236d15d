/*
 * Abstract data-binding base for the coupon chooser. It keeps the confirm button, the count group,
 * the count text and the list as final fields, so each view, passed in by a subclass's constructor
 * call, stays fixed for the binding's life. Component, root and field count go straight to
 * ViewDataBinding.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lorririx.commonui.widget.TextIconView;

/** The coupon chooser's views. */
public abstract class AvailableCouponsBindingBase extends ViewDataBinding {
    public final TextIconView confirmButton;
    public final LinearLayout couponCountGroup;
    public final RecyclerView couponList;
    public final TextView couponCountText;

    protected AvailableCouponsBindingBase(Object component, View root, int fieldCount, TextIconView confirmButton,
                                          LinearLayout couponCountGroup, RecyclerView couponList, TextView couponCountText) {
        super(component, root, fieldCount);
        this.confirmButton = confirmButton;
        this.couponCountGroup = couponCountGroup;
        this.couponList = couponList;
        this.couponCountText = couponCountText;
    }
}
