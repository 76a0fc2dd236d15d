/*
 * Abstract base binding for the repaid screen, splitting its lookups between the summary block and
 * the record list.
 */
package databinding;

import android.view.View;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.nigeria.quickash.R;

/** Binding of layout repaid_fragment (the screens' type; minebinding.RepaidFragmentBinding builds it). */
public abstract class RepaidBinding extends ViewDataBinding {
    public final RepaidContentBinding content;
    public final RecyclerView recordList;

    protected RepaidBinding(View root) {
        super(null, root, 0);
        // These lookups run only inside the repaid_content view, which must exist, since the
        // wrapper calls findViewById on it.
        content = new RepaidContentBinding(root.findViewById(R.id.repaid_content));
        recordList = root.findViewById(R.id.rv_repaid_records);
    }
}
