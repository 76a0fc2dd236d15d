/*
 * Shows the about-us screen as a menu of four rows. The terms and privacy rows go through onClick,
 * which opens the protocol pages with the application context. The about-app and version-update
 * rows use lambdas that navigate through ARouter by path. The title is the same in every style;
 * only the title-bar background depends on the style flags.
 */
package com.fenvirex.dompet.mine.ui

import databinding.AboutUsBinding
import android.os.Bundle
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.fenvirex.dompet.mine.viewmodel.VersionViewModel
import com.lanvaza.vn.commonres.AppConfig
import com.lorririx.framworklib.base.BaseActivityBinding
import protocol.openPrivacyPolicy
import protocol.openTermsOfUse
import com.alibaba.android.arouter.launcher.ARouter
import analytics.AnalyticsTracker
import com.nigeria.quickash.R.drawable as DrawableResources
import com.nigeria.quickash.R.layout as MineLayoutIds
import com.nigeria.quickash.R.id as IdResources
import com.nigeria.quickash.R.string as StringResources

@Route(path = "/mine/AboutUsAc")
class AboutUsAc : BaseActivityBinding<VersionViewModel, AboutUsBinding>(),
    View.OnClickListener {

    override fun getPageEventName(): String = "About_us_page"

    fun navigateToVersionUpdate() {
        ARouter.getInstance().build("/mine/VersionUpdateActivity").navigation()
    }

    /**
     * Opens AboutAppActivity, which is registered under this same path.
     */
    fun navigateToAboutApp() {
        ARouter.getInstance().build("/mine/AboutAppActivity").navigation()
    }

    /**
     * Handles only the two protocol rows; the other rows have their own lambda listeners.
     */
    override fun onClick(view: View) {
        when (view.id) {
            IdResources.ll_terms_use -> {
                openTermsOfUse(application)
            }
            IdResources.ll_privacy_policy -> {
                openPrivacyPolicy(application)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(MineLayoutIds.mine_about_us_ac)
        val styleFlags = AnalyticsTracker.flags
        // Both branches set the same title; only the mine or new styles also get a transparent
        // bar.
        if (styleFlags.isMineStyle() || styleFlags.isNewStyle()) {
            setTitle(StringResources.mine_about_us)
            setTitleBarBackground(DrawableResources.common_transparent_bg)
        } else {
            setTitle(StringResources.mine_about_us)
        }
        mViewDataBinding?.lifecycleOwner = this
        // The binding receives the current AppConfig for the layout's expressions, and then every
        // row is wired to its click handler.
        mViewDataBinding?.let { binding ->
            binding.appConfig = AppConfig.current
            binding.termsUseLayout.setOnClickListener(this)
            binding.privacyPolicyLayout.setOnClickListener(this)
            binding.aboutAppLayout.setOnClickListener { navigateToAboutApp() }
            binding.versionUpdateLayout.setOnClickListener { navigateToVersionUpdate() }
        }
    }
}
