/*
 * Abstract data-binding base for the rating dialog. It keeps the close icon, the rating bar and
 * the tvConfirm and tvNo buttons as final fields passed in by a subclass's constructor call.
 * Component, root and field count go straight to ViewDataBinding.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;

import androidx.databinding.ViewDataBinding;

import com.lorririx.commonui.widget.TextIconView;

/** The rating dialog's views. */
public abstract class RatingDialogBindingBase extends ViewDataBinding {
    public final ImageView ivClose;
    public final RatingBar ratingBar;
    public final TextIconView tvConfirm;
    public final TextIconView tvNo;

    protected RatingDialogBindingBase(Object component, View root, int fieldCount, ImageView ivClose, RatingBar ratingBar,
                                      TextIconView tvConfirm, TextIconView tvNo) {
        super(component, root, fieldCount);
        this.ivClose = ivClose;
        this.ratingBar = ratingBar;
        this.tvConfirm = tvConfirm;
        this.tvNo = tvNo;
    }
}
