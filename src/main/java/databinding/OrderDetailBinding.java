package databinding;

import android.view.View;
import androidx.databinding.ViewDataBinding;
import com.nigeria.quickash.R;

/** Binding of layout order_detail_activity (the screens' type; minebinding.OrderDetailActivityBinding builds it). */
public abstract class OrderDetailBinding extends ViewDataBinding {

    protected OrderDetailBinding(View root) {
        super(null, root, 0);
    }
}
