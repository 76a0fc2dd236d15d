/*
 * Horizontal row that inflates a text label and an icon into itself and styles them once in init
 * from TextIconView XML attributes. The setTiv* methods later change the text, text color or icon
 * visibility on those same child views. Unset attributes fall back to defaults: white text, the
 * icon_right_white icon, a visible icon and the public_button_selector background.
 */
package com.lorririx.commonui.widget

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.lorririx.commonui.R

/**
 * 通用文本图标组件
 */
class TextIconView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs){

    private var rootView: View? = null
    private var iconView: ImageView? = null
    private var textView: TextView? = null

    init {
        initAttributes(context, attrs)
    }

    private fun initAttributes(context: Context, attrs: AttributeSet?) {
        val styleAttributes = context.obtainStyledAttributes(attrs, R.styleable.TextIconView)
        val text: CharSequence? = styleAttributes.getString(R.styleable.TextIconView_tivText)
        val textColor: Int = styleAttributes.getColor(R.styleable.TextIconView_tivTextColor, context.resources.getColor(R.color.common_white))
        val textSize: Int = styleAttributes.getDimensionPixelOffset(R.styleable.TextIconView_tivTextSize, 0)
        val textStyle: Int = styleAttributes.getInt(R.styleable.TextIconView_tivTextStyle, Typeface.NORMAL)
        val iconId: Int = styleAttributes.getResourceId(R.styleable.TextIconView_tivImageIcon, R.drawable.icon_right_white)
        val iconVisibility: Int = styleAttributes.getInt(R.styleable.TextIconView_tivImageIconVisibility, 0)
        // -1 marks an unset background attribute, so the default selector can be chosen below.
        val background: Int = styleAttributes.getResourceId(R.styleable.TextIconView_tivBackground, -1)
        // All values are read before recycle, because the TypedArray must not be used after it.
        styleAttributes.recycle()
        orientation = HORIZONTAL
        setBackgroundResource(if (-1 == background) R.drawable.public_button_selector else background)

        //加载Layout布局
        rootView = LayoutInflater.from(context).inflate(R.layout.common_text_icon_view, this, true)
        // inflate with attachToRoot true returns this view, so the lookups search the children
        // just inflated.
        textView = rootView?.findViewById(R.id.tv_text)
        if (!text.isNullOrEmpty()) {
            textView?.text = text
        }
        if (-1 != textColor) {
            textView?.setTextColor(textColor)
        }
        // A size of 0 means the attribute was absent, so the layout's own size stays. Any other
        // value is already in pixels, hence COMPLEX_UNIT_PX.
        if (0 != textSize) {
            textView?.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat())
        }
        textView?.setTypeface(Typeface.defaultFromStyle(textStyle))

        iconView = rootView?.findViewById(R.id.iv_icon)
        if (-1 != iconId) {
            iconView?.setImageResource(iconId)
        }
        // The raw attribute int is applied as the visibility, so the default 0 means VISIBLE.
        iconView?.visibility =iconVisibility
    }

    /**
     * 设置图标可视化
     *
     * @param visibility 可视化传true，不可视化传false
     */
    fun setTivIconVisible(visibility: Boolean) {
        // GONE rather than INVISIBLE, so a hidden icon gives up its space to the text.
        iconView?.visibility = if (visibility) View.VISIBLE else View.GONE
    }

    fun setTivText(resourceID: Int) {
        textView?.text = context.resources.getText(resourceID)
    }

    fun setTivTextColor(color: Int) {
        textView?.setTextColor(color)
    }


    fun setTivText(text: String) {
        textView?.text = text
    }


}
