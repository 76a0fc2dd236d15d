/*
 * Hosts three main tabs, the loan, bill and mine fragments fetched through ARouter, in a ViewPager
 * linked to a TabLayout. onCreate builds the pager and tabs, then has the view model load data and
 * app config. onResume asks the view model to refresh. The selected page index lives in
 * currentIndex, which is saved and restored with the instance state and can be set from a new
 * intent's extra. Upgrade info from the view model opens a dialog that cannot be dismissed, and
 * update activity results are passed to the auto updater.
 */
package com.fenvirex.dompet.ui

import res.AppResources
import account.AccountManager
import androidx.lifecycle.Observer
import autoupdate.AutoUpdateHelper
import app.pager.FragmentListAdapter
import app.route.RouteNavigator
import android.content.Intent
import android.os.Bundle
import android.os.PersistableBundle
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.fenvirex.dompet.common.upgrade.UpgradeDialog
import com.fenvirex.dompet.loan.ui.LoanMainFragment
import com.lanvaza.vn.commonres.model.UpgradeVerInfo
import com.google.android.material.tabs.TabLayout
import com.nigeria.quickash.R
import com.lorririx.framworklib.base.BaseActivityBinding
import com.lorririx.framworklib.base.BaseFragmentFramework
import com.lorririx.framworklib.viewmodel.AppConfigViewModel
import databinding.MainActivityLayout
import io.reactivex.disposables.CompositeDisposable

@Route(path = "/app/MainActivity")
class MainActivity : BaseActivityBinding<AppConfigViewModel, MainActivityLayout>() {

    private val autoUpdateHelper by lazy { AutoUpdateHelper(this) }

    private lateinit var loanFragment: LoanMainFragment

    /**
     * Index of the last selected page, starting at 0. Only the pager listener and state restore
     * write it.
     */
    private var currentIndex: Int? = 0
    /**
     * Icons and titles are matched by index, so both lists must stay the same length and in tab
     * order.
     */
    private val tabIcons = listOf(R.drawable.h2, R.drawable.di, R.drawable.o1)
    private val tabTitles = listOf(R.string.home, R.string.bill, R.string.me)
    private val compositeDisposable by lazy { CompositeDisposable() }
    private val upgradeDialog: UpgradeDialog by lazy {
        UpgradeDialog(this).apply {
            setDismissible(false)
        }
    }

    private fun clearDisposables() {
        getDisposables().clear()
        AppResources.release()
    }

