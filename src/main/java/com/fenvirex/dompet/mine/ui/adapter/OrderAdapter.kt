/*
 * Lists a user's loan orders in a RecyclerView, using one of two row layouts. getItemViewType
 * sends finished, repaying and overdue orders to the overdue layout (type 0) and all others to the
 * normal layout (type 1). onCreateViewHolder inflates the matching holder, and onBindViewHolder
 * fills it from the OrderBean at that position. Colours, backgrounds and arrow icons depend on
 * both the order state and the AnalyticsTracker theme flags, and super-product orders get an extra
 * header with app icon and name. The owner fills the list through setItems or clearItems and
 * receives detail-button clicks through onItemClickListener.
 */
package com.fenvirex.dompet.mine.ui.adapter

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import analytics.AnalyticsTracker
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.lanvaza.grabdatalibrary.phonedate.device.DeviceInfo
import com.lanvaza.vn.commonres.base.BaseApplicationFramework
import com.lanvaza.vn.commonres.model.OrderBean
import com.lanvaza.vn.commonres.utils.FormatUtils
import com.lorririx.framworklib.enumerate.OrderStatus
import listener.OnItemClickListener
import com.nigeria.quickash.R.color as ColorResources
import com.nigeria.quickash.R.drawable as DrawableResources
import com.nigeria.quickash.R.layout as MineLayoutIds
import com.nigeria.quickash.R.id as IdResources
import util.DensityUtil

