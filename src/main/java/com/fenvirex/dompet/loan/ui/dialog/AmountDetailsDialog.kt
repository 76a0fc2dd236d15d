/*
 * Displays a product's loan amounts in a dialog, each in its own text line with the amount
 * highlighted in the theme color: the initial grant, the extra credit and the coupon. The close
 * button, the back key and an outside touch all end the dialog. Callers normally go through show,
 * which wraps an optional function in a DialogListener so that it runs when the dialog is closed.
 * onCreate inflates the binding, installs the cancel handling and then fills the views from the
 * AmountDetails data.
 */
package com.fenvirex.dompet.loan.ui.dialog

import account.AccountManager
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import app.binding.AmountDetailsBinding
import callback.DialogListener
import com.lanvaza.vn.commonres.utils.formatAmount
import com.lanvaza.vn.commonres.utils.toSafeDouble
import com.lorririx.commonui.extension.showIf
import com.lanvaza.vn.commonres.utils.CommonStringUtils as StringUtils
import com.nigeria.quickash.R.color as ColorRes
import com.nigeria.quickash.R.string as StringRes
import com.nigeria.quickash.R.style as StyleRes
import span.ColorTextUtils

@Suppress("DEPRECATION")
class AmountDetailsDialog(context: Context, private val data: AmountDetails) :
    Dialog(context, StyleRes.dialog_common_style), View.OnClickListener {

    private var listener: DialogListener? = null
    private var binding: AmountDetailsBinding? = null

    companion object {
        /**
         * Amount Details
         */
        fun show(context: Context, data: AmountDetails, function: (() -> Unit)? = null) {
            // The listener's onSuccess is empty; only the cancel paths reach the caller's
            // function.
            AmountDetailsDialog(context, data).apply {
                setDialogListener(object : DialogListener {
                    override fun onSuccess(data: Any?) {}

                    override fun cancel() {
                        function?.invoke()
                    }
                })
                show()
            }
        }
    }

    fun setDialogListener(listener: DialogListener) {
        this.listener = listener
    }

    fun dismissIfShowing() {
        if (isShowing) {
            dismiss()
        }
    }

    fun initView() {
        binding?.btnClose?.setOnClickListener(this)

        // With no product nothing is filled, and the text views keep their layout state. A null
        // grant amount or a null formatAmount result also leaves tvGrantAmount untouched.
        data.product?.let { product ->
            product.grantcreditAmount?.formatAmount()?.let { grantAmount ->
                binding?.tvGrantAmount?.showIf(grantAmount.isNotEmpty()) {
                    text = ColorTextUtils.highlight(
                        context,
                        context.getString(StringRes.loan_initial_amount, grantAmount),
                        grantAmount,
                        ColorRes.main_color_third
                    )
                }
            }
            // Stays null when the enhancement amount is null or empty. It becomes the formatted
            // amount only when the amount parses above zero and the account is a double loan, and
            // the empty string otherwise. Example: "0" with a double loan yields "", so showIf
            // receives false, the same as for null.
            var showCreditAmount: String? = null
            product.enhancementCreditAmount?.let {
                it.ifEmpty { null }
            }?.let {
                showCreditAmount =
                    if (it.toSafeDouble("") > 0 && AccountManager.getInstance()
                            .isDoubleLoan()
                    ) it.formatAmount() else ""
            }
            binding?.tvCreditAmount?.showIf(StringUtils.isNotEmpty(showCreditAmount)) {
                text = ColorTextUtils.highlight(
                    context,
                    context.getString(StringRes.loan_credit_amount, showCreditAmount),
                    showCreditAmount ?: "",
                    ColorRes.main_color_third
                )
            }
            binding?.tvCouponAmount?.showIf(StringUtils.isNotEmpty(product.pureCouponAmount)) {
                text = ColorTextUtils.highlight(
                    context,
                    context.getString(StringRes.loan_coupon_amount, product.pureCouponAmount),
                    product.pureCouponAmount ?: "",
                    ColorRes.main_color_third
                )
            }
        }


    }


    /**
     * Dismiss does not fire the cancel listener, so calling cancel here after dismissing means the
     * caller's function runs once per close, whichever path ends the dialog.
     */
    override fun onClick(v: View?) {
        if (v == null) return
        val viewId = v.id
        if (viewId == binding?.btnClose?.id) {
            dismissIfShowing()
            listener?.cancel()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = AmountDetailsBinding.inflate(layoutInflater)
        binding?.root?.let {
            setContentView(it)
            setCancelable(false)
            setCanceledOnTouchOutside(true)
            // That makes the dialog cancelable again: back and a touch outside end it like the
            // close button does.
            setOnCancelListener { listener?.cancel() }
            initView()
        }

    }
}
