/*
 * Shows a screen where the customer picks a bank from a dialog list and types a ten-digit account
 * number, with the stored identity number and support contacts displayed alongside. Tapping the
 * bank field records a start time and calls loadBankList, and the dialog is filled and opened only
 * when a list arrives through onBankListLoaded. Choosing an entry copies its id and prompt into
 * inherited fields and sends a timing event, while any dismissal sends a separate one.
 * validateInput checks the bank name and then the account number, copying both into inherited
 * fields only when both pass.
 */
package com.fenvirex.dompet.loan.ui

import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import app.analytics.EventManager
import databinding.AddBankAccountBinding
import com.fenvirex.dompet.loan.model.BankBean
import com.lanvaza.vn.commonres.utils.InputUtils
import com.lorririx.commonui.widget.selectlist.CitySelectDialog
import com.lorririx.commonui.widget.selectlist.ISelectModel
import com.nigeria.quickash.R.string as StringRes
import analytics.Analytics
import app.ext.setOnSingleClickListener as clickNoRepeat
import account.AccountManager
import account.AppConfig

@Route(path = "/loan/AddBankAccountActivity")
class AddBankAccountActivity : BaseBindBankActivity() {

    /**
     * Inflated once on first access, so createContentView and initView work on the same binding
     * and views.
     */
    private val viewBindingLazy = lazy {
        AddBankAccountBinding.inflate(layoutInflater)
    }

    private val mViewDataBinding get() = viewBindingLazy.value

    /**
     * 银行信息选择弹窗
     */
    private var bankSelectPopup: CitySelectDialog? = null

    /**
     * 数据打点记录开始时间和结束时间
     */
    val trackingParams = HashMap<String, String>()

    override fun createContentView(): View {
        return mViewDataBinding.root
    }

    override fun initView() {
        setTitle(StringRes.loan_pic167)
        loadCustomerIdentity()
        createBankPopup()
        mViewDataBinding.etAccountNumber.setEventInfo("Bank_info", "Bank_account")
        mViewDataBinding.tvBankName.clickNoRepeat {
            showBankNameDialog()
        }

        mViewDataBinding.include.btnNext.clickNoRepeat {
            onSubmitClick()
        }
        mViewDataBinding.tvHotline.text = AppConfig.getCustomerServiceHotline()
        mViewDataBinding.tvWhatsapp.text = AppConfig.getCustomerServiceWhatsapp()
        mViewDataBinding.tvEmail.text = AppConfig.getCustomerServiceEmail()
    }

    private fun showBankNameDialog() {
        trackingParams["startTime"] = System.currentTimeMillis().toString()
        loadBankList()
    }

    private fun createBankPopup() {
        // A null selection is ignored; any other selection is cast to BankBean, so an item of
        // another type in the list would throw a ClassCastException.
        bankSelectPopup = CitySelectDialog(
            this,
            getString(StringRes.loan_pic61),
            null
        ) { iSelectModel ->
            if (iSelectModel != null) {
                val bankBean = iSelectModel as BankBean
                bankCode = bankBean.id
                accountNumber = bankBean.prompt ?: ""
                mViewDataBinding.tvBankName.text = bankBean.bankName
                bankSelectPopup?.dismiss()
                trackingParams["endTime"] = System.currentTimeMillis().toString()
                EventManager.trackEventWithParams("bank_name_choose", trackingParams)
            }
        }
        bankSelectPopup?.setOnDismissListener {
            val trackingEventMap = mutableMapOf<String, String>()
            // A dismissal is reported only after the bank field has been tapped at least once,
            // since startTime is set only in showBankNameDialog.
            if (trackingParams.containsKey("startTime")) {
                trackingEventMap["start_time"] = trackingParams["startTime"]!!
                trackingEventMap["end_time"] = System.currentTimeMillis().toString()
                Analytics.trackEvent("Bank_info", "Bank_name", trackingEventMap)
            }
        }
    }

    override fun validateInput(): Boolean {
        //银行卡
        val tempBankName = InputUtils.getText(mViewDataBinding.tvBankName)
        //卡账号
        val tempAccount: String = InputUtils.getText(mViewDataBinding.etAccountNumber)
        // The first failing field returns at once, so only one error is shown at a time.
        if (tempBankName.isEmpty()) {
            mViewDataBinding.tilBankName.error =
                resources.getString(StringRes.loan_pic176)
            return false
        }
        clearInputError(mViewDataBinding.tilBankName)
        // Exactly ten characters are required; for example, a five-character entry fails here and
        // shows the loan_pic177 error.
        if (tempAccount.isEmpty() || tempAccount.length != 10) {
            mViewDataBinding.tilAccountNumber.error =
                resources.getString(StringRes.loan_pic177)
            return false
        }
        clearInputError(mViewDataBinding.tilAccountNumber)
        accountName = tempBankName
        cardNumber = tempAccount
        return true
    }

    override fun onBankListLoaded(banks: List<ISelectModel>) {
        bankSelectPopup?.run {
            setData(banks, getString(StringRes.loan_pic61))
            if (!isShowing) {
                show()
            }
        }
    }

    private fun loadCustomerIdentity() {
        val customerInfo = AccountManager.getInstance().customerInfo
        val idNumber = customerInfo?.getIdentity() ?: ""
        mViewDataBinding.tvIdentity.text = idNumber
    }
}
