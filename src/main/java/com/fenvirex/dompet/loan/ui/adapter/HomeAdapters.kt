/*
 * Holds two home-tab adapters. One is a banner adapter that builds full-size, centre-cropped
 * ImageViews in code and loads them with Glide. The other is a BaseQuickAdapter that binds
 * loan-market products into item_super_product.
 */
package com.fenvirex.dompet.loan.ui.adapter

import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvirex.dompet.loan.model.HomeBanner
import com.lanvaza.vn.commonres.model.LoanSuperProductResp
import com.lanvaza.vn.commonres.model.SuperProductOrderStatus
import com.lorririx.framworklib.h5.WebViewAc
import com.nigeria.quickash.R
import com.youth.banner.adapter.BannerAdapter

/** The home banners: the image; a tap opens the banner's page. */
class HomeBannerAdapter(banners: List<HomeBanner>) : BannerAdapter<HomeBanner, HomeBannerAdapter.Holder>(banners) {
    class Holder(val image: ImageView) : RecyclerView.ViewHolder(image)

    override fun onCreateHolder(parent: ViewGroup, viewType: Int) = Holder(ImageView(parent.context).apply {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        scaleType = ImageView.ScaleType.CENTER_CROP
    })

    override fun onBindView(holder: Holder, data: HomeBanner, position: Int, size: Int) {
        Glide.with(holder.image).load(data.imageUrl).into(holder.image)
        // A banner without a linkUrl still loads its image but ignores taps.
        holder.image.setOnClickListener { data.linkUrl?.let { WebViewAc.open(holder.image.context, it, "") } }
    }
}

/** The loan-market products: name, amount and the user's state for each. */
class LoanSuperProductAdapter : BaseQuickAdapter<LoanSuperProductResp, BaseViewHolder>(R.layout.item_super_product) {
    override fun convert(holder: BaseViewHolder, item: LoanSuperProductResp) {
        holder.setText(R.id.tv_product_name, item.productName ?: item.packageName)
        holder.setText(R.id.tv_product_amount, item.amount ?: "")
        // The status is matched to a SuperProductOrderStatus constant, whose ordinal indexes
        // loan_super_product_status. The array must follow the enum's order and be at least as
        // long, so the third constant shows entry 2. An unknown status shows blank.
        val state = SuperProductOrderStatus.values().firstOrNull { it.status == item.status }
        holder.setText(R.id.tv_product_status, state?.let { context.resources.getStringArray(R.array.loan_super_product_status)[it.ordinal] } ?: "")
    }
}
