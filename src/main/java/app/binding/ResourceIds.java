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
    }

    public static final class LayoutRes {
        public static final int loan_job_info_activity = R.layout.loan_job_info_activity;
        public static final int loan_emergent_contact_activity = R.layout.loan_emergent_contact_activity;
    }
}
