/*
 * Lets the user pick coupons for a loan order and hands the chosen amount and ids back to the
 * caller. A fragment starts it through openForResult, passing bizId, the order amount and a
 * RepayParam; readIntentExtras stores them and asks the view model to load coupons. When the list
 * arrives, onUpdateList builds the adapter and wires the confirm button, which either returns no
 * coupon or submits the selection. The view model's repay info then reaches finishWithCoupon,
 * which enforces a half-of-order cap before setting RESULT_OK with "worth" and "couponId".
 */
package com.fenvirex.dompet.loan.ui

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.AvailableCouponsBindingBase
import navigation.navigateForResult
import com.alibaba.android.arouter.facade.annotation.Route
import com.fenvirex.dompet.loan.ui.adapter.ChooseCouponAdapter
import com.fenvirex.dompet.loan.viewmodel.LoanCouponViewModel
import com.lanvaza.vn.commonres.model.CouponsRepayInfo
import com.lanvaza.vn.commonres.model.OrderBean
import com.lanvaza.vn.commonres.model.RepayParam
import com.lanvaza.vn.commonres.utils.LongParser
import com.lanvaza.vn.commonres.utils.ToastUtils
import com.lorririx.framworklib.base.BaseActivityBinding
import com.lorririx.framworklib.base.BaseFragmentFramework
import router.ServiceLocator
import com.nigeria.quickash.R.layout as LayoutRes
import com.nigeria.quickash.R.string as StringRes

@Route(path = "/loan/ChooseCouponActivity")
class ChooseCouponActivity : BaseActivityBinding<LoanCouponViewModel, AvailableCouponsBindingBase>() {
    private var bizId:String? = ""
    private var orderAmount: String? = ""
    private var repayParam: RepayParam? =null
    private lateinit var chooseCouponAdapter: ChooseCouponAdapter
    private val linearLayoutManager by lazy {
        LinearLayoutManager(this)
    }

    override fun getPageEventName(): String {
        return "My_coupons_choose_page"
    }

    private fun readIntentExtras() {
        bizId = intent.getStringExtra("bizId")
        orderAmount = intent.getStringExtra("intent.key.orderAmount")
        repayParam = intent.getSerializableExtra("intent.key.repayParam") as? RepayParam

        // Coupons are requested here, before onCreate registers its observers; onUpdateList
        // handles the list once those observers are attached.
        mViewModel?.loadCoupons(bizId)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutRes.loan_ac_choose_coupon)

        setTitle(StringRes.public_my_coupons)

        readIntentExtras()

        mViewModel?.availableCoupons()?.observe(this,onUpdateList)
        mViewModel?.repayInfo()?.observe(this,onObserveCouponInfo)
    }

    private fun showCouponCount(size: Int) {
        mViewDataBinding?.couponCountGroup?.visibility = View.VISIBLE
        mViewDataBinding?.couponCountText?.text = size.toString()
    }

    /**
     * Runs on every list emission and ignores null. The adapter is rebuilt from
     * availableCouponList, not from couponList, which only supplies the count shown. The confirm
     * listener is set again each time.
     */
    private val onUpdateList = Observer<List<String>?> { couponList ->
        if(couponList==null) return@Observer
        chooseCouponAdapter = ChooseCouponAdapter(mViewModel?.availableCouponList?.value.orEmpty())

        mViewDataBinding?.run {
            showCouponCount(couponList.size)

            this.couponList.layoutManager=linearLayoutManager
            this.couponList.adapter = chooseCouponAdapter
            // The default selection is applied only after the adapter is attached to the
            // RecyclerView.
            chooseCouponAdapter.selectDefault()//设置为默认选中的那个 Select the default selected one

            confirmButton.setOnClickListener {
                val selected = chooseCouponAdapter.selectedCouponIds()
                // An empty selection skips the server call; finishWithCoupon(null) returns "worth"
                // as "0" and an empty "couponId".
                if(selected.isNullOrEmpty()){
                    // 不使用优惠券 Do not use coupons
                    finishWithCoupon(null)
                }else{
                    // The answer comes back through repayInfo and reaches onObserveCouponInfo,
                    // which finishes the page.
                    mViewModel?.submitCoupons(bizId,orderAmount,repayParam?.selectedIndexes,selected)
                }
            }
        }

        chooseCouponAdapter.notifyDataSetChanged()
    }

    private val onObserveCouponInfo = Observer<CouponsRepayInfo?> {
       finishWithCoupon(it)
    }

    private fun finishWithCoupon(couponsRepayInfo: CouponsRepayInfo?) {
        // A null result is treated as a coupon worth "0", so the cap check below always passes for
        // it.
        val couponAmount = couponsRepayInfo?.couponAmount ?: "0"

        val totalAmount = LongParser.parseDouble(orderAmount)
        // The cap applies only when the order amount parses above zero. For an order of 10000,
        // maxUsable is 5000: a coupon of 6000 shows the toast and keeps the page open, while
        // exactly 5000 passes because the test is strict.
        if (totalAmount > 0) {
            val couponAmountValue = LongParser.parseDouble(couponAmount)
            val maxUsable = totalAmount / 2
            if (couponAmountValue > maxUsable) {
                ToastUtils.showToast("The maximum coupon amount to use is ₦ " + maxUsable)
                return
            }
        }

        // chooseCouponAdapter is lateinit, so this needs onUpdateList to have run first.
        chooseCouponAdapter.setSelectedAmount(couponAmount)

        val couponsIds = couponsRepayInfo?.couponIds
        val joinedIds = StringBuffer()
        // Joins the ids with commas, for example [12, 34] gives "12,34"; a null or empty list
        // gives "".
        couponsIds?.takeIf { it.isNotEmpty() }?.forEach { couponId->
            if (joinedIds.isNotEmpty()) {
                joinedIds.append(",")
            }
            joinedIds.append(couponId)
        }


        val resultIntent = android.content.Intent()
        resultIntent.putExtra("worth", couponAmount)
        resultIntent.putExtra("couponId", joinedIds.toString())
        setResult(RESULT_OK, resultIntent)
        finish()
    }


    companion object {
        /**
         * Does nothing when orderBean is null. An order whose couponAmount parses above zero is
         * refused with a toast; a missing or non-numeric amount counts as 0.
         */
        fun openForResult(fragment: BaseFragmentFramework, orderBean: OrderBean?, selectIndex: String) {
            val couponAmount = orderBean?.couponAmount?.toDoubleOrNull() ?: 0.0
            if (couponAmount > 0.0) {
                ToastUtils.showToast(fragment.resources.getString(StringRes.public_have_used_a_coupon))
                return
            }

            orderBean?.let {
                val repayParam = RepayParam(true).apply {
                    // selectIndex travels in the RepayParam and is later passed to submitCoupons
                    // as selectedIndexes.
                    this.selectedIndexes = selectIndex
                }
                val orderAmount = it.applyAmount
                // The result arrives in the fragment under request code 1000, with the "worth" and
                // "couponId" extras set in finishWithCoupon.
                ServiceLocator.getInstance()
                    .build("/loan/ChooseCouponActivity")
                    .withString("bizId", orderBean.bizId)
                    .withString("intent.key.orderAmount", orderAmount)
                    .withString("intent.key.periods", orderBean.period)
                    .withSerializable("intent.key.repayParam", repayParam)
                    .navigateForResult(fragment, 1000)
            }
        }
    }
}
