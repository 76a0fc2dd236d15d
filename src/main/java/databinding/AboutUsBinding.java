/*
 * Holds the about-us screen's four row views, each found by id once when the binding is built, and
 * shows the app version when a config is set. Callers read the row fields to attach their actions.
 * setAppConfig must run after construction for the version text to appear.
 */
package databinding;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import com.nigeria.quickash.R;

/** Binding of layout mine_about_us_ac (the screens' type; minebinding.MineAboutUsAcBinding builds it). */
public abstract class AboutUsBinding extends ViewDataBinding {
    public final View termsUseLayout;
    public final View privacyPolicyLayout;
    public final View aboutAppLayout;
    public final View versionUpdateLayout;
    protected com.lanvaza.vn.commonres.AppConfig mAppConfig;

    public com.lanvaza.vn.commonres.AppConfig getAppConfig() {
        return mAppConfig;
    }

    /** Shows the app's version from the bound config. */
    public void setAppConfig(com.lanvaza.vn.commonres.AppConfig appConfig) {
        // The text comes from the static appVersion field, not from the passed object, so any
        // config shows the same version. A null config does too. For example, 2.1.0 is shown as
        // V2.1.0.
        mAppConfig = appConfig;
        ((TextView) getRoot().findViewById(R.id.tv_about_version)).setText("V" + com.lanvaza.vn.commonres.AppConfig.appVersion);
    }

    protected AboutUsBinding(View root) {
        super(null, root, 0);
        termsUseLayout = root.findViewById(R.id.ll_terms_use);
        privacyPolicyLayout = root.findViewById(R.id.ll_privacy_policy);
        aboutAppLayout = root.findViewById(R.id.ll_about_app);
        versionUpdateLayout = root.findViewById(R.id.ll_version_update);
    }
}