    private fun initView() {
        // The cast throws if a route returns null or a different type.
        loanFragment = ARouter.getInstance().build("/loan/LoanMainFragment").navigation() as LoanMainFragment
        val billFragment = ARouter.getInstance().build("/bill/activity/PlusBillFragment").navigation() as BaseFragmentFramework
        val mineFragment = ARouter.getInstance().build("/mine/MineMainFragment").navigation() as BaseFragmentFramework

        val fragments = arrayListOf(loanFragment, billFragment, mineFragment)

        // The base listener keeps the tab strip following swipes, and the override records the
        // page so it can be saved.
        mViewDataBinding.mainViewPager.addOnPageChangeListener(object : TabLayout.TabLayoutOnPageChangeListener(mViewDataBinding.mainTabLayout) {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                currentIndex = position
            }
        })
        mViewDataBinding.mainViewPager.setAdapter(FragmentListAdapter(supportFragmentManager, fragments))
        // A limit equal to the page count keeps all three fragments alive instead of recreating
        // them while swiping.
        mViewDataBinding.mainViewPager.offscreenPageLimit = fragments.size
        mViewDataBinding.mainTabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabUnselected(tab: TabLayout.Tab?) {

            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.apply {
                    // Position 1 is the bill tab: without a mid, the user is sent to login and
                    // both pager and tab return to the first page.
                    if (!AccountManager.getInstance().hasMid() && position == 1) {
                        RouteNavigator.navigateTo("/login/InputNumAc")
                        mViewDataBinding.mainViewPager.currentItem = 0
                        mViewDataBinding.mainTabLayout.getTabAt(0)?.select()
                    } else {
                        // Calling select() on an already selected tab triggers onTabReselected,
                        // not onTabSelected, so this does not loop.
                        mViewDataBinding.mainViewPager.currentItem = position
                        select()
                    }
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

        })
        addTabs()
        // Only the loan and mine fragments get a visibility hint, with the first page marked
        // visible.
        loanFragment.userVisibleHint = true
        mineFragment.userVisibleHint = false
        // Each emitted UpgradeVerInfo shows the dialog, and closing it notifies the view model.
        mViewModel?.getUpgradeEvent()?.observe(
            this,
            Observer<UpgradeVerInfo> { info ->
                getUpgradeDialog().showUpgradeInfo(info) {
                    mViewModel?.onUpgradeDialogClosed()
                }
            }
        )
    }

    private fun initData() {
        mViewModel.loadData()
        loadAppConfig()
    }

    fun addTabs() {
        for (position in tabTitles.indices) {
            val tabView = mViewDataBinding.mainTabLayout.newTab()
            val view = LayoutInflater.from(this).inflate(R.layout.a9, null)
            val iv = view.findViewById<ImageView>(R.id.o1)
            val tv = view.findViewById<TextView>(R.id.o2)
            iv.setImageResource(tabIcons[position])
            tv.setText(tabTitles[position])

            tabView.setCustomView(view)
            // Only the first tab starts with its icon and text in the selected state.
            if (position == 0) {
                iv.setSelected(true)
                tv.setSelected(true)
            }
            mViewDataBinding.mainTabLayout.addTab(tabView)
        }
    }

    override fun getPageEventName(): String {
        return ""
    }


    fun loadAppConfig() {
        mViewModel?.loadAppConfig()
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // getInt returns 0 when the key is absent, so a bundle without a saved index restores the
        // first page.
        currentIndex = savedInstanceState?.getInt(EXTRA_CURRENT_INDEX)
        currentIndex?.let {
            mViewDataBinding.mainViewPager.currentItem = it
            mViewDataBinding.mainTabLayout.getTabAt(it)?.select()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.a8)
        isShowTitleBar(false)
        initView()
        initData()
    }

    override fun onResume() {
        super.onResume()
        mViewModel?.refresh()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        intent?.apply {
            setIntent(this)
            val newIntentIndex = getIntExtra("main_activity_position", 0)
            // Only indexes 0 to 2 are applied, and a missing extra gives 0, so the first tab is
            // selected. Selection runs through onTabSelected, so the bill-tab login check still
            // applies.
            if (newIntentIndex >= 0 && newIntentIndex < 3) {
                mViewDataBinding.mainTabLayout.getTabAt(newIntentIndex)?.select()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Disposables and AppResources are released only when the activity is actually finishing,
        // not on every pause.
        if (isFinishing) {
            clearDisposables()
        }
    }

    fun getDisposables() = compositeDisposable

    fun getAutoUpdater(): AutoUpdateHelper {
        return autoUpdateHelper
    }

    @JvmName("obtainUpgradeDialog") // the lazy property upgradeDialog has the JVM getter getUpgradeDialog
    private fun getUpgradeDialog(): UpgradeDialog {
        return upgradeDialog
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 1 is forwarded, and only once the update manager exists.
        if (getAutoUpdater().getUpdateManager() != null && requestCode == 1) {
            getAutoUpdater().getUpdateManager()?.onActivityResult(
                requestCode,
                resultCode,
                data
            )

        }

    }

    companion object {
        const val EXTRA_CURRENT_INDEX = "CurrentIndex"
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // A null index writes nothing, so restore then falls back to 0.
        currentIndex?.let {
            outState.putInt(EXTRA_CURRENT_INDEX, it)
        }
        super.onSaveInstanceState(outState)
    }
}
