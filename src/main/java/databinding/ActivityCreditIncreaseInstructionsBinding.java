/*
 * Exposes the one list view of the credit-increase instructions screen, found by id in the root
 * the subclass passes in. It is null if the layout lacks that id.
 */
package databinding;

import android.view.View;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.nigeria.quickash.R;

/** Binding of layout ac_credit_increase_instructions (the screens' type; minebinding.AcCreditIncreaseInstructionsBinding builds it). */
public abstract class ActivityCreditIncreaseInstructionsBinding extends ViewDataBinding {
    public final RecyclerView photoList;

    protected ActivityCreditIncreaseInstructionsBinding(View root) {
        super(null, root, 0);
        photoList = root.findViewById(R.id.rv_instructions);
    }
}
