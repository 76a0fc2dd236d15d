/*
 * Shows a centered, dimmed fragment dialog announcing free phone credit, logs show, click and
 * close analytics events, and asks an ad view model to load the "Earn_phone_Tloan" placement.
 * onCreateView inflates the binding, then onViewCreated styles the window, wires both buttons to
 * one dismissal path and starts the ad load.
 */
package com.fenvirex.dompet.loan.ui.dialog

import app.analytics.EventManager
import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import app.binding.AirtimeChargeBinding
import com.fenvirex.dompet.loan.viewmodel.AdViewModel
import com.nigeria.quickash.R.color as ColorRes
import com.nigeria.quickash.R.layout as LayoutRes
import com.nigeria.quickash.R.style as StyleRes

/**
 * 恭喜获得话费赠送
 */
class AirtimeChargeNotifyDialog : DialogFragment() {
    /**
     * Set in onCreateView and null before that, so every access goes through safe calls.
     */
    private var binding: AirtimeChargeBinding? = null

    companion object {
        private val TAG = AirtimeChargeNotifyDialog::class.java.simpleName
        fun getTag() = TAG

        fun newInstance(): AirtimeChargeNotifyDialog {
            return AirtimeChargeNotifyDialog()
        }
    }

    /**
     * Logs the close event only while the dialog is visible. dismissAllowingStateLoss avoids a
     * crash when the host has already saved its state. A credit tap therefore logs its click event
     * and then this close event.
     */
    private fun dismissIfShowing() {
        dialog?.apply {
            if (isShowing) {
                EventManager.trackEvent("Earn_phone_credit_close")
                dismissAllowingStateLoss()
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return context?.let {
            Dialog(it, StyleRes.dialog_common_style)
        } ?: super.onCreateDialog(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(inflater, LayoutRes.dialog_frgm_earn_airtime_charge_notify, container, false)
        binding?.lifecycleOwner = this
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.apply {
            window?.setDimAmount(0.8f)
            window?.setBackgroundDrawableResource(ColorRes.liveness_transparent)
            window?.attributes?.width = WindowManager.LayoutParams.WRAP_CONTENT
            window?.attributes?.height = WindowManager.LayoutParams.WRAP_CONTENT
            // Reassigning the attributes is what applies the new width and height; editing the
            // object alone does not.
            window?.attributes = window?.attributes
            window?.setGravity(Gravity.CENTER)
            // Outside touches are ignored, but back still cancels, which skips dismissIfShowing
            // and its close event.
            setCanceledOnTouchOutside(false)
            setCancelable(true)
        }
        binding?.btnCredit?.setOnClickListener {
            EventManager.trackEvent("Earn_phone_credit_click")
            dismissIfShowing()
        }
        binding?.btnClose?.setOnClickListener {
            dismissIfShowing()
        }
        EventManager.trackEvent("Earn_phone_credit_show")
        initViewModel()
    }

    fun initViewModel() {
        // The view model is scoped to this fragment and registered as its lifecycle observer
        // before the load is requested.
        val vm = ViewModelProvider(this).get(AdViewModel::class.java)
        lifecycle.addObserver(vm)
        vm.loadAd("Earn_phone_Tloan")
    }
}
