/*
 * Shows a list of strings in a bottom-anchored dialog and reports the tapped row to the caller.
 * setContent fills contentList, resizes the window and refreshes the adapter, and onCreate wires
 * that same adapter into the RecyclerView, so one list backs both. A tap goes from the adapter to
 * onItemSelected, which closes the dialog and passes the row's index and text to dialogListener.
 */
package com.lorririx.commonui.widget

import adapter.BottomListAdapter
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDialog
import androidx.recyclerview.widget.LinearLayoutManager
import com.lorririx.commonui.R
import com.lorririx.commonui.databinding.CommonBottomDialogBinding
import listener.OnItemClickListener
import util.DensityUtil

/**
 * 通用底部弹框
 */
class CommonBottomDialog(context: Context, private val dialogListener: (Int, Any) -> Unit) : AppCompatDialog(context, R.style.dialog_common_style) {

    /**
     * Lazy, so setContent can set the title before onCreate runs, and onCreate then shows this
     * same inflated view.
     */
    private val binding by lazy { CommonBottomDialogBinding.inflate(layoutInflater) }
    private val contentList by lazy { java.util.ArrayList<String>() }
    private val bottomAdapter by lazy { BottomListAdapter(contentList) }
    private val manager by lazy { LinearLayoutManager(context) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        initListeners()
    }

    private fun initListeners() {
        binding.btnClose.setOnClickListener { dismiss() }

        binding.recyclerView.apply {
            layoutManager = manager
            adapter = bottomAdapter
        }

        bottomAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(view: View?, position: Int) {
                onItemSelected(position)
            }
        })
    }

    private fun onItemSelected(position: Int) {
        // The dialog closes first, and only positions still inside contentList are reported. An
        // out-of-range index just closes the dialog.
        dismiss()
        if (position in 0 until contentList.size) {
            val selected = contentList[position]
            dialogListener.invoke(position, selected)
        }
    }

    private fun updateWindowLayout() {
        // Ten or more rows cap the height at 60% of the screen height, so a 2000 px screen gives
        // 1200 px. Fewer rows wrap their content, and the width always spans the screen.
        window?.let { win ->
            val attrs = win.attributes
            // 内容较多时限制为屏幕高度的60%
            val dynamicHeight = if (contentList.size >= 10) {
                (DensityUtil.getScreenHeight(win.context) * 0.6).toInt()
            } else ViewGroup.LayoutParams.WRAP_CONTENT

            attrs?.width = ViewGroup.LayoutParams.MATCH_PARENT
            attrs?.height = dynamicHeight
            win.attributes = attrs
            win.setGravity(Gravity.BOTTOM)
            setCanceledOnTouchOutside(true)
        }
    }

    fun setContent(title: String?, data: Array<String>) {
        contentList.apply {
            clear()
            addAll(data)
        }
        updateWindowLayout()
        // A null or empty title leaves the current title text unchanged.
        if (!title.isNullOrEmpty()) {
            binding.titleText.text = title
        }
        bottomAdapter.notifyDataSetChanged()
    }
}
