package com.fenvirex.dompet.loan.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.fenvirex.dompet.loan.api.into
import com.fenvirex.dompet.loan.api.mid
import com.fenvirex.dompet.loan.api.loanApi
import com.lorririx.framworklib.base.BaseViewModelFramework

/** Asks the backend for the page that opens withholding (direct debit) on the user's card. */
class BindDeductCardViewModel(application: Application) : BaseViewModelFramework(application) {
    val resultData = MutableLiveData<String>()

    fun deduct(superProduct: Boolean) =
        loanApi.deductUrl(mid("superProduct" to superProduct.toString()))
            .into({ resultData.value = it ?: "" })
}
