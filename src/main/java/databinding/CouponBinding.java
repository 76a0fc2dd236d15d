/*
 * Exposes the coupon list and its empty-state text view. Each is looked up by id once, when the
 * binding is built from the subclass's root. A missing id leaves that field null.
 */
package databinding;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.nigeria.quickash.R;

/** Binding of layout mine_fm_coupon (the screens' type; minebinding.MineFmCouponBinding builds it). */
public abstract class CouponBinding extends ViewDataBinding {
    public final TextView emptyView;
    public final RecyclerView recyclerView;

    protected CouponBinding(View root) {
        super(null, root, 0);
        emptyView = root.findViewById(R.id.coupon_empty_view);
        recyclerView = root.findViewById(R.id.coupon_recycler_view);
    }
}
