/*
 * Holds the permission dialog's nested permission texts binding, its protocol text, reject view
 * and agree view. Unlike the other bindings, it looks nothing up; the subclass finds the views and
 * passes them in.
 */
package databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.lorririx.commonui.widget.TextIconView;

/** Binding of layout c1, the permission dialog. */
public abstract class PermissionDialogBinding extends ViewDataBinding {
    public final PermissionTextsBinding views;
    public final TextView protocolText;
    public final View rejectView;
    public final TextIconView agreeView;

    protected PermissionDialogBinding(Object bindingComponent, View root, int localFieldCount,
                                      PermissionTextsBinding views, TextView protocolText, View rejectView,
                                      TextIconView agreeView) {
        // The component and local field count go straight to the base class, so the caller chooses
        // both.
        super(bindingComponent, root, localFieldCount);
        this.views = views;
        this.protocolText = protocolText;
        this.rejectView = rejectView;
        this.agreeView = agreeView;
    }
}
