/*
 * Abstract base binding for the phone collect screen: its constructor passes no binding component
 * and zero observed fields to ViewDataBinding, then finds the phone list, the add-phone row and
 * the submit button by id once.
 */
package databinding;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.nigeria.quickash.R;

/** Binding of layout activity_phone_collect (the screens' type; minebinding.ActivityPhoneCollectBinding builds it). */
public abstract class PhoneCollectBinding extends ViewDataBinding {
    public final RecyclerView recyclerView;
    public final View llAddPhone;
    public final TextView tvSubmit;

    protected PhoneCollectBinding(View root) {
        super(null, root, 0);
        recyclerView = root.findViewById(R.id.rv_phone_list);
        llAddPhone = root.findViewById(R.id.ll_add_phone);
        tvSubmit = root.findViewById(R.id.tv_phone_submit);
    }
}
