package com.lorririx.framworklib.base

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.lanvaza.lib.network.http.base.BaseResponse
import kotlinx.coroutines.launch

/** A view model that follows its page's lifecycle and asks the page to show or hide its loading dialog. */
open class BaseViewModelFramework(application: Application) : AndroidViewModel(application), DefaultLifecycleObserver {
    private val loadingEvent = MutableLiveData<Boolean>()

    /** Why a request failed, as the user is told. */
    class RequestError(val errorMessage: String)

    fun getLoadingEvent(): LiveData<Boolean> = loadingEvent

    fun showOrHideLoading(show: Boolean) {
        loadingEvent.postValue(show)
    }

    fun showProgress() = showOrHideLoading(true)

    fun hideProgress() = showOrHideLoading(false)

    /**
     * Runs [block] with the loading state on; a reply the backend refused, or a failed call, goes to
     * [onError]. [loading] takes the loading state instead of the page's dialog.
     */
    fun <T> launchWithLoading(
        block: suspend () -> T,
        onSuccess: (T) -> Unit,
        onError: (RequestError) -> Unit,
        loading: ((Boolean) -> Unit)? = null,
    ) {
        val showLoading = loading ?: ::showOrHideLoading
        viewModelScope.launch {
            showLoading(true)
            try {
                val result = block()
                if (result is BaseResponse<*> && !result.isSuccess()) onError(RequestError(result.msg ?: ""))
                else onSuccess(result)
            } catch (e: Exception) {
                onError(RequestError(e.message ?: "Network error"))
            } finally {
                showLoading(false)
            }
        }
    }
}
