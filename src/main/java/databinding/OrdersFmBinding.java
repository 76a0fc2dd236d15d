/*
 * Exposes one orders page: its empty-state text, pull-to-refresh layout and list, each found by id
 * once in the constructor. The refresh callbacks, list adapter and empty-state visibility are all
 * set elsewhere, not here.
 */
package databinding;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.nigeria.quickash.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/** Binding of layout orders_fm (the screens' type; minebinding.OrdersFmBinding builds it). */
public abstract class OrdersFmBinding extends ViewDataBinding {
    public final TextView emptyView;
    public final SmartRefreshLayout refreshLayout;
    public final RecyclerView recyclerView;

    protected OrdersFmBinding(View root) {
        super(null, root, 0);
        emptyView = root.findViewById(R.id.orders_empty_view);
        refreshLayout = root.findViewById(R.id.orders_refresh_layout);
        recyclerView = root.findViewById(R.id.orders_recycler_view);
    }
}
