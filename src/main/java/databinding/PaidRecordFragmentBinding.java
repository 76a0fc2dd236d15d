/*
 * Exposes the paid record list and its empty-state text, found once by id in the root the subclass
 * passes. A missing id leaves the field null rather than failing.
 */
package databinding;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.nigeria.quickash.R;

/** Binding of layout paid_record_fragment (the screens' type; minebinding.PaidRecordFragmentBinding builds it). */
public abstract class PaidRecordFragmentBinding extends ViewDataBinding {
    public final TextView emptyView;
    public final RecyclerView recyclerView;

    protected PaidRecordFragmentBinding(View root) {
        super(null, root, 0);
        emptyView = root.findViewById(R.id.paid_empty_view);
        recyclerView = root.findViewById(R.id.paid_recycler_view);
    }
}