class OrderAdapter(private val mContext: Context) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Backing list read by every adapter callback; change it through setItems or clearItems so
     * that notifyDataSetChanged runs.
     */
    @JvmField
    var items: MutableList<OrderBean> = mutableListOf()

    /**
     * Receives detail-button clicks from overdue-layout rows only; it must be set before such a
     * click, since the click handler dereferences it with !!.
     */
    @JvmField
    var onItemClickListener: OnItemClickListener? = null
    val normalViewType = 1
    /**
     * Must differ from normalViewType, because onCreateViewHolder compares the view type against
     * this value to pick the overdue layout.
     */
    var overdueViewType = 0
    /**
     * Right-hand arrow for active orders in the default theme, created once per adapter and shared
     * by all rows. Bounds are set because setCompoundDrawables draws a drawable at its own bounds,
     * which start empty.
     */
    val detailImage: Drawable by lazy{
        mContext.resources.getDrawable(DrawableResources.icon_forward_blue).also { drawable ->
            drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
        }
    }
    /**
     * Same as detailImage, but used for overdue orders.
     */
    val overDueDetailImage: Drawable by lazy {
        mContext.resources.getDrawable(DrawableResources.icon_purple).also { drawable ->
            drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
        }
    }
    /**
     * Glide transform for super-product logos: crop to fill the view, then round the corners by
     * 4dp converted to pixels for this screen.
     */
    private val roundedCornerOptions: RequestOptions by lazy {
        RequestOptions()
            .transform(
                CenterCrop(),
                RoundedCorners(DensityUtil.dp2px(mContext, 4f))
            )
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener?) {
        this.onItemClickListener = onItemClickListener
    }

    override fun getItemCount(): Int = if (items.size == 0) 0 else items.size

    /**
     * Finished, repaying and overdue orders share the overdue layout, which adds an end date and a
     * detail button. For example, an order with all three flags false gets normalViewType (1).
     */
    override fun getItemViewType(position: Int): Int {
        val order = items[position]
        return if (order.isOrderStateFinish || order.isStateRepayment || order.isStateOverdue) {
            overdueViewType
        } else {
            normalViewType
        }
    }

    fun clearItems() {
        items.clear()
        notifyDataSetChanged()
    }

    /**
     * Copies the given orders into the adapter's own list, so later changes to the caller's list
     * are not seen until setItems runs again. Every row is then rebound.
     */
    fun setItems(orders: List<OrderBean>) {
        this.items.clear()
        this.items.addAll(orders)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val datainfo = items[position]
        val status = datainfo.status
        if (viewHolder is OverdueViewHolder) {
            viewHolder.creationDate.text = FormatUtils.formatDate(datainfo.applyTime)
            viewHolder.endDate.text = FormatUtils.formatDate(datainfo.periodTime)
            viewHolder.principalAmount.text = FormatUtils.formatMoney(datainfo.applyAmount, true)
            // Outline and flat themes colour the button and amount. Other themes swap the
            // background and the arrow icon instead. A reused row first gets back the layout's
            // own button background and colours.
            viewHolder.detailButton.background = viewHolder.detailBackground
            viewHolder.detailButton.setTextColor(viewHolder.detailColors)
            viewHolder.principalAmount.setTextColor(viewHolder.amountColors)
            // Overdue is checked before any status code, so an order with isStateOverdue set shows
            // the OVERDUE label whatever its status.
            if (datainfo.isStateOverdue) {
                if(AnalyticsTracker.isOutlineTheme() || AnalyticsTracker.isFlatTheme()) {
                    viewHolder.detailButton.setBackgroundResource(DrawableResources.public_red_circle_stoke)
                    viewHolder.detailButton.setTextColor(mContext.resources.getColor(ColorResources.color_text_warn))
                    viewHolder.principalAmount.setTextColor(mContext.resources.getColor(ColorResources.color_text_warn))
                } else {
                    viewHolder.contentBg.setBackgroundResource(DrawableResources.refund_bg_top_overdue)
                    viewHolder.detailButton.setTextColor(mContext.resources.getColor(ColorResources.color_text_warn))
                    viewHolder.detailButton.setCompoundDrawables(null, null, overDueDetailImage, null)
                }
                viewHolder.status.text = mContext.resources.getString(OrderStatus.OVERDUE.getTextResId())
            } else if (status == OrderStatus.NOTREPAID.getCode() || status == OrderStatus.LENDING.getCode()) {
                if (!AnalyticsTracker.isOutlineTheme() && !AnalyticsTracker.isFlatTheme()) {
                    viewHolder.contentBg.setBackgroundResource(DrawableResources.refund_bg_top_blue)
                    viewHolder.detailButton.setTextColor(mContext.resources.getColor(ColorResources.main_color_third))
                    viewHolder.detailButton.setCompoundDrawables(null, null, detailImage, null)
                }
                viewHolder.status.text = mContext.resources.getString(OrderStatus.NOTREPAID.getTextResId())
            } else {
                // Reached for rows in this layout that are not overdue and whose status is neither
                // NOTREPAID nor LENDING.
                if (!AnalyticsTracker.isOutlineTheme() && !AnalyticsTracker.isFlatTheme()) {
                    viewHolder.contentBg.setBackgroundResource(DrawableResources.refund_bg_top_blue)
                    viewHolder.detailButton.setTextColor(mContext.resources.getColor(ColorResources.main_color_third))
                    viewHolder.detailButton.setCompoundDrawables(null, null, detailImage, null)
                }
                // Only OVERDUEREPAYMENT gets its own label here; any other code shows FINISH.
                if (status == OrderStatus.OVERDUEREPAYMENT.getCode()) {
                    viewHolder.status.text = mContext.resources.getString(OrderStatus.OVERDUEREPAYMENT.getTextResId())
                } else {
                    viewHolder.status.text = mContext.resources.getString(OrderStatus.FINISH.getTextResId())
                }
            }

            // The listener is replaced on every bind, so it holds this bind's position. A click is
            // also ignored while DeviceInfo reports no network.
            viewHolder.detailButton.setOnClickListener { view: View? ->
                // Only forward clicks for a position that is still in the list
                if (position >= 0 && position < items.size && DeviceInfo(BaseApplicationFramework.getInstance()).isNetworkAvailable()) {
                    onItemClickListener!!.onItemClick(view, position)
                }
            }
        } else {
            // Any holder that is not an OverdueViewHolder comes from the normal layout built in
            // onCreateViewHolder.
            viewHolder as NormalViewHolder
            viewHolder.creationDate.text = FormatUtils.formatDate(datainfo.applyTime)
            // Codes with no text resource give an id of 0 or less and leave the status blank.
            val strId = OrderStatus.getTextResIdByCode(datainfo.status)
            val status = if (strId > 0) mContext.resources.getString(strId) else ""
            viewHolder.status.text = status
            // Only the default theme sets a background here: blue for orders under review or being
            // lent, gray for the rest.
            if (datainfo.isStatUnderReview || datainfo.isStateLoanIn) {
                if (!AnalyticsTracker.isOutlineTheme() && !AnalyticsTracker.isFlatTheme()) {
                    viewHolder.contentBg.setBackgroundResource(DrawableResources.refund_bg_top_blue)
                }
            } else {
                if (!AnalyticsTracker.isOutlineTheme() && !AnalyticsTracker.isFlatTheme()) {
                    viewHolder.contentBg.setBackgroundResource(DrawableResources.refund_bg_top_gray)
                }
            }
            viewHolder.principalAmount.text = FormatUtils.formatMoney(java.lang.String.valueOf(datainfo.applyAmount), true)
        }
        // Both holder types extend BaseOrderViewHolder, so this header step runs for every row.
        if (viewHolder is BaseOrderViewHolder) {
            // Each branch sets visibility and top margin explicitly because rows are recycled.
            // Otherwise a row once used for a super product would keep its header and 35dp offset.
            if(datainfo.isSuperProductFlag) {
                viewHolder.orderHeader.visibility = View.VISIBLE
                val layoutParams = viewHolder.contentItem.layoutParams as ViewGroup.MarginLayoutParams
                // 35dp pushes the content below the visible header. dp2px converts it for the
                // screen density, roughly 105px at density 3.
                layoutParams.topMargin = DensityUtil.dp2px(viewHolder.logoImage.context, 35f)
                viewHolder.contentItem.layoutParams = layoutParams
                viewHolder.logoImage?.let {
                    // Orders without an icon URL hide the logo instead of starting a load.
                    if(TextUtils.isEmpty(datainfo.appIcon)) {
                        it.visibility = View.GONE
                    } else {
                        it.visibility = View.VISIBLE
                        Glide.with(it.context)
                            .load(datainfo.appIcon)
                            .apply(roundedCornerOptions)
                            .into(it)
                    }
                }
                viewHolder.appName.text = datainfo.appName
            } else {
                viewHolder.orderHeader.visibility = View.GONE
                val layoutParams = viewHolder.contentItem.layoutParams as ViewGroup.MarginLayoutParams
                layoutParams.topMargin = 0
                viewHolder.contentItem.layoutParams = layoutParams
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Type 0 means the overdue layout; any other value builds a normal row.
        return if (viewType == overdueViewType) {
            val view = LayoutInflater.from(parent.context).inflate(MineLayoutIds.refund_item_pay_overdue,
                    parent,
                    false)
            OverdueViewHolder(view)
        } else {
            val itemView = LayoutInflater.from(parent.context).inflate(MineLayoutIds.refund_item_pay, parent, false)
            NormalViewHolder(itemView)
        }
    }

    /**
     * Views present in both row layouts: the super-product header and the content block whose top
     * margin moves below it.
     */
    abstract class BaseOrderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val orderHeader = itemView.findViewById<View>(IdResources.order_header)
        val logoImage = itemView.findViewById<ImageView>(IdResources.image_order_logo)
        val appName = itemView.findViewById<TextView>(IdResources.tv_order_app_name)
        val contentItem = itemView.findViewById<View>(IdResources.order_content_item)
    }

    inner class OverdueViewHolder(itemView: View) : BaseOrderViewHolder(itemView) {
        val creationDate: TextView = itemView.findViewById(IdResources.creation_date)
        val status: TextView = itemView.findViewById(IdResources.status)
        val endDate: TextView = itemView.findViewById(IdResources.end_date)
        val principalAmount: TextView = itemView.findViewById(IdResources.principal_amount)
        val contentBg: LinearLayout = itemView.findViewById(IdResources.content_bg)
        val detailButton: TextView = itemView.findViewById(IdResources.tv_detail)
        /**
         * These values are captured right after inflation, before any bind. They hold the layout's
         * own background and colours, which onBindViewHolder restores on each reuse.
         */
        val detailBackground: Drawable? = detailButton.background
        val detailColors: ColorStateList = detailButton.textColors
        val amountColors: ColorStateList = principalAmount.textColors
    }

    /**
     * Normal rows have no end date or detail button, so they get no click handling.
     */
    inner class NormalViewHolder(itemView: View) : BaseOrderViewHolder(itemView) {
        val creationDate: TextView = itemView.findViewById(IdResources.creation_date)
        val status: TextView = itemView.findViewById(IdResources.status)
        val principalAmount: TextView = itemView.findViewById(IdResources.principal_amount)
        val contentBg: LinearLayout = itemView.findViewById(IdResources.content_bg)
    }
}
