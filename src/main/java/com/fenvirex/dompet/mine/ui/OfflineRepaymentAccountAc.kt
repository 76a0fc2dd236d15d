/*
 * Shows the offline repayment bank name, account holder and account number, and copies each one to
 * the clipboard when its row or its copy label is tapped. The three values start from AppConfig.
 * When the launching intent sets "loan_super_product", the values come instead from the Config
 * that the view model delivers, and the view is filled only once that Config arrives. initView
 * must run after the fields hold their final values, because it writes them into the text views.
 * onClick reads the same fields at tap time, and a contact label opens the contact-us route.
 */
package com.fenvirex.dompet.mine.ui

import databinding.OfflineRepaymentAccountBinding
import android.os.Bundle
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import account.AppConfig
import com.fenvirex.dompet.mine.viewmodel.VersionViewModel
import com.lanvaza.vn.commonres.model.Config
import app.clipboard.ClipboardHelper
import com.lorririx.framworklib.base.BaseActivityBinding
import com.alibaba.android.arouter.launcher.ARouter
import com.nigeria.quickash.R.layout as LayoutResources
import com.nigeria.quickash.R.id as IdResources
import com.nigeria.quickash.R.string as StringResources

@Route(path = "/mine/OfflineRepaymentAccountAc")
class OfflineRepaymentAccountAc : BaseActivityBinding<VersionViewModel, OfflineRepaymentAccountBinding>(),
    View.OnClickListener {
    /**
     * Read once when the activity is constructed, and kept unless the super-product path
     * overwrites them.
     */
    private var bankName = AppConfig.getRepaymentBankName()
    private var bankAccount = AppConfig.getRepaymentAccountHolder()
    private var bankNumber = AppConfig.getRepaymentAccountNumber()

    /**
     * Filled from the intent in onCreate, where it decides whether the details come from the
     * loaded config or from AppConfig.
     */
    private var loanSuperProduct = false

    override fun getPageEventName(): String? {
        return "Offline_repayment_page"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutResources.mine_offline_repayment_account_ac)
        // A missing extra gives false, so the AppConfig values are shown.
        loanSuperProduct = this.intent.getBooleanExtra("loan_super_product", false)
        setTitle(StringResources.mine_offline_account)
        if (loanSuperProduct) {
            // The account details come from the loaded config instead of the defaults
            mViewModel?.getConfigData()?.observe(this, { config: Config? ->
                bankName = config?.APP_REPAYMENT_ACCOUNT_BANK_NAME ?: ""
                // A null config or null field leaves an empty string here, not the AppConfig
                // default.
                bankAccount = config?.APP_REPAYMENT_ACCOUNT_HOLDER ?: ""
                bankNumber = config?.APP_REPAYMENT_ACCOUNT_NUMBER ?: ""
                // Runs on every emission, so the texts are refreshed and the listeners set again
                // each time the config changes.
                initView()
            })
            // The observer is attached before loading starts, so the loaded config reaches it.
            mViewModel?.loadConfig()
        } else {
            initView()
        }
    }

    private fun initView() {
        // The !! throws if the binding is still null when initView runs.
        mViewDataBinding!!.tvBankName.text = bankName
        mViewDataBinding!!.tvAccountName.text = bankAccount
        mViewDataBinding!!.tvAccountNumber.text = bankNumber

        // Each row and its copy label share this listener, so onClick treats the two alike.
        mViewDataBinding!!.llBankName.setOnClickListener(this)
        mViewDataBinding!!.tvBankNameCopy.setOnClickListener(this)
        mViewDataBinding!!.llAccountName.setOnClickListener(this)
        mViewDataBinding!!.tvAccountNameCopy.setOnClickListener(this)
        mViewDataBinding!!.llAccountNumber.setOnClickListener(this)
        mViewDataBinding!!.tvAccountNumberCopy.setOnClickListener(this)
        mViewDataBinding!!.tvContactUs.setOnClickListener(this)
    }

    override fun onClick(view: View) {
        val viewId = view.id
        // Each row/copy id pair maps to one field, and the field is read at click time, so a
        // config-loaded value is copied rather than the default.
        if (viewId == IdResources.ll_bank_name || viewId == IdResources.tv_bank_name_copy) {
            copyToClipboard(bankName)
        } else if (viewId == IdResources.ll_account_name || viewId == IdResources.tv_account_name_copy) {
            copyToClipboard(bankAccount)
        } else if (viewId == IdResources.ll_account_number || viewId == IdResources.tv_account_number_copy) {
            copyToClipboard(bankNumber)
        } else if (viewId == IdResources.tv_contact_us){
             // Navigates by route path alone and passes no extras.
             ARouter.getInstance().build("/mine/activity/ContactUsAc")
                .navigation()
        }
    }

    fun copyToClipboard(content: String) {
        // A new helper is built for every copy, using the application context.
        ClipboardHelper(applicationContext).copyText(content)
    }
}
