/*
 * Two-choice dialog built from a bound layout. Either option dismisses the dialog and then passes
 * its code to onSelect, so the caller never has to close it.
 */
package com.fenvirex.dompet.mine.ui.dialog

import android.content.Context
import androidx.appcompat.app.AppCompatDialog
import androidx.databinding.DataBindingUtil
import com.nigeria.quickash.R
import minebinding.SelectRepaymentTypeDialogBinding

/** Chooses how to repay: [onSelect] gets 0 for online transfer, 1 for the offline repayment account. */
class SelectRepaymentTypeDialog(context: Context, onSelect: (Int) -> Unit) : AppCompatDialog(context) {
    init {
        val binding = DataBindingUtil.inflate<SelectRepaymentTypeDialogBinding>(layoutInflater, R.layout.select_repayment_type_dialog, null, false)
        setContentView(binding.root)
        binding.onlineTransfer.setOnClickListener { dismiss(); onSelect(0) }
        binding.offlineAccount.setOnClickListener { dismiss(); onSelect(1) }
    }
}
