/*
 * Shows a non-cancelable bottom dialog that explains the permissions the app asks for, fills each
 * row with the app name, and turns mentions of the privacy policy and terms of use into tappable
 * links. Callers build it with newInstance, which stores an optional callback, and may show it
 * through showIfNotStateSaved. onCreateView inflates the binding, and onViewCreated then sizes the
 * window, wires the buttons and calls initProtocolStyle. Both Reject and Agree log an event and go
 * through dismissAndCallback, so the callback runs the same way whichever button is pressed.
 */
package com.fenvirex.dompet.ui.dialog

import analytics.Analytics
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentManager
import com.lanvaza.vn.commonres.AppConfig
import com.lanvaza.vn.commonres.base.BaseApplicationFramework
import com.nigeria.quickash.R
import com.lorririx.framworklib.base.BaseDialogFragment
import databinding.PermissionDialogBinding
import protocol.openPrivacyPolicy
import protocol.openTermsOfUse
import span.ColorSpanRange
import span.ColorUtils
import span.ProtocolTextHolder
import span.SpanUtils
import tracking.AnalyticsTracker

class PermissionDialogFragment : BaseDialogFragment() {
    private var binding: PermissionDialogBinding? = null
    /**
     * Plain field set only by newInstance and not put in the fragment arguments, so a fragment the
     * system rebuilds has no callback.
     */
    private var dismissCallback: (() -> Unit)? = null

    /**
     * Dismissing with state loss allowed avoids an exception after onSaveInstanceState; the
     * callback runs right after, and a null callback means nothing runs.
     */
    fun dismissAndCallback() {
        dismissAllowingStateLoss()
        this.dismissCallback?.invoke()
    }

    fun initProtocolStyle() {
        // The whole setup is skipped when the fragment has no activity, because the activity
        // supplies the holder context and the link color.
        activity?.let { hostActivity ->
            val appName = AppConfig.appName
            binding?.views?.tipView?.text = getString(R.string.new_permission_tip, appName)
            binding?.views?.cameraView?.text = getString(R.string.new_permission_camera, appName)
            binding?.views?.smsView?.text = getString(R.string.new_permission_sms, appName)
            binding?.views?.deviceView?.setText(getString(R.string.new_permission_device__no_install, appName))
            binding?.views?.locationView?.text = getString(R.string.new_permission_location, appName)
            binding?.views?.calendarView?.text = getString(R.string.new_permission_calendar, appName)
            binding?.views?.othersView?.text = getString(R.string.new_permission_others)
            binding?.views?.divider?.visibility = if (AppConfig.isDividerHidden()) View.GONE else View.VISIBLE
            val agreementText = getString(R.string.dialog_permission_power)
            // Without LinkMovementMethod, taps on the click spans would not reach their handlers.
            binding?.protocolText?.movementMethod = LinkMovementMethod.getInstance()
            binding?.protocolText?.let { protocolText ->
                // Turn the privacy policy and terms of use mentions into colored, clickable links
                ProtocolTextHolder(hostActivity, SpannableStringBuilder(agreementText)).apply {
                    val privacyPolicy = context.getString(R.string.text_privacy_policy)
                    // The search ignores case and finds only the first match, so only that
                    // occurrence becomes a link; -1 leaves the text plain.
                    var start = text.indexOf(privacyPolicy, ignoreCase = true)
                    if (start != -1) {
                        SpanUtils.applyClickSpan(
                            ColorSpanRange(text, start, (privacyPolicy.length + start - 1), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE),
                            ColorUtils.getColor(hostActivity, R.color.s4)
                        ) {
                            openPrivacyPolicy(BaseApplicationFramework.getInstance())
                        }
                    }
                    val termsOfUse = context.getString(R.string.text_terms_of_use)
                    // Reuses start for a second, independent search of the same text.
                    start = text.indexOf(termsOfUse, ignoreCase = true)
                    if (start != -1) {
                        SpanUtils.applyClickSpan(
                            ColorSpanRange(text, start, (termsOfUse.length + start - 1), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE),
                            ColorUtils.getColor(hostActivity, R.color.s4)
                        ) { openTermsOfUse(BaseApplicationFramework.getInstance()) }
                    }
                    // Assigned only after both spans have been applied to the shared builder.
                    protocolText.text = spannedText()
                }
            }
        }
    }

    /**
     * Returns false without showing when the manager has already saved its state, so the caller
     * can tell the dialog was not shown.
     */
    fun showIfNotStateSaved(manager: FragmentManager, tag: String?): Boolean {
        // Showing after the state has been saved is not allowed
        if (manager.isStateSaved) return false
        show(manager, tag)
        return true
    }

    override fun leavePageEvent(trackParams: Map<*, *>) {
        Analytics.logLeavePage("Permission_dialog", trackParams)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.a2a)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the dialog adds the view to its own window.
        this.binding = DataBindingUtil.inflate(inflater, R.layout.c1, container, false)
        // Lets LiveData bound in the layout update with this fragment's lifecycle.
        this.binding?.lifecycleOwner = this
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.let {
            it.window?.apply {
                setDimAmount(0.8f)
                setBackgroundDrawableResource(R.color.vk)
                attributes.width = WindowManager.LayoutParams.MATCH_PARENT
                // Height is 90% of the screen, so 2000 px gives 1800; 500 is used when there are
                // no display metrics.
                attributes.height = (resources.displayMetrics?.run { heightPixels * 0.9 } ?: 500.0).toInt()
                // Reassigning the attributes pushes the edited width and height to the window.
                attributes = attributes
                setGravity(Gravity.BOTTOM)
            }
            // Back presses and outside taps do not close it, so only the two buttons do.
            it.setCancelable(false)
        }
        binding?.rejectView?.setOnClickListener {
            Analytics.logEvent("Permission_dialog", "Reject")
            dismissAndCallback()
        }
        binding?.agreeView?.setOnClickListener {
            Analytics.logEvent("Permission_dialog", "Agree")
            dismissAndCallback()
        }
        // The Agree button's icon is hidden when the tracker reports icons as disabled.
        if (!AnalyticsTracker.isIconEnabled()) {
            binding?.agreeView?.setTivIconVisible(false)
        }
        initProtocolStyle()
    }

    companion object {
        fun newInstance(dismissCallback: (() -> Unit)?): PermissionDialogFragment =
            PermissionDialogFragment().apply {
                this.dismissCallback = dismissCallback
            }
    }
}
