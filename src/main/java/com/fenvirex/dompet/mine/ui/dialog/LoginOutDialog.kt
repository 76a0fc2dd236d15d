/*
 * Confirmation dialog. Cancel only dismisses, while Log out dismisses first and then runs
 * onConfirm, so the dialog is closed before any logout work starts.
 */
package com.fenvirex.dompet.mine.ui.dialog

import android.content.Context
import androidx.appcompat.app.AppCompatDialog
import androidx.databinding.DataBindingUtil
import com.nigeria.quickash.R
import minebinding.LoginOutDialogBinding

/** Asks before logging out; Log out runs [onConfirm]. */
class LoginOutDialog(context: Context, onConfirm: () -> Unit) : AppCompatDialog(context) {
    init {
        val binding = DataBindingUtil.inflate<LoginOutDialogBinding>(layoutInflater, R.layout.login_out_dialog, null, false)
        setContentView(binding.root)
        binding.cancelButton.setOnClickListener { dismiss() }
        binding.confirmButton.setOnClickListener {
            dismiss()
            onConfirm()
        }
    }
}
