/*
 * Base for login screens. setCustomContentView inflates a shared frame that holds a title bar and
 * the stage title and tip texts, binds the subclass layout into that frame's container, and then
 * wires the bar and the texts. Subclasses must call setCustomContentView before they use
 * mViewDataBinding, titleView, tipsView or titleBar, because each of them is set there. Tapping
 * the stage title feeds checkMultiClick, which opens the MID login route after eight taps within
 * two seconds.
 */
package com.fenvirex.dompet.login.ui

import android.os.SystemClock
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.lanvaza.vn.commonres.utils.CommonStringUtils as StringUtils
import app.route.RouteNavigator
import com.lanvaza.vn.commonres.utils.StatusBarHelper
import com.lorririx.commonui.widget.TitleBarView
import com.lorririx.framworklib.base.BaseActivityBinding
import com.lorririx.framworklib.base.BaseViewModelFramework
import com.nigeria.quickash.R.string as StringResources
import com.nigeria.quickash.R.layout as LoginLayoutIds
import com.nigeria.quickash.R.id as ViewIds
import ui.ToastUtils
import listener.TitleBarClickListener

abstract class BaseLoginAc<T : BaseViewModelFramework, K : ViewDataBinding> : BaseActivityBinding<T, K>(),
    android.view.View.OnClickListener {

  @JvmField
  var titleView: TextView? = null
  @JvmField
  var tipsView: TextView? = null
  @JvmField
  var titleBar: TitleBarView? = null
  @JvmField
  var clickTimes = LongArray(8)

  /**
   * Null or empty arguments leave the current text in place, so either line can be updated on its
   * own.
   */
  fun setStageTexts(title: String?, tips: String?) {
    if (StringUtils.isNotEmpty(title)) {
      titleView?.text = title
    }
    if (StringUtils.isNotEmpty(tips)) {
      tipsView?.text = tips
    }
  }

  fun initViews(view: android.view.View?) {
    titleView = view?.findViewById(ViewIds.tv_stage_title)
    tipsView = view?.findViewById(ViewIds.tv_stage_tips)
    titleView?.setOnClickListener(this)
  }

  fun initTitleBar(view: android.view.View?) {
    hideTitle()
    titleBar = view?.findViewById(ViewIds.title_bar)
    titleBar?.apply {
      bringToFront()
      setTitle(resources.getString(StringResources.product_app_name))
      setViewStatusBarHeightPadding(this, this@BaseLoginAc)
    }
    titleBar?.setTitleClickListener(object : TitleBarClickListener {
      override fun clickBack() {
        onBackPressed()
      }

      override fun clickBarView(viewType: Int) {
        if (viewType == 1) {
          toContactUs()
        }
      }
    })
  }

  /**
   * -1 marks a view to skip, so passing it as tipsResId changes only the title.
   */
  fun setStageTextRes(titleResId: Int, tipsResId: Int) {
    if (-1 != titleResId) {
      titleView?.text = getString(titleResId)
    }
    if (-1 != tipsResId) {
      tipsView?.text = getString(tipsResId)
    }
  }

  /**
   * times must be between 1 and clickTimes.size. Example with times 8 and duration 2000: taps at
   * 10000, 10200 … 11400 ms fill the array, and on the eighth tap index 0 holds 10000, which is at
   * least 11400 − 2000, so the check fires. Slots that start at zero fail this test once uptime
   * exceeds the duration.
   */
  fun checkMultiClick(times: Int, duration: Long) {
    System.arraycopy(clickTimes, 1, clickTimes, 0, times - 1)
    //实现数组移位操作，点击位置在末尾
    clickTimes[times - 1] = SystemClock.uptimeMillis()
    if (clickTimes[0] >= SystemClock.uptimeMillis() - duration) {
      // 最早一次记录的点击仍在时限内，则表示多击有效
      clickTimes = LongArray(times)
      ToastUtils.show(Toast.makeText(this, "连续点击了8次", Toast.LENGTH_LONG))
      RouteNavigator.navigateTo("/login/LoginByMIDAc")
    }
  }

  override fun onClick(v: android.view.View) {
    when (v.id) {
      // 2 秒内连续点击标题 8 次进入 MID 登录页
      ViewIds.tv_stage_title -> {
        checkMultiClick(8, 2000)
      }
    }
  }

  override fun setCustomContentView(layoutResID: Int) {
    val mBaseLoginView = LayoutInflater.from(this).inflate(LoginLayoutIds.login_ac_base, null)
    super.setContentView(mBaseLoginView)
    val viewSub = LayoutInflater.from(this).inflate(layoutResID, null, false)
    mViewDataBinding = DataBindingUtil.bind(viewSub)
    mViewDataBinding?.lifecycleOwner = this@BaseLoginAc
    val parent = mBaseLoginView.findViewById<FrameLayout>(ViewIds.fl_con_container)
    parent.addView(viewSub)
    // Both look up views in the shared frame, so they must run after that frame is set as the
    // content view.
    initTitleBar(mBaseLoginView)
    initViews(mBaseLoginView)
    StatusBarHelper.init(this)
  }

  override fun showBackBar() {
    titleBar?.setBackVisible(true)
  }
}
