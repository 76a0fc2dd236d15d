/*
 * Binds loan_button_next_layout1 by finding its next-button text view once in the constructor and
 * keeping it as a final field. Nothing is observed, and the root is tagged only after the lookup.
 */
package minebinding;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.nigeria.quickash.R;

/** Binding of layout loan_button_next_layout1, built by the mine DataBinderMapperImpl. */
public class LoanButtonNextLayout1Binding extends ViewDataBinding {
    public final TextView nextButton;

    public LoanButtonNextLayout1Binding(DataBindingComponent component, View root) {
        super(component, root, 0);
        nextButton = root.findViewById(R.id.tv_button_next);
        setRootTag(root);
    }
}
