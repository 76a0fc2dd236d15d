/*
 * A TextInputLayout that creates its own VerifyCodeEditText at construction. The edit text is set
 * up for single-line numeric input of at most six characters, and setVerifyCodeText writes through
 * to it.
 */
package com.fenvirex.dompet.login.widget.verifycode

import android.content.Context
import android.text.InputFilter
import android.text.InputType
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import androidx.annotation.AttrRes
import com.google.android.material.textfield.TextInputLayout
import login.R

class VerifyCodeInputLayout(
    context: Context,
    attributeSet: AttributeSet? = null,
    @AttrRes defStyleAttr: Int = R.attr.verifyCodeInputLayoutAttr
) : TextInputLayout(context, attributeSet, defStyleAttr) {

    var vcEditText: VerifyCodeEditText? = null
        private set

    init {
        // init form view inside the layout
        initEditText(context, attributeSet)
    }

    private fun initEditText(context: Context?, attributeSet: AttributeSet?) {
        // The layout's attribute set is passed on, so XML attributes such as eventName reach the
        // edit text.
        val newEditText = VerifyCodeEditText(
            context!!, attributeSet
        ).also {
            it.id = R.id.verify_code_input_edit_text
            it.inputType = InputType.TYPE_CLASS_NUMBER
            // Replaces any filters from XML. VerifyCodeEditText later appends its own filter on
            // attach, so both filters apply.
            it.filters = arrayOf(InputFilter.LengthFilter(6))
            it.isSingleLine = true
            it.ellipsize = TextUtils.TruncateAt.END
            it.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
        }
        addView(newEditText)
        vcEditText = newEditText
    }

    fun setVerifyCodeText(textStr: CharSequence?) {
        vcEditText?.setText(textStr)
    }
}
