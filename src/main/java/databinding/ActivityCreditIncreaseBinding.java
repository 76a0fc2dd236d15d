/*
 * Gives the credit-increase screen typed access to its submit area, tips text, photo list, and
 * instructions and submit buttons. Each view is looked up by id once in the constructor, in the
 * root the subclass passes. A missing id leaves that field null.
 */
package databinding;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.nigeria.quickash.R;

/** Binding of layout ac_credit_increase (the screens' type; minebinding.AcCreditIncreaseBinding builds it). */
public abstract class ActivityCreditIncreaseBinding extends ViewDataBinding {
    public final View submitContainer;
    public final TextView tipsText;
    public final RecyclerView photoList;
    public final TextView instructionsButton;
    public final TextView submitButton;

    protected ActivityCreditIncreaseBinding(View root) {
        super(null, root, 0);
        submitContainer = root.findViewById(R.id.ll_submit_container);
        tipsText = root.findViewById(R.id.tv_tips_text);
        photoList = root.findViewById(R.id.rv_credit_photo_list);
        instructionsButton = root.findViewById(R.id.tv_instructions);
        submitButton = root.findViewById(R.id.tv_credit_submit);
    }
}
