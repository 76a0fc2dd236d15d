/*
 * Data-binding adapters that connect a VerifyCodeLayout to a two-way "verify_code_text" binding
 * and to click attributes. bindVerifyCode pushes a LiveData value into the inner edit text.
 * bindInverseListener signals binding after each edit, and binding then reads the text back
 * through getVerifyCode. The equality check in bindVerifyCode stops that write and read-back from
 * looping. The click adapters wrap listeners with setOnSingleClickListener.
 */
package com.fenvirex.dompet.login.widget.verifycode

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.databinding.BindingAdapter
import androidx.databinding.InverseBindingAdapter
import androidx.databinding.InverseBindingListener
import androidx.lifecycle.LiveData
import com.lorririx.commonui.widget.TextIconView
import app.ext.setOnSingleClickListener

object VerifyCodeDataAdapter {
    @JvmStatic
    @InverseBindingAdapter(attribute = "verify_code_text", event = "verify_code_textAttrChanged")
    fun getVerifyCode(layout: VerifyCodeLayout): String = layout.vcInputLayout?.vcEditText?.text?.toString() ?: ""

    @JvmStatic
    @BindingAdapter("verify_code_textAttrChanged")
    fun bindInverseListener(layout: VerifyCodeLayout, inverseBindingListener: InverseBindingListener) {
        layout.vcInputLayout?.vcEditText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Only afterTextChanged notifies binding, so getVerifyCode reads the text after
                // the edit has been applied.
                inverseBindingListener.onChange()
            }
        })
    }

    @JvmStatic
    @BindingAdapter("setFocusable")
    fun setFocusableClickListener(layout: TextIconView, listener: View.OnClickListener?) {
        layout.setOnSingleClickListener {
            // The view is made focusable only while the click runs, so requestFocus can succeed;
            // focusability is turned off again once the listener returns.
            it.isFocusable = true
            it.isFocusableInTouchMode = true
            it.requestFocus()
            listener?.onClick(it)
            it.isFocusable = false
            it.isFocusableInTouchMode = false
        }
    }

    @JvmStatic
    @BindingAdapter("verify_code_text")
    fun bindVerifyCode(layout: VerifyCodeLayout, verifyCodeLiveData: LiveData<*>?) {
        // A null LiveData or a null value becomes an empty string, which clears the field.
        val verifyCode = verifyCodeLiveData?.value as String? ?: ""
        layout.vcInputLayout?.vcEditText?.let {
            // Skips setText when the text already matches; otherwise setText would fire the
            // watcher, binding would write the value back, and this adapter would run again.
            if ("${it.text}" == verifyCode) return
            it.setText(verifyCode)
        }
    }

    @JvmStatic
    @BindingAdapter("setSendOnClickListener")
    fun setSendClickListener(layout: VerifyCodeLayout, listener: View.OnClickListener?) {
        layout.vcSendView?.setOnSingleClickListener { listener?.onClick(it) }
    }
}
