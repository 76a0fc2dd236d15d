/*
 * Binds the profile tab. The constructor finds the title bar, photo, login or register text, real
 * name, and the coupon row and count. It also finds the rows for borrowing record, repayment
 * account, bank account, help, activities, privacy disclosure, settings and about us. Each field
 * is final and public, so the fragment fills texts and sets row clicks directly. No variables,
 * setters or root tag are set here.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import com.lorririx.commonui.widget.TitleBarView;
import com.nigeria.quickash.R;

/** Binding of layout mine_main_fragment (the screens' type; minebinding.MineMainFragmentBinding builds it). */
public abstract class MineMainFragmentBinding extends ViewDataBinding {
    public final TitleBarView titleBar;
    public final ImageView photo;
    public final TextView tvLoginRegister;
    public final TextView tvRealName;
    /**
     * Clicks go on the row view while tvCouponCount holds its number, so the count text can change
     * without touching the row.
     */
    public final View rlCoupons;
    public final TextView tvCouponCount;
    public final View borrowRecord;
    public final View llRepaymentAccount;
    public final View bankAccount;
    public final View llHelp;
    public final TextView tvMineActivities;
    public final TextView tvPrivacyDisclosure;
    public final View llSetting;
    public final View llAboutUs;

    protected MineMainFragmentBinding(View root) {
        super(null, root, 0);
        titleBar = root.findViewById(R.id.mine_title_bar);
        photo = root.findViewById(R.id.iv_mine_photo);
        tvLoginRegister = root.findViewById(R.id.tv_login_register);
        tvRealName = root.findViewById(R.id.tv_real_name);
        rlCoupons = root.findViewById(R.id.rl_coupons);
        tvCouponCount = root.findViewById(R.id.tv_coupon_count);
        borrowRecord = root.findViewById(R.id.ll_borrow_record);
        llRepaymentAccount = root.findViewById(R.id.ll_repayment_account);
        bankAccount = root.findViewById(R.id.ll_bank_account);
        llHelp = root.findViewById(R.id.ll_help);
        tvMineActivities = root.findViewById(R.id.tv_mine_activities);
        tvPrivacyDisclosure = root.findViewById(R.id.tv_privacy_disclosure);
        llSetting = root.findViewById(R.id.ll_setting);
        llAboutUs = root.findViewById(R.id.ll_about_us);
    }
}
