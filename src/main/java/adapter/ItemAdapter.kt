package adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/** A one-layout list adapter: BRVAH's BaseQuickAdapter. */
typealias ItemAdapter<T> = BaseQuickAdapter<T, BaseViewHolder>
