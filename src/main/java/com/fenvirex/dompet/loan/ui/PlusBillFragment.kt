/*
 * Lists the orders awaiting repayment through MultiRepayAdapter, fed by two view models scoped to
 * this fragment. Each onResume reloads the main data. Its observer then filters the pending
 * orders, fills the list, toggles the empty text and asks for the first order's coupons. The count
 * of those coupons sets up the adapter's coupon row, and a coupon picked in ChooseCouponActivity
 * is stored in AccountManager before that row is redrawn.
 */
package com.fenvirex.dompet.loan.ui

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.fenvirex.dompet.loan.ui.views.MultiRepayAdapter
import com.fenvirex.dompet.loan.viewmodel.LoanCouponViewModel
import com.fenvirex.dompet.loan.viewmodel.LoanMainViewModel
import com.lorririx.framworklib.base.BaseFragmentFramework
import com.nigeria.quickash.R

/** The bill tab: the user's orders due for repayment, each with its periods, coupon row and Repay. */
@Route(path = "/bill/activity/PlusBillFragment")
class PlusBillFragment : BaseFragmentFramework() {
    val adapter = MultiRepayAdapter()
    private lateinit var mainViewModel: LoanMainViewModel
    private lateinit var couponViewModel: LoanCouponViewModel

    override fun getLayoutId() = R.layout.fragment_plus_bill

    override fun initView(view: View, savedInstanceState: Bundle?) {
        view.findViewById<RecyclerView>(R.id.rv_bills).also {
            it.layoutManager = LinearLayoutManager(context)
            it.adapter = adapter
        }
        // onResume reads mainViewModel, which is lateinit, so it throws if initView has not run
        // first.
        mainViewModel = ViewModelProvider(this).get(LoanMainViewModel::class.java)
        couponViewModel = ViewModelProvider(this).get(LoanCouponViewModel::class.java)
        mainViewModel.loanMainData.observe(viewLifecycleOwner) { bean ->
            val orders = bean?.repayOrderList?.filter { it.isPendingRepayment() } ?: emptyList()
            adapter.setList(orders)
            view.findViewById<View>(R.id.tv_empty).visibility = if (orders.isEmpty()) View.VISIBLE else View.GONE
            // Coupons are looked up only for the first pending order, which matches the getItem(0)
            // handed to ChooseCouponActivity below.
            if (orders.isNotEmpty()) couponViewModel.loadCoupons(orders[0].bizId)
        }
        // A null coupon list counts as 0, and the pick callback always targets the first order in
        // the adapter.
        couponViewModel.availableCouponList.observe(viewLifecycleOwner) { list ->
            adapter.setAvailableCoupon(list?.size ?: 0) { indexes ->
                ChooseCouponActivity.openForResult(this, adapter.getItem(0), indexes)
            }
        }
    }

    /** The coupon chosen in ChooseCouponActivity is kept for the repay flow (RepayParam, the payment pages). */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: android.content.Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 1000 with RESULT_OK and a non-null Intent gets through, so a cancelled
        // pick leaves the stored coupon as it was.
        if (requestCode != 1000 || resultCode != android.app.Activity.RESULT_OK || data == null) return
        account.AccountManager.setCouponId(data.getStringExtra("couponId") ?: "")
        account.AccountManager.setCouponValue(data.getStringExtra("worth") ?: "")
        adapter.refreshCouponView()
    }

    override fun onResume() {
        super.onResume()
        // Every resume reloads, and the observer above then refilters the list and reloads the
        // coupons.
        mainViewModel.loadMainData()
    }
}
