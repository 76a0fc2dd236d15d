package com.lorririx.commonui.widget

import android.app.Activity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

/** E-mail suffixes offered under an e-mail field; a tap reports the suffix to append. */
class MailPopupWindow(activity: Activity, onPick: (String) -> Unit) :
    PopupWindow(LinearLayout(activity), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT) {
    init {
        val list = contentView as LinearLayout
        list.orientation = LinearLayout.VERTICAL
        list.setBackgroundColor(0xFFFFFFFF.toInt())
        SUFFIXES.forEach { suffix ->
            list.addView(TextView(activity).apply {
                text = suffix
                setPadding(30, 20, 30, 20)
                setOnClickListener { dismiss(); onPick(suffix) }
            })
        }
    }

    companion object {
        val SUFFIXES = listOf("@gmail.com", "@yahoo.com", "@outlook.com", "@hotmail.com")
    }
}
