/*
 * Holds the notice dialog's credit and close buttons, each found once by ID in the given root; a
 * view absent from the layout leaves its field null.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.nigeria.quickash.R;

/** Binding of layout dialog_frgm_earn_airtime_charge_notify (the earned-airtime notice). */
public class AirtimeChargeBinding extends ViewDataBinding {
    public final View btnCredit, btnClose;

    public AirtimeChargeBinding(Object component, View root) {
        super(component, root, 0);
        btnCredit = root.findViewById(R.id.btn_credit);
        btnClose = root.findViewById(R.id.btn_close);
    }
}
