/*
 * Abstract data-binding base for the agreement dialog. It keeps the back and close icons, the
 * list, the agreement checkbox with its layout and text, the web container and the divider, each
 * passed in by a subclass's constructor call. All are final, so each stays fixed for the binding's
 * life. Component, root and field count go straight to ViewDataBinding.
 */
package app.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/** The super-loan agreement dialog's views. */
public abstract class SuperAgreeBindingBase extends ViewDataBinding {
    public final ImageView ivBack;
    public final ImageView ivClose;
    public final RecyclerView recycler;
    public final CheckBox superAgreeCheckbox;
    public final LinearLayout superAgreeLayout;
    public final TextView superAgreeText;
    public final FrameLayout superAgreeWeb;
    public final View vDivider;

    protected SuperAgreeBindingBase(Object component, View root, int fieldCount, ImageView ivBack, ImageView ivClose,
                                    RecyclerView recycler, CheckBox superAgreeCheckbox, LinearLayout superAgreeLayout,
                                    TextView superAgreeText, FrameLayout superAgreeWeb, View vDivider) {
        super(component, root, fieldCount);
        this.ivBack = ivBack;
        this.ivClose = ivClose;
        this.recycler = recycler;
        this.superAgreeCheckbox = superAgreeCheckbox;
        this.superAgreeLayout = superAgreeLayout;
        this.superAgreeText = superAgreeText;
        this.superAgreeWeb = superAgreeWeb;
        this.vDivider = vDivider;
    }
}
