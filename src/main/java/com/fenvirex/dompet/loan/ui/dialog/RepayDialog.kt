/*
 * Shows a bottom-sheet list of repayment options for one order: online payment, online transfer,
 * authorized automatic repayment and offline repayment. Each option's visibility comes from the
 * stored app config. Each click logs analytics, then opens a web page or routes to another screen.
 * Automatic repayment runs in two steps: the click sets automaticPending and asks
 * LoanMainViewModel to update, and the activity-scoped bankCards observer then picks a screen from
 * the first card. Online transfer either opens the PayType.OFFLINE_MONIFY page or, when either A/B
 * flag is on, loads channels through RepaymentViewModel and shows a channel picker whose choice
 * launches an offline payment.
 */
package com.fenvirex.dompet.loan.ui.dialog

import android.app.Dialog
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.fenvirex.dompet.loan.viewmodel.LoanMainViewModel
import com.fenvirex.dompet.loan.viewmodel.RepaymentViewModel
import com.lanvaza.vn.commonres.base.BaseApplicationFramework
import com.lanvaza.vn.commonres.model.OrderBean
import com.lanvaza.vn.commonres.model.RepayParam
import com.lanvaza.vn.commonres.repay.PayType
import com.lanvaza.vn.commonres.utils.ToastUtils
import com.lorririx.framworklib.h5.WebViewAc
import app.tracking.EventTracker
import res.R
import router.ServiceLocator
import databinding.RepayDialogBinding
import analytics.Analytics
import app.ext.setOnSingleClickListener
import listener.DialogListener
import withholding.WithholdingStatus
import account.AccountManager
import account.AppConfigStore
import payment.PaymentUrls

/**
 * superProduct is passed to every router call except the close button, to both URL builders and to
 * updateAutomaticRepayment.
 */
