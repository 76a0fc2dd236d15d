/*
 * Decides where the app goes once the launcher view exists. It reads a stored flag, and unless the
 * flag equals 1, it fires first-start events and shows a permission dialog. The dialog's callback
 * routes onward and then stores 1, so later launches skip the dialog and go straight on.
 * finishLauncher sends users without a mid to the after-login route and others to home with the
 * activity's intent, then finishes the host activity.
 */
package com.fenvirex.dompet.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import account.AccountManager
import account.AppConfigStore
import app.route.RouteNavigator
import com.fenvirex.dompet.ui.dialog.PermissionDialogFragment
import com.lanvaza.vn.commonres.utils.Logger
import com.nigeria.quickash.R
import home.HomeNavigator
import startup.LaunchEvents
import setup.FraudSetup

class LauncherFragment: Fragment() {
    private fun proceedToNext() {
        val permissionDialogShown = AppConfigStore.getPermissionDialogShown()
        // Any value other than 1, including an unset default, counts as a first start.
        if (permissionDialogShown != 1) {
            //首次启动
            LaunchEvents.onFirstStart()
            // With no attached activity, nothing is shown and the flag stays unset.
            activity?.let {
                Logger.info("first start")
                PermissionDialogFragment.newInstance {
                    finishLauncher()
                    AppConfigStore.setPermissionDialogShown(1)
                }.showIfNotStateSaved(it.supportFragmentManager, "PermissionDialogFragment")
            }
        } else {
            finishLauncher()
            LaunchEvents.onStart()
        }
    }

    private fun finishLauncher() {
        if (!AccountManager.getInstance().hasMid()) {
            RouteNavigator.navigateAfterLogin()
        } else {
            HomeNavigator.open(activity?.intent)
        }
        activity?.finish()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.cd, container, false)
    }

    fun initViews() {
    }

    fun goToNextPage() {
        proceedToNext()
    }

    override fun onViewCreated(view: android.view.View, savedInstanceState: android.os.Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        goToNextPage()
        FraudSetup.initialize(requireActivity().application)
    }

}
