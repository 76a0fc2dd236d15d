/*
 * Confirmation screen for a loan order, built on BaseLoanOrderActivity. It fills a horizontal
 * product list and shows the results delivered to its onTrialLoaded and onCouponListLoaded
 * overrides. When the product list arrives, the first product is chosen. Choosing a product, by
 * default or by a tap, stores it, sets the order detail's id and amount from it, and requests rate
 * coupons and coupon info. Submit sends that order detail through LoanConfirmViewModel once a
 * product is chosen. LoanOrderActivity reuses all of this under a second route.
 */
package com.fenvirex.dompet.loan.ui

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.fenvirex.dompet.loan.ui.adapter.ProductAdapter
import com.fenvirex.dompet.loan.viewmodel.LoanConfirmViewModel
import com.lanvaza.vn.commonres.model.CouponInfo
import com.lanvaza.vn.commonres.model.ProductTrial
import com.lanvaza.vn.commonres.model.ProductsModel
import com.nigeria.quickash.R
import money.MoneyFormatter

/** The order confirmation: term chips, the trial's amounts, coupons, the loan agreement, and Submit. */
@Route(path = "/loan/LoanConfirmActivity")
open class LoanConfirmActivity : BaseLoanOrderActivity() {
    /**
     * Set in getLayoutView, so every view lookup through it needs that call first; reading it
     * earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var root: View
    /**
     * Null until bindViewModel runs; until then the safe call skips Submit's request.
     */
    private var confirmViewModel: LoanConfirmViewModel? = null

    override fun getLayoutView(): View = layoutInflater.inflate(R.layout.loan_confirm_activity, null).also { root = it }

    override fun bindViewModel(mViewModel: LoanConfirmViewModel) {
        confirmViewModel = mViewModel
    }

    override fun initView() {
        setTitle(R.string.loan_confirm_title)
        root.findViewById<RecyclerView>(R.id.rv_products).layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        root.findViewById<View>(R.id.tv_agreement).setOnClickListener { openLoanAgreement() }
        root.findViewById<View>(R.id.tv_loan_amount).setOnClickListener {
            com.fenvirex.dompet.loan.ui.dialog.AmountDetailsDialog.show(this, com.fenvirex.dompet.loan.ui.dialog.AmountDetails(getProductsModel()))
        }
        root.findViewById<View>(R.id.btn_submit).setOnClickListener {
            // With no chosen product the tap does nothing: no tracking, no progress and no
            // request.
            if (getProductsModel() == null) return@setOnClickListener
            trackConfirmClick()
            showProgress()
            // Sends the order detail as select last filled it.
            confirmViewModel?.submitOrder(getProductDetail(), isSuperProductLoan())
        }
    }

    private fun select(model: ProductsModel?) {
        // The product is stored in both places before the amount, the order detail and the coupons
        // are refreshed from it.
        setProductsModel(model)
        getProductDetail().setProductsModel(model)
        getProductDetail().did = model?.pid
        // The loan amount here is the product's maximum; a null model leaves did and loanAmount
        // null.
        getProductDetail().loanAmount = model?.maxAmount
        root.findViewById<TextView>(R.id.tv_loan_amount).text = MoneyFormatter.format(model?.maxAmount, true)
        updateOrderDetail(getProductDetail())
        loadRateCoupons(model)
        requestCouponInfo(model)
    }

    override fun onProductListLoaded(list: List<*>?) {
        // A null list is treated as empty.
        @Suppress("UNCHECKED_CAST") val products = (list ?: emptyList<ProductsModel>()) as List<ProductsModel?>
        val adapter = ProductAdapter(products)
        adapter.setProductSelectListener(object : ProductAdapter.OnProductSelectListener {
            override fun onProductSelected(position: Int, model: ProductsModel?) = select(model)
        })
        root.findViewById<RecyclerView>(R.id.rv_products).adapter = adapter
        // The first product is chosen without a tap; an empty list passes null to select.
        select(products.firstOrNull())
    }

    override fun onTrialLoaded(trial: ProductTrial?) {
        // A null trial leaves the previous amounts on screen.
        trial ?: return
        root.findViewById<TextView>(R.id.tv_receive_amount).text = MoneyFormatter.format(trial.receiveAmount, true)
        root.findViewById<TextView>(R.id.tv_service_fee).text = MoneyFormatter.format(trial.serviceFee, true)
        root.findViewById<TextView>(R.id.tv_interest).text = MoneyFormatter.format(trial.interest, true)
        root.findViewById<TextView>(R.id.tv_repay_amount).text = MoneyFormatter.format(trial.repayAmount, true)
        root.findViewById<TextView>(R.id.tv_repay_date).text = trial.repayDate ?: ""
    }

    override fun onCouponListLoaded(list: List<*>?) {
        // Each coupon shows as "+" and its formatted worth, joined with ", ", so two coupons give
        // "+A, +B". Entries that are not CouponInfo are dropped, and a null or empty list shows
        // empty text.
        root.findViewById<TextView>(R.id.tv_coupons).text =
            list?.filterIsInstance<CouponInfo>()?.joinToString { "+" + MoneyFormatter.format(it.worth, true) } ?: ""
    }
}

/** The other variant's route to the same confirmation. */
@Route(path = "/loan/LoanOrderActivity")
class LoanOrderActivity : LoanConfirmActivity()
