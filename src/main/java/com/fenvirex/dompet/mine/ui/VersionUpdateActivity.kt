/*
 * Version update screen registered at "/mine/VersionUpdateActivity": it inflates its layout,
 * titles the bar with the app's name and hands itself to the data binding.
 */
package com.fenvirex.dompet.mine.ui

import databinding.VersionUpdateBinding
import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Route
import com.fenvirex.dompet.mine.viewmodel.VersionViewModel
import com.lorririx.framworklib.base.BaseActivityBinding
import config.AppConfig
import com.nigeria.quickash.R.drawable as DrawableResources
import com.nigeria.quickash.R.layout as MineLayoutIds
import com.nigeria.quickash.R.string as StringResources

@Route(path = "/mine/VersionUpdateActivity")
class VersionUpdateActivity : BaseActivityBinding<VersionViewModel, VersionUpdateBinding>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(MineLayoutIds.app_version_update_activity)
        initView()
    }

    override fun getPageEventName(): String = "Version_update_page"

    private fun initView() {
        setTitle(resources.getString(StringResources.product_app_name))
        // Night mode and tablets get a transparent title bar; every other case uses the third
        // common title background.
        if (AppConfig.isNightMode() || AppConfig.isPad()) {
            setTitleBarBackground(DrawableResources.common_transparent_bg)
        } else {
            setTitleBarBackground(DrawableResources.common_title_bg_third)
        }
        // Passing the activity lets the layout's binding expressions call into it.
        mViewDataBinding?.setActivity(this)
    }
}
