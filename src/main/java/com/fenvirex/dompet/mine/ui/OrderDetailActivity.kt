/*
 * Shows a loan order's details: it reads the OrderBean from the "selectOrder" extra and asks the
 * view model for repayment data by bizId. When repayResult emits, it attaches that data to the
 * order and puts either the pending-payment or the repaid fragment in fl_container. The
 * "orderStatus" extra picks the fragment, and together with the overdue flag it sets the event
 * name logged when the page is left. Only repayResult emissions place a fragment, and loadRepay is
 * called only with a non-null bizId. Title-bar styling depends on ThemeManager flags.
 */
package com.fenvirex.dompet.mine.ui

import databinding.OrderDetailBinding
import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Route
import com.fenvirex.dompet.mine.viewmodel.OrderDetailViewModel
import com.lanvaza.vn.commonres.model.OrderBean
import com.lanvaza.vn.commonres.model.RepayBean
import com.lorririx.framworklib.base.BaseActivityBinding
import analytics.Analytics
import analytics.AnalyticsTracker.flags as ThemeManager
import com.nigeria.quickash.R.color as ColorResources
import com.nigeria.quickash.R.drawable as DrawableResources
import com.nigeria.quickash.R.layout as LayoutResources
import com.nigeria.quickash.R.id as IdResources
import com.nigeria.quickash.R.string as StringResources

@Route(path = "/mine/OrderDetailActivity")
class OrderDetailActivity : BaseActivityBinding<OrderDetailViewModel, OrderDetailBinding>() {



    /**
     * Stays empty until showOrderBean runs; leavePageEvent logs under whatever name it holds at
     * that time.
     */
    private var detailEventName: String = ""

    override fun getPageEventName(): String? {
        return "Loan_history_detail_page"
    }

    /**
     * Used only for the leave-page event, and stays empty if the order has no bizId.
     */
    private var bizId = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutResources.order_detail_activity)
        applyDefaultTitleStyle()
        initData()
    }

    override fun leavePageEvent(trackParams: MutableMap<String, Any>) {
        // Adds the switch-back count and the order id to the parameters passed in, then logs them
        // under the name chosen in showOrderBean.
        trackParams["switchback_cnt"] = switchBackCnt
        trackParams["biz_id"] = bizId
        Analytics.logEvent(
            detailEventName,
            trackParams
        )
    }

    private fun initData() {
        val orderBean: OrderBean? = (intent.getSerializableExtra("selectOrder") as OrderBean?)
        // Registered before loadRepay is called, so the repayment result reaches this observer.
        mViewModel.repayResult.observe (
            this
        ) { repayBean: RepayBean ->
            orderBean?.repayBean = repayBean
            // Every emission builds a fresh fragment with the updated bean and replaces the
            // current one.
            showOrderBean(orderBean)
        }
        if (orderBean != null) {
            val orderBizId = orderBean.bizId

            if (orderBizId != null) {
                bizId = orderBizId
                mViewModel.loadRepay(orderBizId)
            }
        }
    }

    fun showOrderBean(orderBean: OrderBean?) {
        // Only the exact value "0" counts as pending. Any other value, or a missing one, shows the
        // repaid fragment, e.g. "0" with an overdue order logs "Loan_detail_overdue", and "1" logs
        // "Loan_detail_settled".
        val orderStatus = this.intent.getStringExtra("orderStatus") ?: ""
        val bundle = Bundle()
        // The bean passes to the fragment with its repayBean already attached by the observer.
        bundle.putSerializable("selectOrder", orderBean)
        val transaction = supportFragmentManager.beginTransaction()
        if (orderStatus == "0") {
            detailEventName =
                if (orderBean != null && orderBean.isStateOverdue) "Loan_detail_overdue" else "Loan_detail_wait"

            val pendingPaymentFragment = PendingPaymentFragment()
            pendingPaymentFragment.arguments = bundle
            transaction.replace(
                IdResources.fl_container,
                pendingPaymentFragment
            )
        } else {
            detailEventName = "Loan_detail_settled"
            val repaidFragment = RepaidFragment()
            repaidFragment.arguments = bundle
            transaction.replace(
                IdResources.fl_container,
                repaidFragment
            )
        }
        // commit schedules the replacement; it does not run at once.
        transaction.commit()
    }

    fun applyDefaultTitleStyle() {
        val titleRes = StringResources.loan_history_detail_text
        // The plain title is always set, and the themed styling below applies only when
        // isTitleBarThemed is true.
        setTitle(titleRes)
        if (!ThemeManager.isTitleBarThemed()) {
            return
        }
        setTitleBarBackground(DrawableResources.icon_title_top_bg)
        // Sets the same title again, now in white, to suit the themed background.
        setTitle(
            titleRes,
            ColorResources.white
        )
        setBackViewImage(DrawableResources.ic_back_arrow)
        setCustomerServiceImage(DrawableResources.icon_customer_service)
        setRootBackgroundColor(resources.getColor(ColorResources.background))
        setContentBackground(null)
    }

    fun applyThemedTitleBar(drawableRes: Int) {
        // Unlike applyDefaultTitleStyle, either the custom-style flag or the themed-title flag is
        // enough here.
        val shouldThemeTitleBar = ThemeManager.isCustomStyle() || ThemeManager.isTitleBarThemed()
        if (shouldThemeTitleBar) {
            setTitleBarBackground(drawableRes)
        }
    }

}
