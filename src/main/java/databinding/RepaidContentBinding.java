/*
 * Holds a settled order's summary views, each found once under the given root: four plain views (a
 * toggle, details, and the coupon and penalty rows) and eight text views.
 */
package databinding;

import android.view.View;
import android.widget.TextView;

import com.nigeria.quickash.R;

/** The settled order's summary block inside repaid_fragment (RepaidBinding.content). */
public class RepaidContentBinding {
    public final View toggleView, detailsView, couponLayout, penaltyLayout;
    public final TextView tvAmount, tvPeriod, tvApplyTime, tvPeriodTime, tvPaidAmount, tvRepayAmount, tvCoupon, tvPenalty;

    /**
     * Root must be non-null; any id absent under it leaves that field null, and the class itself
     * sets no text or listeners.
     */
    public RepaidContentBinding(View root) {
        toggleView = root.findViewById(R.id.iv_toggle);
        detailsView = root.findViewById(R.id.ll_details);
        couponLayout = root.findViewById(R.id.ll_coupon);
        penaltyLayout = root.findViewById(R.id.ll_penalty);
        tvAmount = root.findViewById(R.id.tv_amount);
        tvPeriod = root.findViewById(R.id.tv_period);
        tvApplyTime = root.findViewById(R.id.tv_apply_time);
        tvPeriodTime = root.findViewById(R.id.tv_period_time);
        tvPaidAmount = root.findViewById(R.id.tv_paid_amount);
        tvRepayAmount = root.findViewById(R.id.tv_repay_amount);
        tvCoupon = root.findViewById(R.id.tv_coupon);
        tvPenalty = root.findViewById(R.id.tv_penalty);
    }
}
