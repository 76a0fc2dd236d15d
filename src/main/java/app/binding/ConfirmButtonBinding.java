/*
 * Abstract binding that holds one Button from its layout and leaves setHolder, which takes a
 * ProtocolTextHolder, for a subclass to supply.
 */
package app.binding;

import android.view.View;
import android.widget.Button;

import androidx.databinding.ViewDataBinding;

/**
 DataBinding 视图绑定类.
 <p>
 该类作用:
 使用 DataBinding 对 View 的数据绑定
 用于对 View 动态创建，并设置相关属性
 <p>
 */
public abstract class ConfirmButtonBinding extends ViewDataBinding {
    public final Button confirmButton;

    public ConfirmButtonBinding(Object bindingComponent,
                                View root,
                                int localFieldCount,
                                Button confirmButton) {
        // localFieldCount goes to ViewDataBinding, which sizes its table of observed fields from
        // it.
        super(bindingComponent, root, localFieldCount);
        this.confirmButton = confirmButton;
    }

    public abstract void setHolder(com.fenvirex.dompet.sdk.ui.ProtocolTextHolder holder);
}
