/*
 * A dialog built from its own layout; setters change its title, text and confirm button after
 * construction.
 */
package com.lorririx.commonui.widget

import android.app.Activity
import android.app.Dialog
import android.view.View
import android.widget.TextView
import com.nigeria.quickash.R

/** A title, a text and confirm/cancel buttons. */
class TipsDialog(activity: Activity) : Dialog(activity) {
    init {
        // The layout must be set before any findViewById, or the lookups return null.
        setContentView(R.layout.dialog_tips)
        findViewById<View>(R.id.tv_cancel).setOnClickListener { dismiss() }
    }

    fun setTitleText(title: String) { findViewById<TextView>(R.id.tv_title).text = title }
    fun setContentText(content: String) { findViewById<TextView>(R.id.tv_content).text = content }
    fun hideCancel() { findViewById<View>(R.id.tv_cancel).visibility = View.GONE }
    /**
     * Clicking confirm only runs onClick; the dialog stays open unless onClick dismisses it.
     */
    fun setConfirmButton(text: String, onClick: () -> Unit) =
        findViewById<TextView>(R.id.tv_confirm).run { this.text = text; setOnClickListener { onClick() } }
}
