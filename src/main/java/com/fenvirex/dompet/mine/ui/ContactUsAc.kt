/*
 * Shows the contact-us screen, titled with the product name and with the contact-us image hidden.
 * It sets a transparent title bar when either style flag is set and the third title background
 * otherwise. After the layout is inflated, the view model is bound so the layout can read from it.
 */
package com.fenvirex.dompet.mine.ui

import databinding.ContactUsBinding
import android.os.Bundle
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.fenvirex.dompet.mine.viewmodel.VersionViewModel
import com.lorririx.framworklib.base.BaseActivityBinding
import analytics.AnalyticsTracker
import com.nigeria.quickash.R.drawable as DrawableResources
import com.nigeria.quickash.R.layout as MineLayoutIds
import com.nigeria.quickash.R.string as StringResources

@Route(path = "/mine/activity/ContactUsAc")
class ContactUsAc : BaseActivityBinding<VersionViewModel, ContactUsBinding>(),
    View.OnClickListener {

    override fun getPageEventName(): String = "Contact_us_page"

    private fun initView() {
        setTitle(resources.getString(StringResources.product_app_name))
        // Hides the base class's contact-us image, since this page is itself the contact page.
        isShowContactUsImage(false)

        val styleFlags = AnalyticsTracker.flags
        if (styleFlags.isMineStyle() || styleFlags.isNewStyle()) {
            setTitleBarBackground(DrawableResources.common_transparent_bg)
        } else {
            setTitleBarBackground(DrawableResources.common_title_bg_third)
        }
    }

    override fun onClick(view: View) {
        when (view.id) {
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(MineLayoutIds.mine_contact_us_ac)
        initView()
        // The binding exists only after setContentView, so the view model is assigned after it.
        mViewDataBinding?.viewModel = mViewModel
    }
}
