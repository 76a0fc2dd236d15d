/*
 * Binds each string item to the tv_mail text of a common_mail_item row, for MailPopupWindow's
 * list.
 */
package com.lorririx.commonui.widget

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorririx.commonui.R

/**
 * 邮箱适配器
 */
class MailAdapter :
    BaseQuickAdapter<String, BaseViewHolder>(R.layout.common_mail_item) {


    override fun convert(holder: BaseViewHolder, item: String) {
        holder.setText(R.id.tv_mail,item)
    }


}
