/*
 * Drives the credit-increase page against OrderApi. Loading info and applying go through call,
 * which shows progress and toasts failures. submitPhotos runs in launchWithLoading on the IO
 * dispatcher: it uploads new photos one by one and then submits the materials as JSON. Success
 * sets refresh to true and a thrown error is toasted. If any upload fails, nothing is submitted.
 */
package com.fenvirex.dompet.mine.viewmodel

import android.app.Application
import android.util.Base64
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import api.OrderApi
import client.ApiClient
import com.fenvirex.dompet.mine.ui.adapter.CreditIncreaseData
import com.google.gson.Gson
import com.lanvaza.vn.commonres.utils.ToastUtils
import com.lorririx.framworklib.base.BaseViewModelFramework
import com.lorririx.framworklib.base.RxSchedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.reactive.awaitFirst
import kotlinx.coroutines.withContext
import net.ResponseCallback
import java.io.File
import java.util.TreeMap

/**
 * The credit-increase application: its info, uploading the new photos and submitting them per type
 * (refreshPhotoState), then applying (resetState: the page clears its photos and reloads).
 */
class CreditIncreaseViewModel(application: Application) : BaseViewModelFramework(application) {
    private val api by lazy { ApiClient.create(OrderApi::class.java) }
    private val info = MutableLiveData<CreditIncreaseData>()
    private val refresh = MutableLiveData<Boolean>()
    private val reset = MutableLiveData<Boolean>()

    fun creditInfo(): LiveData<CreditIncreaseData> = info
    fun refreshPhotoState(): LiveData<Boolean> = refresh
    fun resetState(): LiveData<Boolean> = reset

    /**
     * Info is published only on success; a failure toasts and leaves info as it was.
     */
    fun loadCreditInfo() = call(api.creditIncreaseInfo(TreeMap())) { info.value = it }

    fun requestCredit() = call(api.requestCredit(TreeMap())) { reset.value = true }

    fun submitPhotos(items: ArrayList<CreditIncreaseData.PhotoItem>) {
        launchWithLoading({
            withContext(Dispatchers.IO) {
                // the types with a new photo are sent, each with all its photos (new ones uploaded first)
                val materials = items.groupBy { it.type }.filter { (_, slots) -> slots.any { !it.currentLocalUrl.isNullOrEmpty() } }
                    .map { (type, slots) ->
                        mapOf("type" to type, "urls" to slots.mapNotNull { slot ->
                            if (slot.currentLocalUrl.isNullOrEmpty()) slot.serverUrl?.ifEmpty { null }
                            else api.uploadImage(mapOf("image" to Base64.encodeToString(File(slot.currentLocalUrl).readBytes(), Base64.NO_WRAP)))
                                .awaitFirst().orThrow().data
                        }.joinToString(","))
                    }
                // A refused submit also throws, so refresh fires only when every upload and the
                // submit succeed.
                api.submitCreditIncrease(mapOf("materials" to Gson().toJson(materials))).awaitFirst().orThrow()
            }
        }, { refresh.value = true }, { ToastUtils.showToast(it.errorMessage) })
    }

    /** A refused call ends the submission with the backend's reason. */
    private fun <T> com.lanvaza.lib.network.http.base.BaseResponse<T>.orThrow() = also { if (!isSuccess()) throw IllegalStateException(msg) }

    /**
     * Runs a Flowable request with progress and toasts any failure, so only successes reach
     * onSuccess.
     */
    private fun <T> call(request: io.reactivex.Flowable<com.lanvaza.lib.network.http.base.BaseResponse<T>>, onSuccess: (T) -> Unit) {
        request.compose(RxSchedulers.progressFlow(this)).subscribe(object : ResponseCallback<T>() {
            override fun onSuccess(t: T) = onSuccess(t)

            override fun onFailure(errorMsg: String) = ToastUtils.showToast(errorMsg)
        })
    }
}
