/*
 * Shows a pull-to-refresh list of orders for one tab, chosen by the "label" argument. initView
 * asks the view model to load orders and then observes either the unpaid or the paid stream. A
 * non-empty emission replaces both the local orders list and the adapter items. An empty emission,
 * or a true refreshState, clears both and shows the empty view. Tapping a row opens the order
 * detail route with the tapped order.
 */
package com.fenvirex.dompet.mine.ui

import account.AccountManager
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.fenvirex.dompet.mine.ui.adapter.OrderAdapter
import com.fenvirex.dompet.mine.viewmodel.OrdersViewModel
import com.lanvaza.vn.commonres.model.OrderBean
import com.lorririx.framworklib.base.BaseFragmentBinding
import databinding.OrdersFmBinding
import listener.OnItemClickListener
import com.nigeria.quickash.R.layout as MineLayoutIds
import com.alibaba.android.arouter.launcher.ARouter

/**
 * Order Fragment
 */
class OrdersFm : BaseFragmentBinding<OrdersViewModel, OrdersFmBinding>(), OnItemClickListener {

    /**
     * Read from the arguments, and empty when absent. An empty value also turns off navigation in
     * onItemClick.
     */
    private lateinit var orderState: String
    private var adapter: OrderAdapter? = null
    private var placeholderList: MutableList<Any>? = null
    /**
     * Mirrors what the adapter shows, so onItemClick can map a clicked position back to an
     * OrderBean.
     */
    private val orders: MutableList<OrderBean> = mutableListOf()

    override fun getLayoutId(): Int {
        return MineLayoutIds.orders_fm
    }

    override fun initView(contentView: View, savedInstanceState: Bundle?) {
        hideTitle()
        orderState = arguments?.getString("label") ?: ""
        adapter = context?.let { OrderAdapter(it) }
        adapter?.onItemClickListener = this
        placeholderList = mutableListOf()
        
        mViewModel?.loadOrders()
        
        // A label of "0" selects the unpaid stream. Every other label, including the empty
        // default, selects the paid stream.
        val loadEvent = if (orderState == "0") {
            mViewModel?.unpaidOrders
        } else {
            mViewModel?.paidOrders
        }
        
        loadEvent?.observe(this) { data ->
            mViewDataBinding?.refreshLayout?.finishRefresh()
            if (!data.isNullOrEmpty()) {
                mViewDataBinding?.emptyView?.setVisibility(View.GONE)
                // Clearing before addAll keeps this list aligned with the adapter, so click
                // positions index the same order.
                orders.clear()
                orders.addAll(data)
                adapter?.setItems(data)
            } else {
                showEmptyView()
            }
        }
        
        // A true value clears the list and shows the empty view. A false value only stops the
        // refresh animation.
        mViewModel?.refreshState?.observe(this) { error ->
            mViewDataBinding?.refreshLayout?.finishRefresh()
            if (error) {
                showEmptyView()
            }
        }
        
        mViewDataBinding?.let { binding ->
            binding.refreshLayout.setEnableLoadMore(false)
            binding.refreshLayout.setOnRefreshListener { layout ->
                if (!AccountManager.getInstance().hasMid()) {
                    layout.finishRefresh()
                    return@setOnRefreshListener
                }
                mViewModel?.loadOrders()
            }
            binding.recyclerView.layoutManager = LinearLayoutManager(context)
            binding.recyclerView.adapter = adapter
        }
    }

    private fun showEmptyView() {
        orders.clear()
        adapter?.clearItems()
        mViewDataBinding?.emptyView?.visibility = View.VISIBLE
    }

    override fun getPageEventName(): String? {
        return ""
    }

    override fun onItemClick(v: View, position: Int) {
        // Drops stale positions. For example, a click at position 3 after a refresh left 3 orders
        // returns here.
        if (orders.isEmpty() || orders.size <= position) return
        
        val selectOrder = orders[position]
        if (orderState.isNotEmpty()) {
            ARouter.getInstance().build("/mine/OrderDetailActivity")
                .withString("orderStatus", orderState)
                .withSerializable("selectOrder", selectOrder)
                .navigation()
        }
    }

    companion object {
        /**
         * Stores the label in the arguments Bundle, which initView reads back as orderState.
         */
        fun newInstance(label: String?): OrdersFm {
            val bundle = Bundle()
            bundle.putString("label", label)
            val fragment = OrdersFm()
            fragment.arguments = bundle
            return fragment
        }
    }
}
