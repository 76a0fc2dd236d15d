/*
 * Inflates the amount-details dialog layout and keeps its close button and three amount text
 * views, each found once by ID in the new root. The layout is inflated with no parent, so the
 * root's own layout attributes are not applied during inflation and the container that later holds
 * it decides its size.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.nigeria.quickash.R;

/** Binding of layout dialog_amount_details (the parts of the offered amount). */
public class AmountDetailsBinding extends ViewDataBinding {
    public final View btnClose;
    public final TextView tvGrantAmount, tvCreditAmount, tvCouponAmount;

    private AmountDetailsBinding(View root) {
        super(null, root, 0);
        btnClose = root.findViewById(R.id.btn_close);
        tvGrantAmount = root.findViewById(R.id.tv_grant_amount);
        tvCreditAmount = root.findViewById(R.id.tv_credit_amount);
        tvCouponAmount = root.findViewById(R.id.tv_coupon_amount);
    }

    public static AmountDetailsBinding inflate(LayoutInflater inflater) {
        return new AmountDetailsBinding(inflater.inflate(R.layout.dialog_amount_details, null, false));
    }
}
