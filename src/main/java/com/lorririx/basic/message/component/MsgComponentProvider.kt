package com.lorririx.basic.message.component

import android.content.Context
import android.view.View
import android.widget.ImageView
import com.alibaba.android.arouter.launcher.ARouter

/** The title bar's message-center icon (opens /message/MessageCenterActivity). */
class MsgComponentProvider {
    private var icon: ImageView? = null
    private var iconRes = 0

    fun createView(context: Context): View = ImageView(context).also {
        icon = it
        if (iconRes != 0) it.setImageResource(iconRes)
        it.setOnClickListener { ARouter.getInstance().build("/message/MessageCenterActivity").navigation() }
    }

    fun setIconRes(res: Int) {
        iconRes = res
        icon?.setImageResource(res)
    }

    /** The unread count belongs to the message module (not part of this build): nothing to refresh here. */
    fun refreshUnreadCount() {}
}
