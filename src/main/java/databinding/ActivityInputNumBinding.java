/*
 * Binds the phone-number entry screen. The constructor finds the phone field, its layout, the
 * agreement text and the Next button once. The screen's view model is held for the layout's
 * expressions. Subclasses implement setViewModel, which is where mViewModel gets its value, so
 * getViewModel returns null until then.
 */
package databinding;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.nigeria.quickash.R;
import com.fenvirex.dompet.login.viewmodel.InputNumViewModel;

/** Layout login_ac_input_num: the phone field, the agreement text and Next, bound to an InputNumViewModel. */
public abstract class ActivityInputNumBinding extends ViewDataBinding {
    public final TextInputLayout phoneLayout;
    public final TextInputEditText phoneInput;
    public final TextView agreementText;
    public final View nextButton;
    protected InputNumViewModel mViewModel;

    /**
     * Passes the given binding component up rather than null, unlike the bindings built from a
     * bare root.
     */
    protected ActivityInputNumBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        phoneLayout = root.findViewById(R.id.phone_layout);
        phoneInput = root.findViewById(R.id.phone_input);
        agreementText = root.findViewById(R.id.agreement_text);
        nextButton = root.findViewById(R.id.next_button);
    }

    public InputNumViewModel getViewModel() {
        return mViewModel;
    }

    public abstract void setViewModel(InputNumViewModel viewModel);
}
