/*
 * Wraps the bank step's requests. Each call goes to loanApi with parameters built by mid() and
 * writes its reply into a LiveData the screen observes. The risk and liveness replies go into
 * livenessModel instead. Only submitAccount shows progress and toasts a failure.
 */
package com.fenvirex.dompet.loan.viewmodel

import account.AccountManager
import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.fenvirex.dompet.loan.api.into
import com.fenvirex.dompet.loan.api.mid
import com.fenvirex.dompet.loan.api.loanApi
import com.fenvirex.dompet.loan.model.LivenessModel
import com.lanvaza.vn.commonres.utils.ToastUtils
import com.lorririx.commonui.widget.selectlist.ISelectModel
import com.lorririx.framworklib.base.BaseViewModelFramework

/** The bank step: banks, the account (saved, then its holder's name checked), and the risk/liveness verdict for the order. */
class BankAccountInfoViewModel(application: Application) : BaseViewModelFramework(application) {
    val bankList = MutableLiveData<List<ISelectModel>?>()
    val submitResult = MutableLiveData<Boolean?>()
    val accountNameResult = MutableLiveData<String?>()
    val livenessModel = LivenessModel()


    fun loadBankList(superProduct: Boolean) = loanApi.bankList(mid()).into({ bankList.value = it })

    fun submitAccount(cardNumber: String, accountNumber: String, superProduct: Boolean) {
        // Progress is hidden on both outcomes, and on failure submitResult is set to false, so the
        // observer is told of each attempt.
        showProgress()
        loanApi.submitAccount(mid("cardNumber" to cardNumber, "accountNumber" to accountNumber))
            .into({ hideProgress(); submitResult.value = true }, { hideProgress(); ToastUtils.show(it); submitResult.value = false })
    }

    fun fetchAccountInfo(bankCode: String, accountName: String, cardNumber: String, superProduct: Boolean) =
        loanApi.fetchAccountInfo(mid("bankCode" to bankCode, "accountName" to accountName, "cardNumber" to cardNumber))
            .into({ accountNameResult.value = it })

    fun submitToServer(bizId: String, superProduct: Boolean) =
        loanApi.submitToServer(mid("bizId" to bizId)).into({ livenessModel.livenessPassed.value = it })

    fun recordLiveness(livenessId: String, bizId: String) =
        loanApi.recordLiveness(mid("livenessId" to livenessId, "bizId" to bizId)).into({ livenessModel.livenessStatus.value = it })

    /** The customer's data may have changed on another screen. */
    fun refreshOnResume(superProduct: Boolean) = loanApi.queryCustomerInfo(mid()).into({
        // A null body leaves the stored customer info unchanged, and the empty failure lambda
        // drops errors.
        if (it != null) AccountManager.getInstance().setCustomerInfo(it)
    }, {})
}