class RepayDialog(
    private val fragmentActivity: FragmentActivity,
    private val orderBean: OrderBean,
    private val repayParam: RepayParam,
    private val superProduct: Boolean = false
) : Dialog(fragmentActivity) {
    private lateinit var mViewModel: LoanMainViewModel
    private lateinit var binding: RepayDialogBinding
    /**
     * Set in onCreate and reported by dismiss as the start of the visit; it stays 0 if dismiss
     * runs before onCreate.
     */
    private var startTime: Long = 0
    private var repaymentViewModel: RepaymentViewModel? = null
    // 点击自动还款后，等待银行卡列表返回再处理
    private var automaticPending = false

    /**
     * The event is logged on every call, after the window is removed; the dialog's own buttons go
     * through dismissIfShowing so they log at most once.
     */
    override fun dismiss() {
        super.dismiss()
        Analytics.logEvent("Repay", mapOf("start_time" to startTime, "end_time" to System.currentTimeMillis()))
    }

    private fun initByConfig() {
        mViewModel =
            ViewModelProvider(fragmentActivity).get(LoanMainViewModel::class.java)
        // The observer is bound to the activity's lifecycle, not the dialog's. After dismiss it
        // stays registered but only acts while automaticPending is set, until the next repay
        // dialog of the activity replaces it.
        mViewModel.bankCards.removeObservers(fragmentActivity)
        // A first card with status "1" only shows a toast and leaves this dialog open. Any other
        // status routes to automatic repayment. A null or empty list routes to a withholding
        // guide. Those two routes close the dialog.
        mViewModel.bankCards.observe(fragmentActivity) {
            if (automaticPending) {
                // Cleared first so later bankCards emissions, including the value replayed when
                // this observer is registered, do not navigate again.
                automaticPending = false
                val hasCard = it != null && it.isNotEmpty()
                // status is null only when there is no card; a null first card or a null status
                // becomes "", which is not "1", so it leads to automatic repayment.
                val status = if (hasCard) it[0]?.status ?: "" else null
                if (hasCard) {
                    if (TextUtils.equals("1", status)) {
                        ToastUtils.showToast(
                            context.resources
                                .getString(R.string.loan_text_deduct_bank_card_wait_tips)
                        )
                    } else {
                        EventTracker.trackAuthorizedRepayment(orderBean.orderType)
                        ServiceLocator.router().build("/loan/AutomaticRepaymentActivity")
                            .withSerializable("repay", repayParam)
                            .withBoolean("loan_super_product", superProduct)
                            .withSerializable("orderBean", orderBean)
                            .navigation()
                        dismissIfShowing()
                    }
                } else {
                    EventTracker.trackReviewWithholding()
                    if (WithholdingStatus.isOpened()) {
                        ServiceLocator.router().build("/loan/OpenWithholdingGuideActivity")
                            .withBoolean("loan_super_product", superProduct)
                            .navigation()
                    } else {
                        ServiceLocator.router().build("/loan/BindDeductGuideActivity")
                            .withBoolean("loan_super_product", superProduct)
                            .withString("source", "bill")
                            .navigation()
                    }
                    dismissIfShowing()
                }
            }
        }
        // With a null config every comparison is false and all four options show; only the exact
        // value "OFF" hides one.
        val config = AppConfigStore.loadConfig()
        if ("OFF" == config?.ONLINE_REPAYMENT)
            binding.tvOnlineRepayment.visibility = View.GONE
        else
            binding.tvOnlineRepayment.visibility = View.VISIBLE
        if ("OFF" == config?.OFFLINE_TRANSFER) {
            binding.tvOnlineTransfer.visibility = View.GONE
        } else {
            binding.tvOnlineTransfer.visibility = View.VISIBLE
        }
        if ("OFF" == config?.PAY_WITH_CARD_AUTOMATIC) {
            binding.tvAuthorizedAutomaticRepayment.visibility = View.GONE
        } else {
            binding.tvAuthorizedAutomaticRepayment.visibility = View.VISIBLE
        }
        if ("OFF" == config?.OFFLINE_REPAYMENT)
            binding.tvOfflineRepayment.visibility = View.GONE
        else
            binding.tvOfflineRepayment.visibility = View.VISIBLE
        binding.tvOnlineRepayment.setOnSingleClickListener {
            Analytics.logClick("Repay", "Online_payment")
            startPayment(PayType.ONLINE)
            // startPayment runs before dismiss because it reads strings through this dialog's
            // context.
            dismissIfShowing()
            EventTracker.trackOnlineRepayment(orderBean.orderType)
        }
        binding.tvOnlineTransfer.setOnSingleClickListener {
            Analytics.logClick("Repay", "Online_transfer")
            choosePaymentMethod()
            dismissIfShowing()
        }
        binding.tvAuthorizedAutomaticRepayment.setOnSingleClickListener {
            Analytics.logClick("Repay", "Automatic_payment")
            // Set before the request so the bankCards emission it triggers is handled; the dialog
            // stays open until the observer decides.
            automaticPending = true
            mViewModel.updateAutomaticRepayment(superProduct)
        }
        binding.tvOfflineRepayment.setOnSingleClickListener {
            Analytics.logClick("Repay", "Offline_transfer")
            ServiceLocator.router().build("/mine/OfflineRepaymentAccountAc").withBoolean("loan_super_product", superProduct)
                .navigation(context)
            dismissIfShowing()
            EventTracker.trackOfflineTransfer(orderBean.orderType)
        }
        binding.ivClose.setOnSingleClickListener {
            dismissIfShowing()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        startTime = System.currentTimeMillis()
        // The start time is taken before super.onCreate, so the logged duration includes inflation
        // and setup.
        super.onCreate(savedInstanceState)
        binding = RepayDialogBinding.inflate(layoutInflater)
        val contentView: View = binding.root
        val mWindow = window
        // Without a window the dialog keeps the default padding, gravity and width.
        if (null != mWindow) {
            // 消除边距
            mWindow.decorView.setPadding(0, 0, 0, 0)
            mWindow.setGravity(Gravity.BOTTOM)

            // 设置宽度全屏
            val attributes: WindowManager.LayoutParams = mWindow.attributes
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT
            mWindow.attributes = attributes
            mWindow.decorView.setBackgroundColor(
                ContextCompat.getColor(context, R.color.transparent)
            )
        }
        setContentView(contentView)
        // Must follow inflation, since initByConfig reads binding for visibility and listeners.
        initByConfig()
        EventTracker.trackOrderTypes("repay_paymentOption_exp", orderBean.orderType)
    }

    private fun dismissIfShowing() {
        if (isShowing) {
            dismiss()
        }
    }

    private fun choosePaymentMethod() {
        EventTracker.trackOfflineRepayment(orderBean.orderType)
        // If both flags are off, the fixed PayType.OFFLINE_MONIFY page opens; if either is on, the
        // user picks a channel first.
        val paystack = AccountManager.getInstance().isAbTestEnabled("REPAYMENT_CODE_PAYSTACK")
        val palmPay = AccountManager.getInstance().isAbTestEnabled("REPAYMENT_CODE_PALMPAY")
        if (!paystack && !palmPay) {
            startPayment(PayType.OFFLINE_MONIFY)
        } else {
            // bizId is passed as the order number; when it is null, nothing is shown.
            showVirtualCodeChannels(orderBean.bizId)
        }
    }

    fun startPayment(payType: PayType) {
        val url = PaymentUrls.buildPaymentUrl(payType, orderBean, repayParam, superProduct)
        var title = context.resources.getString(R.string.loan_text_online_transfer)
        // Only PayType.ONLINE gets the online-repayment title and report key; every other type
        // uses the online-transfer title and "Offline_repayment_page".
        val reportKey = if (payType == PayType.ONLINE) {
            title = context.resources.getString(R.string.loan_text_online_repayment)
            "Online_repayment_page"
        } else "Offline_repayment_page"
        WebViewAc.launch(BaseApplicationFramework.getInstance(), url, title, reportKey)
        // The coupon is cleared right after launch, whatever the page's outcome.
        AccountManager.clearCoupon()
    }

    /**
     * channel is the Int chosen in VirtualCodeRepaymentDialog and is passed unchanged to
     * buildOfflineUrl.
     */
    fun startOfflinePayment(channel: Int) {
        val url = PaymentUrls.buildOfflineUrl(channel, orderBean, repayParam, superProduct)
        val title = context.resources.getString(R.string.loan_text_online_transfer)
        WebViewAc.launch(BaseApplicationFramework.getInstance(), url, title, "Offline_repayment_page")
        AccountManager.clearCoupon()
    }

    private fun showVirtualCodeChannels(orderNo: String?) {
        if (orderNo != null) {
            repaymentViewModel = ViewModelProvider(fragmentActivity).get(RepaymentViewModel::class.java)
            // The channels of an earlier load are still held and replayed to a new observer: only
            // this load's answer opens the channel dialog, and only this dialog's observer is kept.
            val earlier = repaymentViewModel?.channelsEvent()?.value
            repaymentViewModel?.loadChannels(orderNo)
            // Registering anew replaces any observer left by an earlier call on the same activity.
            repaymentViewModel?.channelsEvent()?.removeObservers(fragmentActivity)
            repaymentViewModel?.channelsEvent()?.observe(fragmentActivity) {
                // Null channel events and the earlier load's channels are ignored.
                if (it == null || it === earlier) return@observe
                val supportFragmentManager = fragmentActivity.supportFragmentManager
                // The picker is keyed by bizId. A selected channel goes to startOfflinePayment,
                // and cancel does nothing.
                VirtualCodeRepaymentDialog.newInstance(orderBean.bizId).apply {
                    setChannels(it)
                    setChannelSelectListener(object : DialogListener<Int> {
                        override fun onResult(value: Int) {
                            startOfflinePayment(value)
                        }

                        override fun cancel() {}
                    })
                    supportFragmentManager.beginTransaction()
                        .add(this, VirtualCodeRepaymentDialog.TAG)
                        .commit()
                    // Runs the add at once rather than on a later main-loop pass, so the picker is
                    // attached before this callback returns.
                    supportFragmentManager.executePendingTransactions()
                }
            }
        }
    }

}
