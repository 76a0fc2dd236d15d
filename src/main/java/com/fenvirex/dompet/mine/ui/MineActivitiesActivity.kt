/*
 * Lists the user's optional activity entries: an activity link and a credit-increase entry.
 * refreshVisibility runs once, after initView. It shows each entry only when that entry's
 * conditions hold and sets hasEntries, so the empty view appears only when neither entry is
 * visible. Clicks either route to the credit-increase screen or open the configured activity link
 * in a web view.
 */
package com.fenvirex.dompet.mine.ui

import android.os.Bundle
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.fenvirex.dompet.mine.viewmodel.VersionViewModel
import com.lanvaza.vn.commonres.base.BaseApplicationFramework
import com.lanvaza.vn.commonres.config.AccountConfigManager
import com.lanvaza.vn.commonres.utils.CommonStringUtils
import com.lorririx.framworklib.base.BaseActivityBinding
import com.lorririx.framworklib.h5.WebViewAc

import databinding.MineActivitiesBinding

import app.analytics.EventManager

import com.alibaba.android.arouter.launcher.ARouter

import com.nigeria.quickash.R.layout as MineLayoutIds
import com.nigeria.quickash.R.string as StringResources

import account.AccountManager
import account.AppConfigStore

@Route(path = "/mine/MineActivitiesActivity")
class MineActivitiesActivity : BaseActivityBinding<VersionViewModel, MineActivitiesBinding>() {

    /**
     * Only ever set to true, by refreshVisibility, which reads it once at its end.
     */
    private var hasEntries = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(MineLayoutIds.mine_activities_activity)
        // Lets the binding observe LiveData with this activity's lifecycle.
        mViewDataBinding?.setLifecycleOwner(this)
        initView()
        refreshVisibility()
    }

    override fun getPageEventName(): String = "My_activities_page"

    private fun initView() {
        setTitle(resources.getString(StringResources.text_my_activities))
        mViewDataBinding?.creditIncreaseView?.setOnClickListener {
            openCreditIncrease()
        }
        mViewDataBinding?.activityLinkView?.setOnClickListener {
            openActivityLink()
        }
    }

    private fun refreshVisibility() {
        // Needs both the app-level switch and a configured activity. The link view is hidden
        // otherwise.
        if (AppConfigStore.isActivityEnabled() && AccountConfigManager.getActivity() != null) {
            mViewDataBinding?.activityLinkView?.visibility = View.VISIBLE
            hasEntries = true
        } else {
            mViewDataBinding?.activityLinkView?.visibility = View.GONE
        }
        // Shown only for double-loan accounts that also have the CREDIT_INCREASE A/B test enabled.
        if (AccountManager.getInstance().isDoubleLoan
            && AccountManager.getInstance().isAbTestEnabled("CREDIT_INCREASE")) {
            mViewDataBinding?.creditIncreaseView?.visibility = View.VISIBLE
            hasEntries = true
        } else {
            mViewDataBinding?.creditIncreaseView?.visibility = View.GONE
        }
        if (hasEntries) {
            mViewDataBinding?.emptyView?.visibility = View.GONE
        } else {
            mViewDataBinding?.emptyView?.visibility = View.VISIBLE
        }
    }

    fun openCreditIncrease() {
        // The click event is sent before navigating by route path.
        EventManager.trackEvent("Credit_increase_personal_info_click")
        ARouter.getInstance()
            .build("/mine/CreditIncreaseActivity")
            .navigation()
    }

    fun openActivityLink() {
        // Re-reads the activity at click time. A missing activity or an empty linkAddr makes the
        // click do nothing.
        val activity = AccountConfigManager.getActivity()
        if (activity == null || CommonStringUtils.isEmpty(activity.linkAddr)) {
            return
        }
        // Appends the parameters as a query string. For linkAddr L with id 7, mid m and flag 1 the
        // result is L?activityId=7&mid=m&flag=1.
        val linkUrl = activity.linkAddr +
                "?activityId=" + activity.id +
                "&mid=" + AccountManager.getInstance().mid +
                "&flag=" + activity.flag
        // Opened with the application instance as the context.
        WebViewAc.open(BaseApplicationFramework.getInstance(), linkUrl, "")
    }
}
