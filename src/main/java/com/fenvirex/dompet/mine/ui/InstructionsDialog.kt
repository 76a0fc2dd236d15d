package com.fenvirex.dompet.mine.ui

import android.content.Context
import androidx.appcompat.app.AppCompatDialog
import androidx.databinding.DataBindingUtil
import com.nigeria.quickash.R
import minebinding.DialogCreditIncreaseInstructionsBinding

/** Shows one sample picture of the credit-increase instructions; a tap closes it. */
class InstructionsDialog(context: Context) : AppCompatDialog(context) {
    private val binding = DataBindingUtil.inflate<DialogCreditIncreaseInstructionsBinding>(layoutInflater, R.layout.dialog_credit_increase_instructions, null, false)

    init {
        setContentView(binding.root)
        binding.root.setOnClickListener { dismiss() }
    }

    /** The sample's drawable (InstructionAdapter hands its drawable id). */
    fun setImage(drawableRes: Int) {
        binding.image.setImageResource(drawableRes)
    }
}
