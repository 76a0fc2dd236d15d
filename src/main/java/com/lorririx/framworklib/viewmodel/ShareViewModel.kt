package com.lorririx.framworklib.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.lanvaza.vn.commonres.model.LoanMainBean
import com.lorririx.framworklib.base.BaseViewModelFramework

/** What the main screen's tabs share: the home data and the available coupons, as the home tab loaded them. */
class ShareViewModel(application: Application) : BaseViewModelFramework(application) {
    val loanMainBean = MutableLiveData<LoanMainBean?>()
    val availableCoupons = MutableLiveData<List<*>?>()
}
