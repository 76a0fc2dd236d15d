/*
 * Three small view models, each wrapping one loanApi request and publishing its result through
 * LiveData. The repayment view model lists the channels for an order number. The automatic one
 * submits a card repayment behind a progress indicator, and the ad one loads the entries for an
 * activity code.
 */
package com.fenvirex.dompet.loan.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.fenvirex.dompet.loan.api.into
import com.fenvirex.dompet.loan.api.loanApi
import payment.PayResult
import com.lorririx.framworklib.base.BaseViewModelFramework

/** The virtual-account channels an order can be paid to offline. */
class RepaymentViewModel(application: Application) : BaseViewModelFramework(application) {
    private val channels = MutableLiveData<List<*>?>()
    fun channelsEvent(): LiveData<List<*>?> = channels
    /**
     * The order number is sent under the key bizId.
     */
    fun loadChannels(orderNo: String) = loanApi.repayChannels(mapOf("bizId" to orderNo)).into({ channels.value = it })
}

/** Pays the selected periods from the user's bank card. */
class AutomaticRepaymentViewModel(application: Application) : BaseViewModelFramework(application) {
    val payResult = MutableLiveData<PayResult?>()

    fun submitRepay(bizId: String, voucherIds: MutableList<CharSequence>, repayAmount: String?, selectedIndexes: String, superProduct: Boolean) {
        // Progress is shown before the request and hidden on both outcomes, so neither path leaves
        // it on screen.
        showProgress()
        // Voucher ids are comma-joined and a null amount is sent empty. A failure becomes a
        // PayResult with code "500" and the error message, so observers of payResult handle both
        // outcomes alike.
        loanApi.automaticRepay(mapOf("bizId" to bizId, "voucherIds" to voucherIds.joinToString(","), "repayAmount" to (repayAmount ?: ""),
            "selectedIndexes" to selectedIndexes, "superProduct" to superProduct.toString()))
            .into({ hideProgress(); payResult.value = it }, { hideProgress(); payResult.value = PayResult("500", it) })
    }
}

/** The ads (activities) configured for a place in the app. */
class AdViewModel(application: Application) : BaseViewModelFramework(application) {
    val ads = MutableLiveData<List<String>?>()
    /**
     * Failures are ignored and ads keeps its previous value.
     */
    fun loadAd(activityCode: String) = loanApi.adList(mapOf("activityCode" to activityCode)).into({ ads.value = it }, {})
}
