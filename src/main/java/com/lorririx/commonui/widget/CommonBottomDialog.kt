package com.lorririx.commonui.widget

import android.app.Activity
import android.app.Dialog
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView

/** A bottom sheet of choices: a tap reports the choice's index and text. */
class CommonBottomDialog(activity: Activity, private val onChoose: (Int, String) -> Unit) : Dialog(activity) {
    private val list = LinearLayout(activity).apply { orientation = LinearLayout.VERTICAL; setBackgroundColor(0xFFFFFFFF.toInt()) }

    init {
        setContentView(list)
        window?.setGravity(Gravity.BOTTOM)
    }

    fun setContent(title: String, items: Array<String>) {
        list.removeAllViews()
        list.addView(TextView(context).apply { text = title; setPadding(40, 40, 40, 20) })
        items.forEachIndexed { i, item ->
            list.addView(TextView(context).apply {
                text = item
                setPadding(40, 30, 40, 30)
                setOnClickListener { dismiss(); onChoose(i, item) }
            })
        }
    }
}
