package minebinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** Binding of layout ac_credit_increase_instructions, built by the mine DataBinderMapperImpl. */
public class AcCreditIncreaseInstructionsBinding extends databinding.ActivityCreditIncreaseInstructionsBinding {
    public AcCreditIncreaseInstructionsBinding(DataBindingComponent component, View root) {
        super(root);
        setRootTag(root);
    }
}
