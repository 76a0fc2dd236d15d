/*
 * Fetches the app config through ConfigUseCase and publishes it as read-only LiveData. Failures
 * are toasted.
 */
package com.fenvirex.dompet.mine.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import callback.ResultCallback
import com.lanvaza.vn.commonres.model.Config
import com.lanvaza.vn.commonres.utils.ToastUtils
import com.lorririx.framworklib.base.BaseViewModelFramework
import com.lorririx.framworklib.usecase.ConfigUseCase

/** The information pages' view model; loadConfig fetches the super product's config (its repayment account). */
class VersionViewModel(application: Application) : BaseViewModelFramework(application) {
    private val configData = MutableLiveData<Config?>()

    fun getConfigData(): LiveData<Config?> = configData

    fun loadConfig() {
        ConfigUseCase().fetchConfig(object : ResultCallback {
            override fun onSuccess(result: Any?) {
                // The result arrives untyped and is cast to Config. Null passes, but any other
                // type throws ClassCastException.
                configData.value = result as Config?
            }

            override fun onFailed(errorMsg: String) {
                // configData keeps its previous value on failure.
                ToastUtils.showToast(errorMsg)
            }
        }, true)
    }
}
