/*
 * Title bar that inflates its layout into itself and sets up the title, back button,
 * customer-service icon, message area and background from TitleBarView XML attributes. Button taps
 * go to a TitleBarClickListener supplied later through setTitleClickListener, and the null-safe
 * calls drop taps made before that. The public setters change the same binding views after
 * construction, and the image setters also make their view visible. The starting background
 * depends on both the attributes and the AnalyticsTracker.flags mode values read at construction.
 */
package com.lorririx.commonui.widget

import analytics.AnalyticsTracker
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.lorririx.commonui.R
import com.lorririx.commonui.databinding.TitleBarViewBinding
import app.ext.setOnSingleClickListener
import listener.TitleBarClickListener

/**
 * 统一列表页面标题栏，支持返回按钮、标题等属性
 *
 */
class TitleBarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Inflating with this as the parent attaches the layout's views to this LinearLayout. The
     * binding exists before init runs, because property initializers execute in declaration order.
     */
    private val binding: TitleBarViewBinding =
        TitleBarViewBinding.inflate(LayoutInflater.from(context), this)
    private var clickListener: TitleBarClickListener? = null

    init {
        initAttributes(context, attrs)
    }

    private fun initAttributes(context: Context, attrs: AttributeSet?) {
        val styleAttributes = context.obtainStyledAttributes(attrs, R.styleable.TitleBarView)
        val titleText: String? = styleAttributes.getString(R.styleable.TitleBarView_titleText)
        val titleColor: Int = styleAttributes.getColor(
            R.styleable.TitleBarView_titleTextColor,
          ContextCompat.getColor(context, R.color.common_white)
        )
        // -1 marks an unset resource attribute for the background and back image checks below.
        val titleParentBackground: Int =
            styleAttributes.getResourceId(R.styleable.TitleBarView_titleParentBackground, -1)
        val titleDetailBackground: Int =
            styleAttributes.getResourceId(R.styleable.TitleBarView_titleDetailBackground, -1)
        val backImage: Int = styleAttributes.getResourceId(R.styleable.TitleBarView_backImage, -1)
        val backVisibility: Boolean =
            styleAttributes.getBoolean(R.styleable.TitleBarView_backImageVisibility, false)
        val customerServiceImageVisibility: Boolean = styleAttributes.getBoolean(
            R.styleable.TitleBarView_serviceImageVisibility, false
        )
        // Unlike the other images, this one always has a default, and it is always applied below.
        val customerServiceImageResource: Int =
            styleAttributes.getResourceId(
                R.styleable.TitleBarView_serviceImageResource,
                R.drawable.icon_customer_service
            )
        val messageImageVisibility: Boolean = styleAttributes.getBoolean(
            R.styleable.TitleBarView_messageImageVisibility,
            false
        )
        styleAttributes.recycle()
        // The listener is read at click time, so it can be set after construction.
        binding.viewBarIvBack.setOnSingleClickListener { clickListener?.clickBack() }
        // clickBarView receives 1 for the customer-service icon, 2 for the message area and 0 for
        // the right icon.
        binding.viewBarIvCustomerService.setOnSingleClickListener {
            clickListener?.clickBarView(
                1
            )
        }
        binding.viewBarFlMessage.setOnSingleClickListener { clickListener?.clickBarView(2) }
        binding.viewBarIvRight.setOnSingleClickListener { clickListener?.clickBarView(0) }

        binding.titleView.text = titleText
        binding.titleView.setTextColor(titleColor)
        // Clears any padding that came from XML or a style on the root view.
        setPadding(0, 0, 0, 0)


        //设置根布局背景
         if (-1 != titleParentBackground) {
            setBackgroundResource(titleParentBackground)
        } else {
            // With no parent background, any of the five mode flags paints the inner titleBar with
            // public_page_bg and leaves the root unset. Otherwise the root gets icon_title_top_bg.
            if (AnalyticsTracker.flags.isModeA || AnalyticsTracker.flags.isModeB || AnalyticsTracker.flags.isModeC || AnalyticsTracker.flags.isModeD || AnalyticsTracker.flags.isModeE) {
                binding.titleBar.setBackgroundResource(R.drawable.public_page_bg)
            } else {
                setBackgroundResource(R.drawable.icon_title_top_bg)
            }
        }
        // Applied after the root background, so an explicit titleDetailBackground always wins over
        // the mode-based titleBar background.
        if (-1 != titleDetailBackground) {
            binding.titleBar.setBackgroundResource(titleDetailBackground)
        }

        //给标题返回按钮设置图片
        if (-1 != backImage) {
            binding.viewBarIvBack.setImageResource(backImage)
        }
        // The back, customer-service and message views default to GONE when their visibility
        // attributes are absent.
        binding.viewBarIvBack.visibility = if (backVisibility) View.VISIBLE else View.GONE
        binding.viewBarIvCustomerService.visibility =
            if (customerServiceImageVisibility) View.VISIBLE else View.GONE

        binding.viewBarIvCustomerService.setImageResource(customerServiceImageResource)
        binding.viewBarFlMessage.visibility = if (messageImageVisibility) View.VISIBLE else View.GONE
    }

    /**
     * 设置是否显示返回按钮
     *
     * @param visible
     */
    fun setBackVisible(visible: Boolean) {
        binding.viewBarIvBack.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * 设置标题文字颜色
     *
     * @param stringRes    文字
     * @param colorResRes 颜色
     */
    fun setTitleWithColor(stringRes: Int, colorResRes: Int) {
        // colorResRes is a color resource id resolved through ContextCompat, unlike
        // setTitleTextColor, which takes a color int.
        binding.titleView.setText(stringRes)
        binding.titleView.setTextColor(ContextCompat.getColor(context,colorResRes))
    }

    /**
     * 是否设置客服按钮
     */
    fun setCustomerServiceVisible(visible: Boolean) {
        binding.viewBarIvCustomerService.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * 是否显示消息区域
     */
    fun setMessageVisible(visible: Boolean) {
        binding.viewBarFlMessage.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * 是否已经添加了自定义控件
     *
     * @return true已经添加，false未添加
     */
    fun hasCustomView(): Boolean {
        // Counts every child of the message container, so any child present, not only ones from
        // addCustomView, makes this true.
        return binding.viewBarFlMessage.childCount > 0
    }

    /**
     * 添加一个自定义控件
     *
     * @param child 自定义控件
     */
    fun addCustomView(child: View) {
        // Each call adds another child without removing earlier ones. The container is shown even
        // if messageImageVisibility was false.
        binding.viewBarFlMessage.addView(child)
        binding.viewBarFlMessage.visibility = View.VISIBLE
    }

    /**
     * 更新标题栏左边的按钮
     *
     * @param image 图片ID
     */
    fun setBackViewImage(image: Int) {
        binding.viewBarIvBack.visibility = VISIBLE
        binding.viewBarIvBack.setImageResource(image)
    }

    /**
     * 更新标题栏客服按钮
     *
     * @param image 图片ID
     */
    fun setCustomerServiceImage(image: Int) {
        binding.viewBarIvCustomerService.visibility = VISIBLE
        binding.viewBarIvCustomerService.setImageResource(image)
    }

    /**
     * 设置标题栏最右边的图片
     *
     * @param drawable
     */
    fun setRightIcon(drawable: Drawable) {
        binding.viewBarIvRight.visibility = VISIBLE
        binding.viewBarIvRight.setImageDrawable(drawable)
    }

    /**
     * 设置根布局背景
     *
     * @param background
     */
    fun setRootBackground(background: Int) {
        // Targets the root view, unlike setTitleBarBackground, which targets the inner titleBar.
        setBackgroundResource(background)
    }

    /**
     * 设置标题文字
     *
     * @param titleRes 文字
     */
    fun setTitle(titleRes: Int) {
        binding.titleView.setText(titleRes)
    }

    /**
     * 设置标题栏布局背景
     *
     * @param background
     */
    fun setTitleBarBackground(background: Int) {
        binding.titleBar.setBackgroundResource(background)
    }

    /**
     * 设置点击事件监听
     *
     * @param titleBarClickListener
     */
    fun setTitleClickListener(titleBarClickListener: TitleBarClickListener) {
        // Replaces any earlier listener, so only one is kept.
        clickListener = titleBarClickListener
    }

    /**
     * 设置标题颜色
     *
     * @param color
     */
    fun setTitleTextColor(color: Int) {
        binding.titleView.setTextColor(color)
    }

    /**
     * 设置标题栏文字
     *
     * @param title 文字
     */
    fun setTitle(title: String?) {
        binding.titleView.text = title
    }



}
