/*
 * Abstract base binding for the settings screen: the constructor finds the credit evaluation row
 * and the logout row once by id and keeps them as plain views, with no binding component or
 * observed fields.
 */
package databinding;

import android.view.View;
import androidx.databinding.ViewDataBinding;
import com.nigeria.quickash.R;

/** Binding of layout setting_activity (the screens' type; minebinding.SettingActivityBinding builds it). */
public abstract class SettingBinding extends ViewDataBinding {
    public final View evaluateCreditLayout;
    public final View logoutLayout;

    protected SettingBinding(View root) {
        super(null, root, 0);
        evaluateCreditLayout = root.findViewById(R.id.ll_evaluate_credit);
        logoutLayout = root.findViewById(R.id.ll_logout);
    }
}
