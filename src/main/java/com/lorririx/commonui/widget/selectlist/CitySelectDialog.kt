package com.lorririx.commonui.widget.selectlist

import android.app.Dialog
import android.content.Context
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

/** An item of a pick list (a bank, a city, ...). */
interface ISelectModel {
    fun getSelectName(): String?
}

/** A titled pick list; a tap reports the item (lists of several levels are given level by level with setData). */
class CitySelectDialog(context: Context, title: String?, list: List<ISelectModel?>?, private val onSelect: (ISelectModel?) -> Unit) : Dialog(context) {
    private val items = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
    private val titleView = TextView(context).apply { setPadding(40, 40, 40, 20) }

    init {
        setContentView(LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(titleView)
            addView(ScrollView(context).apply { addView(items) })
        })
        setData(list, title)
    }

    fun setData(list: List<*>?, title: String?) {
        titleView.text = title ?: ""
        items.removeAllViews()
        list?.forEach { model ->
            items.addView(TextView(context).apply {
                text = (model as ISelectModel?)?.getSelectName() ?: ""
                setPadding(40, 30, 40, 30)
                setOnClickListener { onSelect(model) }
            })
        }
    }

    /** The items shown, for finding one by its name. */
    fun itemViews(): List<TextView> = (0 until items.childCount).map { items.getChildAt(it) as TextView }
}
