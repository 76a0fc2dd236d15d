/*
 * Shows the repayment summary for one loan order and submits it as an automatic repayment. On
 * create, the RepayParam and OrderBean are read from the launching intent, and RepayCalculator
 * turns them into a RepayWrap with the amounts to display. A coupon is taken either from the
 * stored coupon value or from the order's bound coupons. Pressing pay sends the request through
 * the view model, whose payResult drives the final success or failure view. When a stored coupon
 * was applied, it is cleared once any result arrives.
 */
package com.fenvirex.dompet.loan.ui

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.fenvirex.dompet.loan.viewmodel.AutomaticRepaymentViewModel
import com.lanvaza.vn.commonres.model.CouponMapping
import com.lanvaza.vn.commonres.model.OrderBean
import com.lanvaza.vn.commonres.model.RepayParam
import com.lanvaza.vn.commonres.model.RepayWrap
import com.lanvaza.vn.commonres.utils.CommonStringUtils
import com.lanvaza.vn.commonres.utils.LongParser
import money.MoneyFormatter
import com.lanvaza.vn.commonres.utils.ToastUtils
import com.lorririx.framworklib.base.BaseActivityBinding
import com.youth.banner.util.LogUtils
import java.math.BigDecimal
import repay.RepayCalculator
import payment.PayResult
import account.AccountManager
import binding.AutomaticRepaymentBinding
import loan.R

