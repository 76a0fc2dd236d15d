/*
 * Binds the home tab. The constructor looks up by id the refresh and scroll containers, title bar,
 * action buttons, status card texts and icon, repay and loan-plus views, banner and scrolling
 * bulletin. It then tags the root, so data binding can find this binding from the view. The
 * current order is a plain field. setOrder only stores it and triggers no redraw, so the fragment
 * must update the views itself after changing it.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fenvirex.dompet.loan.model.HomeBanner;
import com.fenvirex.dompet.loan.ui.adapter.HomeBannerAdapter;
import com.fenvirex.dompet.loan.ui.views.HomeRepayView;
import com.fenvirex.dompet.loan.ui.views.LoanPlusView;
import com.fenvirex.dompet.loan.ui.views.MarqueeView;
import com.lanvaza.vn.commonres.model.OrderBean;
import com.lorririx.commonui.widget.TextIconView;
import com.lorririx.commonui.widget.TitleBarView;
import com.nigeria.quickash.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

/** Binding of layout loan_main_fragment, the home tab (variable: order). */
public class LoanMainFragmentBinding extends ViewDataBinding {
    public final SmartRefreshLayout refreshLayout;
    public final NestedScrollView scrollView;
    public final TitleBarView titleBar;
    public final View btnRefund, llPermissions, btnApplyAgain, btnOpenWithholdBankCard, layoutLoanProduct,
            layoutOrderStatus, layoutStatusCard, bgLoanPlus, layoutBanner, layoutBulletin;
    public final TextIconView tvAction;
    public final TextView tvStatusNote, tvStatusTips, tvAmount, tvProductTips;
    public final ImageView ivStatus;
    public final HomeRepayView repayView;
    public final LoanPlusView loanPlusView;
    /**
     * The banner is typed to HomeBanner items shown through HomeBannerAdapter, so the adapter set
     * on it must match that pair.
     */
    public final Banner<HomeBanner, HomeBannerAdapter> banner;
    public final MarqueeView marqueeView;
    /**
     * Null until setOrder is called; nothing here reads it.
     */
    private OrderBean order;

    /**
     * Public and concrete, unlike most bindings here, so callers construct it directly with an
     * already inflated root.
     */
    public LoanMainFragmentBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        refreshLayout = root.findViewById(R.id.refresh_layout);
        scrollView = root.findViewById(R.id.scroll_view);
        titleBar = root.findViewById(R.id.loan_title_bar);
        btnRefund = root.findViewById(R.id.btn_refund);
        llPermissions = root.findViewById(R.id.ll_permissions);
        btnApplyAgain = root.findViewById(R.id.btn_apply_again);
        btnOpenWithholdBankCard = root.findViewById(R.id.btn_open_withhold_bank_card);
        layoutLoanProduct = root.findViewById(R.id.layout_loan_product);
        layoutOrderStatus = root.findViewById(R.id.layout_order_status);
        layoutStatusCard = root.findViewById(R.id.layout_status_card);
        bgLoanPlus = root.findViewById(R.id.bg_loan_plus);
        layoutBanner = root.findViewById(R.id.layout_banner);
        layoutBulletin = root.findViewById(R.id.layout_bulletin);
        tvAction = root.findViewById(R.id.tv_action);
        tvStatusNote = root.findViewById(R.id.tv_status_note);
        tvStatusTips = root.findViewById(R.id.tv_status_tips);
        tvAmount = root.findViewById(R.id.tv_amount);
        tvProductTips = root.findViewById(R.id.tv_product_tips);
        ivStatus = root.findViewById(R.id.iv_status);
        repayView = root.findViewById(R.id.repay_view);
        loanPlusView = root.findViewById(R.id.loan_plus_view);
        banner = root.findViewById(R.id.banner);
        marqueeView = root.findViewById(R.id.marquee_view);
        // Tags the root with this binding, so DataBindingUtil.getBinding on the root returns it.
        // This runs after all lookups are done.
        setRootTag(root);
    }

    /**
     * Only stores the order; no view updates follow from it.
     */
    public void setOrder(OrderBean order) {
        this.order = order;
    }

    public OrderBean getOrder() {
        return order;
    }
}
