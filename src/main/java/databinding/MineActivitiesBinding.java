/*
 * Exposes the activities screen's credit-increase entry, activity link and empty-state texts. Each
 * is found once by id in the subclass's root. Showing or hiding them is left to the screen.
 */
package databinding;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import com.nigeria.quickash.R;

/** Binding of layout mine_activities_activity (the screens' type; minebinding.MineActivitiesActivityBinding builds it). */
public abstract class MineActivitiesBinding extends ViewDataBinding {
    public final TextView creditIncreaseView;
    public final TextView activityLinkView;
    public final TextView emptyView;

    protected MineActivitiesBinding(View root) {
        super(null, root, 0);
        creditIncreaseView = root.findViewById(R.id.tv_credit_increase_entry);
        activityLinkView = root.findViewById(R.id.tv_activity_link);
        emptyView = root.findViewById(R.id.tv_activities_empty);
    }
}
