/*
 * EditText that times each focus session and reports it to analytics. Gaining focus stores
 * startTime and losing it stores endTime, then calls reportEvent. A window going GONE also ends an
 * open session. reportEvent sends eventTimes to EventManager when eventName is set, and a built
 * map to Analytics.trackCustomEvent when eventKey is set. It then clears the timings and the copy
 * and paste counters. Context-menu copy and paste actions are counted in between. When attached,
 * the view installs itself as focus listener and adds an input filter against characters in a
 * fixed Unicode range.
 */
package com.lorririx.commonui.trace

import android.annotation.SuppressLint
import android.content.Context
import android.text.InputFilter
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import app.analytics.EventManager
import com.lorririx.commonui.R
import java.util.regex.Pattern
import analytics.Analytics

/**
 * 埋点实现Auto对输入进行自动埋点采集
 */
open class TrackEventEditText @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr), View.OnFocusChangeListener {
/*------------------------start------埋点相关(以下代码加载埋点)-----------start---------*/
    /**
     * 焦点变化事件回调
     */
    var focusChangeListener: ((hasFocus: Boolean) -> Unit)? = null

    /**
     * 事件名称
     */
    private var eventName: String? = null

    /**
     * 保存事件【key】
     */
    private var eventKey: String? = null

    /**
     * 保存事件【detail】
     */
    private var eventDetail: String? = null

    /**
     * 保存开始时间、结束时间事件
     */
    private val eventTimes = mutableMapOf<String, Any>()

    /**
     * 复制次数
     */
    private var copyCount: Int = 0

    /**
     * 粘贴次数
     */
    private var pasteCount: Int = 0
    /**
     * eventName comes from the XML attribute. The TypedArray must be recycled after reading.
     */
    init {
        val styleArray =
            context.obtainStyledAttributes(attrs, R.styleable.TrackEventEditText)
        this.eventName = styleArray.getString(R.styleable.TrackEventEditText_eventName)
        styleArray.recycle()
    }

    /**
     * 是否没有需上报的事件
     */
    private fun hasNoEvent(): Boolean {
        // With both eventName and eventKey empty, the focus and window handlers skip all timing.
        return eventName.isNullOrEmpty() && eventKey.isNullOrEmpty()
    }

    /**
     * 检查是否包含中文字符
     */
    private fun containsChinese(text: String?): Boolean {
        if (text.isNullOrEmpty()) return false
        // find succeeds if any single character lies in the range, so "ab中" counts as containing
        // one.
        val pattern = Pattern.compile("[\\u4e00-\\u9fa5]+")
        return pattern.matcher(text).find()
    }

    /**
     * 是否从外部导入
     */
    private var isImport: Boolean? = null
    /**
     * 添加自定义事件参数(子类按需实现)
     */
    open fun appendCustomParams(customEventMap: MutableMap<String, Any>) {

    }

    /**
     * 设置文本并标记是否为外部导入的数据
     * @param text(String?) 数据内容
     * @param isImport(Boolean) 是否是从外部导入的
     */
    fun setTextFromImport(text: String?, isImport: Boolean) {
        // The flag is stored before setText so the next custom report includes is_import.
        this.isImport = isImport
        setText(text)
        // A synthetic focus gain then loss creates a start and end pair, reporting imported
        // non-blank text at once. focusChangeListener also fires twice.
        if (isImport && !text.isNullOrBlank()) {
            onFocusChange(this, true)
            onFocusChange(this, false)
        }
    }

