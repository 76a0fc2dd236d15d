/*
 * Abstract base binding for the version update screen: setActivity keeps the activity in a
 * protected field for subclasses and writes the version, prefixed with V, into tv_version_name.
 */
package databinding;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import com.nigeria.quickash.R;

/** Binding of layout app_version_update_activity (the screens' type; minebinding.AppVersionUpdateActivityBinding builds it). */
public abstract class VersionUpdateBinding extends ViewDataBinding {
    protected com.fenvirex.dompet.mine.ui.VersionUpdateActivity mActivity;

    /** Shows the installed version. */
    public void setActivity(com.fenvirex.dompet.mine.ui.VersionUpdateActivity activity) {
        // The label is looked up again on each call and set even when the activity is null.
        mActivity = activity;
        ((TextView) getRoot().findViewById(R.id.tv_version_name)).setText("V" + com.lanvaza.vn.commonres.AppConfig.appVersion);
    }

    protected VersionUpdateBinding(View root) {
        super(null, root, 0);
    }
}
