package databinding;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import com.nigeria.quickash.R;

/** Binding of layout about_app_activity (the screens' type; minebinding.AboutAppActivityBinding builds it). */
public abstract class AboutAppBinding extends ViewDataBinding {
    public final TextView easterEggView;

    protected AboutAppBinding(View root) {
        super(null, root, 0);
        easterEggView = root.findViewById(R.id.tv_easter_eggs);
    }
}