@Route(path = "/loan/AutomaticRepaymentActivity")
class AutomaticRepaymentActivity :
    BaseActivityBinding<AutomaticRepaymentViewModel, AutomaticRepaymentBinding>() {

    /**
     * Set only from intent extras in loadRepayData, and read by findSelectedCoupon and
     * submitRepayment.
     */
    lateinit var repayParam: RepayParam
    lateinit var repayWrap: RepayWrap
    var loanSuperProduct:Boolean = false
    lateinit var orderBean : OrderBean
    /**
     * Gets the param's couponId when the stored coupon value is used. These ids go out as voucher
     * ids, and a non-empty list makes showPayResult clear the stored coupon.
     */
    val usedCouponIds: MutableList<CharSequence> = mutableListOf()

    override fun getPageEventName(): String = "Authorized_repayment_page"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.loan_automatic_repayment)
        // Only passed through to submitRepay, so it has no effect on what this screen displays.
        loanSuperProduct = intent.getBooleanExtra("loan_super_product", false)
        title = CommonStringUtils.formatTitle(
            resources.getString(R.string.loan_text_authorize_automatic_repayment)
        )

        setupListeners()
        loadRepayData()
    }

    private fun setupListeners() {
        mViewDataBinding.payButton.setOnClickListener { submitRepayment() }
        mViewDataBinding.backButton.setOnClickListener { finish() }
        // Every value the view model emits replaces the paying view with the result view.
        mViewModel.payResult.observe(this) { showPayResult(it) }
    }

    private fun loadRepayData() {
        (intent.getSerializableExtra("repay") as? RepayParam)?.let {
            repayParam = it
        }
        (intent.getSerializableExtra("orderBean") as? OrderBean)?.let {
            orderBean = it
        }
        // Everything below reads repayParam and orderBean, so the screen closes instead of
        // rendering when the "repay" or "orderBean" extra is missing or has the wrong type.
        if (!::repayParam.isInitialized || !::orderBean.isInitialized) {
            LogUtils.e("AutomaticRepayment Parameter exception")
            finish()
            return
        }
        val param = repayParam

        // Built before any amount is shown, and submitRepayment later reads outstandingAmount from
        // it.
        repayWrap = RepayCalculator.create(orderBean, param)

        // Period text
        mViewDataBinding.periodText.text = orderBean.formatPeriodTime?: ""

        // Coupon rows: a chosen coupon id uses the stored coupon value, otherwise the coupon bound to the selected indexes
        val couponId = param.couponId ?: ""
        // The two coupon sources never combine. A non-empty couponId uses the stored value, and an
        // empty one looks up a bound coupon instead.
        val couponValue = if (!TextUtils.isEmpty(couponId)) {
            AccountManager.getCouponValue() ?: ""
        } else ""
        val coupon = if (TextUtils.isEmpty(couponId)) findSelectedCoupon(orderBean) else null
        val boundCouponAmount = if (coupon != null) {
            LongParser.toDouble(coupon.couponAmount)
        } else 0.0

        // For example, with couponId "" and a bound coupon whose amount parses to 5000.0,
        // hasCoupon is true and the stored value is ignored.
        val hasCoupon = (couponValue.isNotEmpty() && couponId.isNotEmpty()) || boundCouponAmount > 0
        mViewDataBinding.couponRow.visibility = if (hasCoupon) View.VISIBLE else View.GONE

        // Capital and interest
        mViewDataBinding.capitalText.text = MoneyFormatter.format(repayWrap.shouldCapital, true)
        mViewDataBinding.interestText.text = MoneyFormatter.format(repayWrap.interest, true)

        // Outstanding amount (after coupon deduction)
        var outstanding = repayWrap.outstandingAmount
        if (hasCoupon) {
            if (boundCouponAmount > 0) {
                mViewDataBinding.couponAmountText.text =
                    "- ${MoneyFormatter.format(boundCouponAmount.toString(), true)}"
                // A bound coupon is always shown as a deduction, but it only changes the
                // outstanding text when the whole order is being settled.
                if (param.settle) {
                    outstanding = LongParser.subduction(boundCouponAmount.toString(), repayWrap.outstandingAmount)
                }
            } else {
                val storedCouponAmount = couponValue.toDoubleOrNull() ?: 0.0
                mViewDataBinding.couponAmountText.text =
                    "- ${MoneyFormatter.format(storedCouponAmount.toString(), true)}"
                // The stored coupon is only deducted when it fits. With outstanding 3000 and a
                // coupon of 5000, the row still shows "- 5000" but the outstanding amount stays
                // 3000.
                if (LongParser.toDouble(outstanding) >= storedCouponAmount) {
                    outstanding = LongParser.subduction(storedCouponAmount.toString(), outstanding)
                }
                // This is recorded even when the deduction above was skipped.
                usedCouponIds.add(couponId)
            }
        }
        mViewDataBinding.outstandingText.text = MoneyFormatter.format(outstanding.toString(), true)

        // Service fee
        if (orderBean.getServiceFees()?.compareTo(BigDecimal(0)) ?:0 <= 0) {
            mViewDataBinding.serviceFeeRow.visibility = View.GONE
        } else {
            mViewDataBinding.serviceFeeRow.visibility = View.VISIBLE
            mViewDataBinding.serviceFeeText.text =
                MoneyFormatter.format(repayWrap.serviceFees, true)
        }

        // Penalty
        if (orderBean.isStateRepayment) {
            mViewDataBinding.penaltyRow.visibility = View.GONE
        } else if (orderBean.isStateOverdue) {
            mViewDataBinding.penaltyRow.visibility = View.VISIBLE
            mViewDataBinding.penaltyText.text = MoneyFormatter.format(repayWrap.penalty, true)
        }
    }

    /**
     * Returns the last bound coupon whose indexes equal the param's selectedIndexes. It returns
     * null when the list is null, empty or has no match. It needs repayParam to be set.
     */
    fun findSelectedCoupon(bean: OrderBean): CouponMapping? {
        val indexes = repayParam.selectedIndexes
        var result: CouponMapping? = null
        bean.getBindCouponList()?.takeIf { it.isNotEmpty() }?.forEach { c ->
            if (indexes == c.indexes) {
                result = c
            }
        }
        return result
    }

    fun submitRepayment() {
        val orderBean = orderBean
        val bizId = orderBean.bizId ?: ""
        // Without a bizId no request is sent, and only a retry toast is shown.
        if (bizId.isEmpty()) {
            ToastUtils.show(resources.getString(R.string.loan_text_try_again_layer))
            return
        }
        val param = repayParam
        // When settling, it sends the calculator's outstandingAmount rather than the
        // coupon-adjusted text shown on screen. Otherwise it sends the order's amountDue.
        val repayAmount = if (param.settle) repayWrap.outstandingAmount
        else orderBean.amountDue

        // The same list the activity holds, not a copy.
        val voucherIds = usedCouponIds
        var selectedIndexes = ""
        // It stays empty when the param's selectedIndexes is null or empty.
        param.selectedIndexes?.takeIf { it.isNotEmpty() }?.let { selectedIndexes = it }
        mViewModel.submitRepay(bizId, voucherIds, repayAmount, selectedIndexes, loanSuperProduct)
    }

    fun showPayResult(result: PayResult?) {
        val code = result?.rtcode ?: ""
        // Only the code "200" counts as success. A null result or any other code shows the failed
        // state.
        when (code) {
            "200" -> {
                mViewDataBinding.payingLayout.visibility = View.GONE
                mViewDataBinding.payButton.visibility = View.GONE
                mViewDataBinding.resultLayout.visibility = View.VISIBLE
                mViewDataBinding.resultIcon.setImageResource(R.drawable.icon_pay_successful)
                mViewDataBinding.resultText.setText("Successful")
            }
            else -> {
                mViewDataBinding.payingLayout.visibility = View.GONE
                mViewDataBinding.payButton.visibility = View.GONE
                mViewDataBinding.resultLayout.visibility = View.VISIBLE
                mViewDataBinding.resultIcon.setImageResource(R.drawable.icon_pay_failed)
                mViewDataBinding.resultText.setText("Failed")
            }
        }
        // The coupon is cleared after a failure as well as after a success.
        if (usedCouponIds.isNotEmpty()) {
            AccountManager.clearCoupon()
        }
    }

    companion object

}
