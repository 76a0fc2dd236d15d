package com.fenvirex.dompet.login.viewmodel

import account.SessionStore
import android.app.Application
import androidx.lifecycle.MutableLiveData
import api.AuthApi
import client.ApiClient
import com.lanvaza.vn.commonres.SingleLiveEvent
import com.lanvaza.vn.commonres.utils.CommonStringUtils
import com.lorririx.framworklib.base.BaseViewModelFramework
import com.lorririx.framworklib.base.RxSchedulers
import net.ResponseCallback

/** Phone entry: checks the number, keeps it for the next steps and asks whether it is registered. */
class InputNumViewModel(application: Application) : BaseViewModelFramework(application) {
    /** The number in the phone field (bound both ways). */
    class PhoneState : MutableLiveData<String>("") {
        fun setPhone(phone: String) = setValue(phone)
    }

    val phoneState = PhoneState()
    /** 1 = invalid phone, 0 = no error. */
    val errorTipEvent = SingleLiveEvent<Int>()
    val messageEvent = SingleLiveEvent<String?>()
    /** true = the number is registered (sign in), false = a new user (register). */
    val finishEvent = SingleLiveEvent<Boolean>()
    private val api by lazy { ApiClient.create(AuthApi::class.java) }

    fun next() {
        val phone = phoneState.value.orEmpty().trim()
        if (!CommonStringUtils.isValidPhone(phone)) {
            errorTipEvent.value = 1
            messageEvent.value = "Please input valid mobile phone number"
            return
        }
        errorTipEvent.value = 0
        SessionStore.setLoginPhone(phone)
        api.isRegistered(mapOf("mobile" to CommonStringUtils.encodePhone(phone)))
            .compose(RxSchedulers.progressFlow(this))
            .subscribe(object : ResponseCallback<Boolean?>() {
                override fun onSuccess(t: Boolean?) = finishEvent.setValue(t == true)

                override fun onFailure(errorMsg: String) = messageEvent.setValue(errorMsg)
            })
    }
}
