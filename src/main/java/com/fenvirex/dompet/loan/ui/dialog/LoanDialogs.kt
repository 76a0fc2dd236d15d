/*
 * Holds three small dialogs. The first is a one-time rating prompt whose shown-flag lives in
 * AccountManager and which tracks the chosen star rating on confirm. The second is a postpone
 * result on dialog_tips whose confirm action comes from the caller. The third is a DialogFragment
 * listing agreements behind a checkbox.
 */
package com.fenvirex.dompet.loan.ui.dialog

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.DialogFragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import app.binding.RatingDialogBinding
import account.AccountManager
import app.analytics.EventManager
import com.nigeria.quickash.R

/** Asks an in-repayment user once to rate the app. */
class RatingDialog(context: Context) : Dialog(context) {
    init {
        val binding = RatingDialogBinding(null, View.inflate(context, R.layout.dialog_rating, null))
        setContentView(binding.root)
        binding.ivClose.setOnClickListener { dismiss() }
        binding.tvNo.setOnClickListener { dismiss() }
        binding.tvConfirm.setOnClickListener {
            EventManager.trackEventWithParams("Rating_confirm", mapOf("rating" to binding.ratingBar.rating))
            dismiss()
        }
        // The flag is written when the dialog is constructed, before show(), so hasShown() is true
        // even if it never appears or is closed with No.
        AccountManager.saveValue(KEY, "true")
    }

    companion object {
        private const val KEY = "key_rating_shown"
        /**
         * Only the exact string "true" counts; any other stored value, or none, means not shown.
         */
        fun hasShown() = AccountManager.getValue(KEY) == "true"
    }
}

/** The result of asking to postpone a repayment: 1 qualified (confirm goes on), 2 not. */
class PostponeResultDialog(context: Context, type: Int) : Dialog(context) {
    init {
        setContentView(R.layout.dialog_tips)
        // Any type other than 1, not only 2, gives the unavailable texts.
        findViewById<TextView>(R.id.tv_title).text = if (type == 1) "Extension available" else "Extension unavailable"
        findViewById<TextView>(R.id.tv_content).text =
            if (type == 1) "Your loan qualifies for an extension." else "Your loan does not qualify for an extension."
        findViewById<View>(R.id.tv_cancel).setOnClickListener { dismiss() }
    }

    /**
     * The confirm button does nothing until this is set, and it never dismisses the dialog, so
     * onConfirm must do that if needed.
     */
    fun setOnConfirmListener(onConfirm: () -> Unit) = findViewById<View>(R.id.tv_confirm).setOnClickListener { onConfirm() }
}

/** The loan-market products' agreements: agreeing applies for them. */
class AgreementDialog(private val activity: FragmentActivity, private val agreements: List<*>, private val onAgree: () -> Unit) : DialogFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.dialog_super_agree, container, false)
        val list = root.findViewById<LinearLayout>(R.id.super_agree_layout)
        // Each text is inserted at index 0, so the list appears reversed: [A, B] shows B above A.
        agreements.forEach { list.addView(TextView(activity).apply { text = it.toString() }, 0) }
        val box = root.findViewById<CheckBox>(R.id.super_agree_checkbox)
        root.findViewById<View>(R.id.iv_close).setOnClickListener { dismiss() }
        root.findViewById<View>(R.id.tv_confirm).setOnClickListener {
            // While the box is unchecked, confirm does nothing, and onAgree runs only after the
            // dismiss.
            if (box.isChecked) { dismiss(); onAgree() }
        }
        return root
    }
}
