/*
 * Dialog whose layout is inflated once with data binding. Each button dismisses the dialog before
 * passing its code to onAction, so the callback runs with the dialog already closed.
 */
package com.fenvirex.dompet.mine.ui.dialog

import android.content.Context
import androidx.appcompat.app.AppCompatDialog
import androidx.databinding.DataBindingUtil
import com.nigeria.quickash.R
import minebinding.CollectPhoneDialogBinding

/** The phone-collect page's message dialog: [onAction] gets 1 for Leave, 2 for Submit. */
class CollectPhoneDialog(context: Context, onAction: (Int) -> Unit) : AppCompatDialog(context) {
    private val binding = DataBindingUtil.inflate<CollectPhoneDialogBinding>(layoutInflater, R.layout.collect_phone_dialog, null, false)

    init {
        setContentView(binding.root)
        binding.leaveButton.setOnClickListener { dismiss(); onAction(1) }
        binding.submitButton.setOnClickListener { dismiss(); onAction(2) }
    }

    /** Shows the message and its icon. */
    fun setMessage(message: String, iconRes: Int) {
        // Only updates the bound views, so it can be called before or after the dialog is shown.
        binding.message.text = message
        binding.icon.setImageResource(iconRes)
    }
}
