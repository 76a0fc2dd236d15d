/*
 * Shows one coupon list, selected by a label passed in the fragment arguments. initView observes
 * the view model's coupon LiveData before asking it to load, so the result reaches showCoupons.
 * showCoupons either reveals the empty view or appends the coupons to a list held by the fragment
 * and attaches a new adapter with a linear layout manager.
 */
package com.fenvirex.dompet.mine.ui

import databinding.CouponBinding
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.fenvirex.dompet.mine.ui.adapter.CouponAdapter
import com.fenvirex.dompet.mine.viewmodel.CouponsInfoViewModel
import com.lorririx.framworklib.base.BaseFragmentBinding
import com.nigeria.quickash.R.layout as MineLayoutIds

class CouponFm : BaseFragmentBinding<CouponsInfoViewModel, CouponBinding>() {

    private var coupons: ArrayList<Any>? = null
    private var layoutManager: LinearLayoutManager? = null
    private var adapter: CouponAdapter? = null

    companion object {
        /**
         * Stores the label in the arguments bundle, which initView later reads and hands to
         * loadByLabel.
         */
        fun newInstance(label: String): CouponFm {
            val bundle = Bundle()
            bundle.putString("label", label)
            val fragment = CouponFm()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getLayoutId(): Int = MineLayoutIds.mine_fm_coupon
    override fun getPageEventName(): String = ""

    override fun initView(view: View, savedInstanceState: Bundle?) {
        hideTitle()
        coupons = ArrayList()
        // Observes before loading, so a result posted by loadByLabel is delivered.
        mViewModel!!.couponList().observe(this) { showCoupons(it) }
        // A missing label is passed on as an empty string.
        mViewModel!!.loadByLabel(arguments?.getString("label") ?: "")
    }

    fun showCoupons(coupons: List<Any>?) {
        // Null and empty results both show the empty view and leave the list untouched.
        if (coupons.isNullOrEmpty()) {
            mViewDataBinding!!.emptyView.visibility = View.VISIBLE
            return
        }
        mViewDataBinding!!.emptyView.visibility = View.GONE
        // Appends to the list kept across calls, so each emission adds to what is already held.
        this.coupons!!.addAll(coupons)
        adapter = context?.let { CouponAdapter(this.coupons!!, it) }
        layoutManager = LinearLayoutManager(context)
        mViewDataBinding!!.recyclerView.layoutManager = layoutManager
        mViewDataBinding!!.recyclerView.adapter = adapter
        adapter!!.notifyDataSetChanged()
    }
}
