/*
 * Loads the app configuration and the upgrade offer through ConfigUseCase and publishes them as
 * live data. loadAppConfig fills both the lasting config value and a one-shot event. loadData
 * posts an upgrade only when it should be offered, and remembers it so onUpgradeDialogClosed can
 * mark that version skipped. Failures are dropped, so earlier values stay.
 */
package com.lorririx.framworklib.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import callback.ResultCallback
import com.lanvaza.grabdatalibrary.phonedate.device.DeviceInfo
import com.lanvaza.vn.commonres.SingleLiveEvent
import com.lanvaza.vn.commonres.model.Config
import com.lanvaza.vn.commonres.model.UpgradeVerInfo
import com.lanvaza.vn.commonres.utils.PreferenceHelper
import com.lorririx.framworklib.base.BaseViewModelFramework
import com.lorririx.framworklib.usecase.ConfigUseCase

/** The app's configuration and upgrade state, loaded from the backend. */
class AppConfigViewModel(application: Application) : BaseViewModelFramework(application) {
    private val configUseCase = ConfigUseCase()
    val appConfig = MutableLiveData<Config?>()
    val configEvent = SingleLiveEvent<Config?>()
    private val upgradeEvent = SingleLiveEvent<UpgradeVerInfo>()
    private var shownUpgrade: UpgradeVerInfo? = null

    fun getUpgradeEvent(): LiveData<UpgradeVerInfo> = upgradeEvent

    fun loadAppConfig() {
        configUseCase.fetchConfig(object : ResultCallback {
            override fun onSuccess(result: Any?) {
                // Setting a LiveData value needs the main thread, so this callback must arrive
                // there.
                appConfig.value = result as Config?
                configEvent.value = result
            }

            override fun onFailed(errorMsg: String) {
            }
        })
    }

    /** Asks the backend for a newer version; one the user skipped before is not offered again. */
    fun loadData() {
        configUseCase.checkUpgrade(getApplication(), object : ResultCallback {
            override fun onSuccess(result: Any?) {
                val info = result as UpgradeVerInfo
                // A forced upgrade is offered even for a skipped version; an optional one is
                // offered only when its name is not in the skipped list.
                if (info.hasUpgrade && (info.forceUpdate || !PreferenceHelper.isVersionIgnored(getApplication(), info.versionName))) {
                    shownUpgrade = info
                    upgradeEvent.value = info
                }
            }

            override fun onFailed(errorMsg: String) {
            }
        })
    }

    /** The user closed the offer: that version is skipped, here and on the backend. */
    fun onUpgradeDialogClosed() {
        // There is nothing to skip if no offer was posted.
        val info = shownUpgrade ?: return
        // Stored locally, so the next loadData leaves this version out unless it is forced.
        PreferenceHelper.addVersionIgnore(getApplication(), info.versionName)
        configUseCase.skipVersion(DeviceInfo(getApplication()).deviceId, info.appVersionId)
    }

    fun refresh() {
        configUseCase.applyCachedConfig()
        configUseCase.registerFcmToken()
    }
}
