package app.binding;

import com.nigeria.quickash.R;

/** The app R's ids and layouts the hand-written bindings name. */
public final class ResourceIds {
    public static final class IdRes {
        public static final int iv_close = R.id.iv_close;
        public static final int rating_bar = R.id.rating_bar;
        public static final int tv_confirm = R.id.tv_confirm;
        public static final int tv_no = R.id.tv_no;
        public static final int ll_available_coupons = R.id.ll_available_coupons;
        public static final int tv_available_coupons = R.id.tv_available_coupons;
        public static final int recyclerView = R.id.recyclerView;
        public static final int btn_confirm = R.id.btn_confirm;
        public static final int iv_back = R.id.iv_back;
        public static final int recycler = R.id.recycler;
        public static final int v_divider = R.id.v_divider;
        public static final int iv_background = R.id.iv_background;
        public static final int tv_money_unit = R.id.tv_money_unit;
        public static final int tv_money_amount = R.id.tv_money_amount;
        public static final int tv_coupon_desc = R.id.tv_coupon_desc;
        public static final int empty_data = R.id.empty_data;
        public static final int rv_bank_list = R.id.rv_bank_list;
        public static final int ll_add_bank = R.id.ll_add_bank;
        public static final int super_agree_web = R.id.super_agree_web;
        public static final int super_agree_layout = R.id.super_agree_layout;
        public static final int super_agree_checkbox = R.id.super_agree_checkbox;
        public static final int super_agree_text = R.id.super_agree_text;
    }

    public static final class LayoutRes {
        public static final int loan_job_info_activity = R.layout.loan_job_info_activity;
        public static final int loan_emergent_contact_activity = R.layout.loan_emergent_contact_activity;
        public static final int dialog_raise_credit_coupon = R.layout.dialog_raise_credit_coupon;
    }
}
