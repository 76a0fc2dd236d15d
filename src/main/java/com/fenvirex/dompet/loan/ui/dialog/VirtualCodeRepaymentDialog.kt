/*
 * Lists repayment channels as tappable rows in a vertical layout built in code. A tap dismisses
 * the dialog and passes the channel's id to the listener, while backing out reports cancel.
 */
package com.fenvirex.dompet.loan.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import listener.DialogListener

/** The virtual-account channels an order can be paid to; a tap reports the channel's id. */
class VirtualCodeRepaymentDialog : DialogFragment() {
    private var channels: List<*> = emptyList<Any>()
    private var listener: DialogListener<Int>? = null

    /**
     * Set this before the view is created, because onCreateView reads the list once. Each entry
     * must be a Number or the cast throws ClassCastException, and toInt truncates, so a Double 3.7
     * becomes id 3.
     */
    fun setChannels(channels: List<*>) { this.channels = channels }
    fun setChannelSelectListener(listener: DialogListener<Int>) { this.listener = listener }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        LinearLayout(inflater.context).apply {
            orientation = LinearLayout.VERTICAL
            channels.forEach { channel ->
                val id = (channel as Number).toInt()
                addView(TextView(context).apply {
                    text = "Channel $id"
                    tag = id
                    setPadding(40, 40, 40, 40)
                    setOnClickListener { dismiss(); listener?.onResult(id) }
                })
            }
        }

    /**
     * This runs on back press or an outside touch but not on dismiss(), so a tap on a row does not
     * also report cancel.
     */
    override fun onCancel(dialog: android.content.DialogInterface) {
        super.onCancel(dialog)
        listener?.cancel()
    }

    companion object {
        const val TAG = "VirtualCodeRepaymentDialog"
        fun newInstance(bizId: String?) = VirtualCodeRepaymentDialog().apply { arguments = Bundle().apply { putString("bizId", bizId) } }
    }
}
