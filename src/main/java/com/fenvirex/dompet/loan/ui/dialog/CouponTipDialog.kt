/*
 * Full-screen coupon prompt that picks its image from the coupon type, logs analytics for its two
 * taps and hands both taps to the caller's Callback. The view properties look up their ids lazily,
 * so they can only be read after setContentView in onCreate, which is why initView runs there.
 */
package com.fenvirex.dompet.loan.ui.dialog

import app.analytics.EventManager
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import com.lorririx.framworklib.base.BaseDialog
import app.ext.setOnSingleClickListener
import com.nigeria.quickash.R.color as ColorRes
import com.nigeria.quickash.R.drawable as DrawableRes
import com.nigeria.quickash.R.id as IdRes
import com.nigeria.quickash.R.layout as LayoutRes

class CouponTipDialog(
    context: Context,
    private val couponType: String,
    val callback: Callback?
) : BaseDialog(context) {

    interface Callback {
        fun onCollect(couponType: String?)
        fun close()
    }

    val ivClose by  lazy { findViewById<ImageView>(IdRes.iv_close) }
    val tvCollect by  lazy { findViewById<TextView>(IdRes.tv_collect)}
    val ivImage by  lazy { findViewById<ImageView>(IdRes.iv_home_coupon)}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutRes.dialog_coupon_tip)
        initView()
    }

    fun initView() {
        window?.setBackgroundDrawable(ColorDrawable(context.resources.getColor(ColorRes.public_4d000000)))
        window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)

        // Types "2" and "1" choose different artwork; any other value leaves the layout's own
        // image.
        when (couponType) {
            "2" -> ivImage?.setImageResource(DrawableRes.icon_increase_coupon)
            "1" -> ivImage?.setImageResource(DrawableRes.icon_home_coupon)
        }

        // Back cannot cancel, and neither tap dismisses the dialog itself, so closing is left to
        // the Callback. With a null callback, only the events are logged.
        setCancelable(false)
        ivClose?.setOnSingleClickListener {
            EventManager.trackEvent("Close_coupon_click")
            callback?.close()
        }
        tvCollect?.setOnSingleClickListener {
            EventManager.trackEvent("Collect_coupon_click")
            callback?.onCollect(couponType)
        }
    }
}
