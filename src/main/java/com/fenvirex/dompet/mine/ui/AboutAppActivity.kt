/*
 * Shows the about-app screen, with the product name as its title and a title-bar background picked
 * from the style flags. A hidden tap target sends its clicks through onClick to checkClickStreak.
 * checkClickStreak keeps the uptime of the last eight taps in clickTimes. When eight taps land
 * within 2000 ms, it shows a toast, routes to /login/LoginByMIDAc and clears the history, so
 * another full streak is needed.
 */
package com.fenvirex.dompet.mine.ui

import databinding.AboutAppBinding
import ui.ToastUtils
import android.os.Bundle
import android.os.SystemClock
import android.view.View
import android.widget.Toast
import app.route.RouteNavigator
import com.alibaba.android.arouter.facade.annotation.Route
import com.fenvirex.dompet.mine.viewmodel.VersionViewModel
import com.lorririx.framworklib.base.BaseActivityBinding
import analytics.AnalyticsTracker
import com.nigeria.quickash.R.drawable as DrawableResources
import com.nigeria.quickash.R.layout as MineLayoutIds
import com.nigeria.quickash.R.id as IdResources
import com.nigeria.quickash.R.string as StringResources

@Route(path = "/mine/AboutAppActivity")
class AboutAppActivity : BaseActivityBinding<VersionViewModel, AboutAppBinding>(),
    View.OnClickListener {

    override fun getPageEventName(): String = "About_app_page"

    // 多次点击事件累计时间统计起点
    private var clickTimes = LongArray(8)

    /**
     * 判断点击事件是否连续n次点击
     *
     * @param clickCount 点击次数
     * @param clickTime  点击时间范围 * ms
     */
    private fun checkClickStreak(clickCount: Int, clickTime: Long) {
        // Shifts the stored times one slot left and drops the oldest, so the array acts as a
        // sliding window of the last clickCount taps. clickCount must not exceed clickTimes.size.
        System.arraycopy(clickTimes, 1, clickTimes, 0, clickCount - 1)
        clickTimes[clickCount - 1] = SystemClock.uptimeMillis()
        // True only when the oldest tap in the window is no older than clickTime. For example,
        // taps at 0, 250, … 1750 ms pass, since 0 ≥ 1750 − 2000. Slots not yet filled stay 0, so a
        // short streak fails once uptime is past clickTime.
        if (clickTimes[0] >= SystemClock.uptimeMillis() - clickTime) {
            // 连续n次点击了？

            clickTimes = LongArray(clickCount)
            // The window has just been reset to zeros, so the next trigger needs eight new taps.
            ToastUtils.show(
                Toast.makeText(
                    this@AboutAppActivity,
                    "连续点击了8次",
                    Toast.LENGTH_LONG
                )
            )
            RouteNavigator.navigateTo("/login/LoginByMIDAc")
        }
    }

    override fun onClick(view: View) {
        when (view.id) {
            IdResources.tv_easter_eggs -> {
                // 点击8次
                checkClickStreak(8, 2000)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(MineLayoutIds.about_app_activity)
        setTitle(resources.getString(StringResources.product_app_name))

        val styleFlags = AnalyticsTracker.flags
        // Either style flag gives a transparent bar; otherwise the third title background is used.
        if (styleFlags.isMineStyle() || styleFlags.isNewStyle()) {
            setTitleBarBackground(DrawableResources.common_transparent_bg)
        } else {
            setTitleBarBackground(DrawableResources.common_title_bg_third)
        }
        mViewDataBinding?.lifecycleOwner = this
        mViewDataBinding?.easterEggView?.setOnClickListener(this)
    }

}
