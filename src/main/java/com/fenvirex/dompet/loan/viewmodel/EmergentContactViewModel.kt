package com.fenvirex.dompet.loan.viewmodel

import account.AccountManager
import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.fenvirex.dompet.loan.api.into
import com.fenvirex.dompet.loan.api.loanApi
import com.lanvaza.vn.commonres.model.CustomerInfo
import com.lorririx.framworklib.base.BaseViewModelFramework

/** The contacts step: saves education, address, e-mail and emergency contacts, then submits the step ("true" or the reason). */
class EmergentContactViewModel(application: Application) : BaseViewModelFramework(application) {
    private val save = MutableLiveData<String?>()
    private val contacts = MutableLiveData<List<*>?>()
    val cityList = MutableLiveData<List<Any?>?>()
    private var emergentContact: String? = null

    fun saveResult(): LiveData<String?> = save
    fun contactsResult(): LiveData<List<*>?> = contacts

    /** The phone's contacts are picked one by one (ACTION_PICK); there is no list to load. */
    fun loadContacts(count: Int) { contacts.value = emptyList<Any>() }

    fun setEmergentContact(contact: String?) { emergentContact = contact }

    fun loadCityList(code: String) = loanApi.cityList(mapOf("parentCode" to code)).into({ cityList.value = it })

    fun submitCustomer(info: CustomerInfo?) {
        info ?: return
        showProgress()
        loanApi.saveCustomerInfo(info).into({
            loanApi.submitCustomerInfo(info).into({ hideProgress(); save.value = it }, { hideProgress(); save.value = it })
        }, { hideProgress(); save.value = it })
    }
}
