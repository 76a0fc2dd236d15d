/*
 * Binds dialog_credit_increase_instructions by finding its single instruction image once in the
 * constructor. Nothing is observed (the 0), and the root is tagged with this binding only after
 * the lookup.
 */
package minebinding;

import android.view.View;
import android.widget.ImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.nigeria.quickash.R;

/** Binding of layout dialog_credit_increase_instructions, built by the mine DataBinderMapperImpl. */
public class DialogCreditIncreaseInstructionsBinding extends ViewDataBinding {
    public final ImageView image;

    public DialogCreditIncreaseInstructionsBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        image = root.findViewById(R.id.iv_instruction_image);
        setRootTag(root);
    }
}
