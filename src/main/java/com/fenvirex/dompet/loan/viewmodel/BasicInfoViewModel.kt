/*
 * Runs the basic-info step's calls. It saves the form with progress and a failure toast, submits
 * it, loads cities by parent code, and re-reads the customer from the server into AccountManager.
 */
package com.fenvirex.dompet.loan.viewmodel

import account.AccountManager
import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.fenvirex.dompet.loan.api.into
import com.fenvirex.dompet.loan.api.mid
import com.fenvirex.dompet.loan.api.loanApi
import com.lanvaza.vn.commonres.model.CustomerInfo
import com.lorririx.framworklib.base.BaseViewModelFramework

/** Saves an application step's customer data, then submits the step for checking ("true" = passed). */
class BasicInfoViewModel(application: Application) : BaseViewModelFramework(application) {
    val saveResult = MutableLiveData<Boolean?>()
    val nextResult = MutableLiveData<String?>()
    /** The cities under a state's code ("-1" = the states). */
    val cityList = MutableLiveData<List<*>?>()

    /**
     * Passes a bare map instead of one built by mid().
     */
    fun loadCityList(code: String) = loanApi.cityList(mapOf("parentCode" to code)).into({ cityList.value = it })

    /**
     * A null info makes no request and returns null; otherwise saveResult becomes true or false.
     */
    fun submitForm(info: CustomerInfo?) = info?.let {
        showProgress()
        loanApi.saveCustomerInfo(it).into({ hideProgress(); saveResult.value = true }, { msg ->
            hideProgress(); com.lanvaza.vn.commonres.utils.ToastUtils.show(msg); saveResult.value = false
        })
    }

    fun submitCustomerInfo(info: CustomerInfo?) = info?.let {
        // The cached info is the object that was sent, not one read back, and it is cached only on
        // success.
        loanApi.submitCustomerInfo(it).into({ result -> AccountManager.getInstance().setCustomerInfo(it); nextResult.value = result })
    }

    fun refresh() = loanApi.queryCustomerInfo(mid()).into({
        if (it != null) AccountManager.getInstance().setCustomerInfo(it)
    }, {})
}
