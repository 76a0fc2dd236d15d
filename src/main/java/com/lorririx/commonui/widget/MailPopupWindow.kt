/*
 * Builds a fixed 160×100 dp popup that lists the common_mail string array. It hands the tapped
 * string to listener and then closes itself. All setup happens once in init, and showing the popup
 * is left to the caller.
 */
package com.lorririx.commonui.widget

import android.content.Context
import android.view.LayoutInflater
import android.widget.PopupWindow
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorririx.commonui.R
import util.DensityUtil

/**
 * 邮箱弹窗
 */
class MailPopupWindow(private val context: Context, private val listener: (String) -> Unit): PopupWindow() {


    init {
        initView(context)
    }

    private fun initView(context: Context) {
        val inflate = LayoutInflater.from(context).inflate(R.layout.common_mail_list,null)
        val recyclerView = inflate.findViewById<RecyclerView>(R.id.rv_mail)
        val mailArray = context.resources.getStringArray(R.array.common_mail)
        val mailAdapter = MailAdapter()
        // position indexes mailArray directly, because the adapter was filled from the same array
        // in the same order.
        mailAdapter.setOnItemClickListener {_,_,position ->
            listener.invoke(mailArray[position])
            dismiss()
        }
        recyclerView.adapter = mailAdapter
        recyclerView.layoutManager = LinearLayoutManager(context)
        mailAdapter.setList(mailArray.toList())
        //设置弹窗的View
        setContentView(inflate)
        // dp2px converts to pixels for the current density, so the popup keeps the same physical
        // size across screens.
        width = DensityUtil.dp2px(context, 160f)
        height = DensityUtil.dp2px(context, 100f)
        setBackgroundDrawable(null)
        //设置PopupWindow弹出窗体动画效果
        animationStyle = R.style.selectDataViewAnimation
    }

}
