package com.fenvirex.dompet.login.widget.verifycode

import android.content.Context
import android.text.InputFilter
import android.util.AttributeSet
import android.view.View
import androidx.annotation.AttrRes
import analytics.Analytics
import com.google.android.material.textfield.TextInputEditText
import app.analytics.EventManager
import login.R
import tracking.R as TrackingR
import java.util.regex.Pattern

class VerifyCodeEditText @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    @AttrRes defStyleAttr: Int = R.attr.verifyCodeInputEditTextAttr
) : TextInputEditText(context, attributeSet, defStyleAttr) , View.OnFocusChangeListener{

    /**
     * Invoked on every focus change before any tracking check, so callers get focus events even
     * when no event is configured.
     */
    var focusChangeListener: ((hasFocus: Boolean) -> Unit)? = null

    var eventName: String? = null
    private var eventParams: Map<String, Any>? = null
    private var eventCategory: String? = null
    private var eventAction: String? = null
    private var copyCount: Int = 0
    private var pasteCount: Int = 0
    private var isImport: Boolean? = null
    /**
     * Holds startTime, endTime and isPaste from focus gain until submitEvent. It is public, so
     * entries a caller adds are sent with the EventManager event.
     */
    val eventMap: MutableMap<String, Any> = mutableMapOf()

    init {
        val typeArray = context.obtainStyledAttributes(attributeSet, R.styleable.TrackEventEditText)
        eventName = typeArray.getString(TrackingR.styleable.TrackEventEditText_eventName)
        typeArray.recycle()
    }

    fun setEventParams(params: Map<String, Any>) {
        eventParams = params
    }

    fun setEventInfo(event : String, detail : String) {
        this.eventCategory = event
        this.eventAction = detail
    }

    /**
     * Each tracker fires only when both timestamps are present. For example, focus at 1000 and
     * blur at 4000 with one paste sends {startTime=1000, endTime=4000, isPaste="1"}. The map and
     * counters are reset either way, so a call that lacks a timestamp discards the pending data.
     */
    fun submitEvent() {
        if (copyCount > 0 || pasteCount > 0) {
            // A copy also sets isPaste, not only a paste.
            eventMap["isPaste"] = "1"
        }
        eventName?.let {
            if (it.isNotEmpty() && eventMap.containsKey("startTime") && eventMap.containsKey("endTime")) {
                if (pasteCount > 0) {
                    eventMap["isPaste"] = "1"
                }
                EventManager.trackEventWithParams(it, eventMap)
            }
        }

        eventCategory?.let {
            if (!it.isNullOrBlank() && eventMap.containsKey("startTime") && eventMap.containsKey("endTime")) {
                val eventParamsMap : MutableMap<String, Any> = mutableMapOf()
                // Analytics gets snake_case keys. The 0 fallbacks do not take effect here, because
                // the containsKey checks above ensure both keys are present.
                eventParamsMap["start_time"] = eventMap["startTime"]?:0
                eventParamsMap["end_time"] = eventMap["endTime"]?:0
                eventParamsMap["is_copy"] = copyCount > 0 || pasteCount > 0

                // Caller parameters are added after the fixed keys, so they override start_time,
                // end_time or is_copy on a name clash.
                eventParams?.let {
                    eventParamsMap.putAll(it)
                }

                isImport?.let {
                    eventParamsMap["is_import"] = it
                    isImport = false
                }

                addCustomParams(eventParamsMap)

                Analytics.trackEvent(it, eventAction?: "", eventParamsMap)
            }
        }
        eventMap.clear()
        copyCount = 0
        pasteCount = 0
    }

    open fun addCustomParams(customEventMap : MutableMap<String, Any>) {
    }

    private fun isEventEmpty() : Boolean {
        return eventName.isNullOrEmpty() && eventCategory.isNullOrEmpty()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        setOnFocusChangeListener(this)

        // Rejects the whole inserted chunk if any character matches. Pasting "12中3" inserts
        // nothing, not "123".
        val noChineseFilter = InputFilter { source, _, _, _, _, _ ->
            return@InputFilter if (containsChinese(source.toString())) {
                return@InputFilter ""
            } else {
                source
            }
        };
        // Appended rather than replacing, so the length filter set by VerifyCodeInputLayout stays
        // in force.
        val list = this.filters.toMutableList().apply {
            add(noChineseFilter)
        }
        this.filters = list.toTypedArray()
    }

    private fun containsChinese(text: String?): Boolean {
        text ?: return false
        val p = Pattern.compile("[\\u4e00-\\u9fa5]+")
        val m = p.matcher(text)
        return m.find()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        setOnFocusChangeListener(null)
    }

    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        focusChangeListener?.invoke(hasFocus)
        if (isEventEmpty()) return
        if(hasFocus) {
            eventMap["startTime"] = System.currentTimeMillis()
        }else {
            eventMap["endTime"] = System.currentTimeMillis()
            submitEvent()
        }
    }

    override fun onTextContextMenuItem(id: Int): Boolean {
        when(id) {
            // Counted before delegating to super, so the copy or paste itself still happens;
            // copyUrl counts as a copy.
            android.R.id.copyUrl,
            android.R.id.copy -> copyCount++
            android.R.id.pasteAsPlainText, android.R.id.paste -> pasteCount++
        }
        return super.onTextContextMenuItem(id)
    }
    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        if (isEventEmpty()) return
        // Treats the view going GONE as the end of the session. An endTime already set by a blur
        // is kept.
        if(visibility == View.GONE && eventMap.isNotEmpty()) {
            if (!eventMap.containsKey("endTime")) {
                eventMap["endTime"] = System.currentTimeMillis()
            }
            submitEvent()
        }else if(visibility == View.VISIBLE) {
            // When the view becomes visible while already focused, a new session start is
            // recorded, because no focus change will arrive to set it.
            if (!eventMap.containsKey("startTime") && hasFocus()) {
                eventMap["startTime"] = System.currentTimeMillis()
            }
        }
    }

    override fun performClick(): Boolean {
        super.performClick()
        // Reports the click as handled whatever super returns.
        return true
    }
}
