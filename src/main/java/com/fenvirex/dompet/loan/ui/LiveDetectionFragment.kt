/*
 * Shows the liveness-detection confirmation page, whose confirm button logs a click event and
 * passes the click to the host activity when the host implements CreditIncreaseAdapter. The host
 * is captured in onAttach, the layout binding in initView(inflater, contentBind), and the loading
 * dialog in initView(contentView, saveInstance). showLoading and hideLoading do nothing while the
 * dialog is null or the activity is finishing. Leaving the page logs the loan type and, when the
 * host is LiveDetectionActivity, its switch-back count.
 */
package com.fenvirex.dompet.loan.ui

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.binding.ConfirmButtonBinding
import app.ext.setOnSingleClickListener
import com.fenvirex.dompet.loan.model.OrderType
import com.fenvirex.dompet.sdk.ui.CreditIncreaseAdapter
import com.fenvirex.dompet.sdk.ui.LiveDetectionActivity
import com.fenvirex.dompet.sdk.ui.ProtocolTextHolder
import com.lorririx.framworklib.base.BaseFragmentFramework
import dialog.LoadingDialog
import com.nigeria.quickash.R.color as ColorRes
import com.nigeria.quickash.R.drawable as DrawableRes
import com.nigeria.quickash.R.layout as LayoutRes
import com.nigeria.quickash.R.string as StringRes
import analytics.Analytics
import account.SessionStore

class LiveDetectionFragment : BaseFragmentFramework(), ProtocolTextHolder {
    private var listener: CreditIncreaseAdapter? = null
    private var binding: ConfirmButtonBinding? = null
    private var loadingDialog: LoadingDialog? = null

    override fun hideLoading() {
        val activity = activity ?: return
        if (activity.isFinishing) {
            return
        }

        if (loadingDialog != null && loadingDialog!!.isShowing) {
            loadingDialog?.dismiss()
        }
    }

    override fun showLoading() {
        val activity = activity ?: return
        if (activity.isFinishing) {
            return
        }

        if (loadingDialog != null && !loadingDialog!!.isShowing) {
            loadingDialog?.show()
        }
    }

    override fun getLayoutId() = LayoutRes.fragment_live_detection

    override fun getPageEventName() = "Liveness_Page"

    override fun initView(inflater: LayoutInflater, contentBind: ViewGroup?) {
        super.initView(inflater, contentBind)
        if (contentView != null) {
            // Binding only happens when the base class produced a content view; otherwise binding
            // stays null and every later binding?.… call is skipped.
            binding = DataBindingUtil.bind(contentView!!, null)
            binding?.apply {
                // Passes this fragment to the layout as its ProtocolTextHolder.
                setHolder(this@LiveDetectionFragment)
            }
        }

        adaptStatusBar()
    }

    override fun initView(contentView: View, saveInstance: Bundle?) {
        showTitle()
        setTitle(StringRes.text_liveness_page_title)
        createLoadingDialog()

        // White-list sessions get the alternate back arrow and a white title bar; other sessions
        // keep the base defaults.
        if (SessionStore.isWhiteList()) {
            setBackViewImage(DrawableRes.ic_back_arrow2)
            setTitleBarColor(ColorRes.white)
        }

        binding?.confirmButton?.setOnSingleClickListener {
            Analytics.trackClick(
                "Liveness_detection", "Comfirm",
                mapOf("loan_type" to OrderType.getLoanType(SessionStore.getOrderType()))
            )
            // If the host does not implement CreditIncreaseAdapter, listener is null and the click
            // is only logged.
            listener?.onConfirmClick()
        }
    }

    override fun leavePageEvent(trackParams: MutableMap<String, Any>) {
        // Reads the switch-back count only from a host that is not destroyed; otherwise the key is
        // left out.
        activity?.takeUnless { it.isDestroyed }?.let {
            if (it is LiveDetectionActivity) {
                trackParams["switchback_cnt"] = it.getSwitchBackCnt()
            }
        }
        trackParams["loan_type"] =  OrderType.getLoanType(SessionStore.getOrderType())
        Analytics.trackPageLeave("Liveness_detection", trackParams)
    }

    private fun createLoadingDialog() {
        context?.apply {
            loadingDialog = LoadingDialog(this)
        }
    }

    override fun setButtonVisible(visible: Boolean) {
        binding?.confirmButton?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        attachListener(context)
    }

    /**
     * Both onAttach overloads route to attachListener, so the host is captured whichever one the
     * platform calls.
     */
    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        attachListener(activity)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        loadingDialog?.dismiss()
        // Clearing the field makes later showLoading and hideLoading calls no-ops until initView
        // creates a new dialog.
        loadingDialog = null
    }

    private fun attachListener(context: Context) {
        if (context is CreditIncreaseAdapter) {
            listener = context
        }
        // Runs whether or not the host implements CreditIncreaseAdapter.
        setReportTrackOnStop(true)
    }
}