    /**
     * 上报事件
     */
    fun reportEvent() {
        // Either a copy or a paste marks isPaste, so EventManager receives it together with the
        // two timestamps.
        if (copyCount > 0 || pasteCount > 0) {
            eventTimes["isPaste"] = "1"
        }
        // Auto 埋点
        eventName?.let { eventName ->
            if (eventName.isNotEmpty() && eventTimes.containsKey("startTime") && eventTimes.containsKey(
                    "endTime"
                )
            ) {
                if (pasteCount > 0) {
                    eventTimes["isPaste"] = "1"
                }
                // eventTimes is passed as is: startTime, endTime and, after copy or paste,
                // isPaste.
                EventManager.trackEventWithParams(eventName, eventTimes)
            }
        }

        // 自定义事件埋点
        eventKey?.let { key ->
            if (!eventKey.isNullOrBlank() && eventTimes.containsKey("startTime") && eventTimes.containsKey(
                    "endTime"
                )
            ) {
                // Base keys are filled first, so eventParams and then appendCustomParams can
                // overwrite start_time, end_time or is_copy.
                val customEventMap = mutableMapOf<String, Any>()
                customEventMap["start_time"] = eventTimes["startTime"] ?: 0
                customEventMap["end_time"] = eventTimes["endTime"] ?: 0
                customEventMap["is_copy"] = copyCount > 0 || pasteCount > 0
                eventParams?.let { customEventMap.putAll(it) }
                // is_import is sent with its value once, then reset to false. Later reports send
                // false rather than leaving the key out.
                isImport?.let {
                    customEventMap["is_import"] = it
                    isImport = false
                }
                appendCustomParams(customEventMap)
                Analytics.trackCustomEvent(
                    key, eventDetail ?: "", customEventMap
                )
            }
        }

        // 清除数据
        eventTimes.clear()
        // The counters reset after every call, even when neither branch sent anything, for example
        // when startTime was missing.
        copyCount = 0
        pasteCount = 0
    }

    /**
     * 设置事件信息
     * @param event 保存事件【key】
     * @param detail 保存事件【detail】
     */
    fun setEventInfo(event: String, detail: String) {
        this.eventKey = event
        this.eventDetail = detail
    }
    /**
     * Kept across reports and merged into every custom event until it is replaced.
     */
    private var eventParams: MutableMap<String, Any>? = null

    fun setEventParams(params: MutableMap<String, Any>) {
        this.eventParams = params
    }

    fun setEventName(eventName: String?) {
        this.eventName = eventName
    }

    /*------------------------end------埋点相关(以上代码加载埋点)-----------end---------*/

    override fun onAttachedToWindow() {
        // Re-registered on each attach because onDetachedFromWindow removes the focus listener.
        super.onAttachedToWindow()
        //设置焦点变化之侦听器
        setOnFocusChangeListener(this)
        //过滤中文字符
        val chineseFilter = InputFilter { source, _, _, _, _, _ ->
            if (containsChinese(source.toString())) "" else source
        }
        // Returning "" drops the whole inserted chunk. Pasting "ab中" inserts nothing, while "ab"
        // is kept as typed.
        this.filters = this.filters + chineseFilter
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        //清理焦点变化之侦听器
        this.onFocusChangeListener = null
    }

    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        // The callback runs before the event check, so it fires even when nothing is tracked.
        focusChangeListener?.invoke(hasFocus)
        if (hasNoEvent()) return
        if (hasFocus) {
            eventTimes["startTime"] = System.currentTimeMillis()
        } else {
            eventTimes["endTime"] = System.currentTimeMillis()
            reportEvent()
        }
    }

    override fun onTextContextMenuItem(id: Int): Boolean {
        when (id) {
            // Counts are raised before super performs the action, whatever it returns.
            android.R.id.paste, android.R.id.pasteAsPlainText -> pasteCount++
            android.R.id.copyUrl, android.R.id.copy -> copyCount++
        }
        return super.onTextContextMenuItem(id)
    }

    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        if (hasNoEvent()) return
        // A hidden window with an open session gets an endTime if it lacks one, then reports.
        // Without a startTime, reportEvent sends nothing but still clears.
        if (visibility == View.GONE && eventTimes.isNotEmpty()) {
            if (!eventTimes.containsKey("endTime")) {
                eventTimes["endTime"] = System.currentTimeMillis()
            }
            reportEvent()
        } else if (visibility == View.VISIBLE && !eventTimes.containsKey("startTime") && hasFocus()) {
            // A session restarts when the window reappears while this view still has focus.
            eventTimes["startTime"] = System.currentTimeMillis()
        }
    }

    @SuppressLint("MissingSuperCall")
    override fun performClick(): Boolean {
        // true is returned regardless of what super reported.
        super.performClick()
        return true
    }
}
