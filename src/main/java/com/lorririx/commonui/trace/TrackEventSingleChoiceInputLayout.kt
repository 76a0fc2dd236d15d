/*
 * TextInputLayout that times how long its dropdown selection takes. When an
 * AppCompatAutoCompleteTextView is attached, a click stores startTime and the dropdown's dismissal
 * stores endTime, then calls reportEvent. reportEvent sends to EventManager when eventName is
 * non-null and to Analytics.trackCustomEvent when eventKey is set. It then clears eventTimes so
 * the next click opens a new session.
 */
package com.lorririx.commonui.trace

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatAutoCompleteTextView
import app.analytics.EventManager
import com.google.android.material.textfield.TextInputLayout
import analytics.Analytics

class TrackEventSingleChoiceInputLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = com.google.android.material.R.attr.textInputStyle
) : TextInputLayout(context, attrs, defStyleAttr) {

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
    init {
        addOnEditTextAttachedListener {
            editText?.apply {
                // Other EditText types get no listeners, so nothing is ever timed for them.
                when (this) {
                    is AppCompatAutoCompleteTextView -> {
                        setOnClickListener {
                            // Repeated clicks keep the earliest start of the session.
                            if (!eventTimes.containsKey("startTime")) {
                                eventTimes["startTime"] = System.currentTimeMillis()
                            }
                        }
                        // Every dismissal reports. If no click set startTime, nothing is sent, but
                        // the timings are cleared.
                        setOnDismissListener {
                            if (!eventTimes.containsKey("endTime")) {
                                eventTimes["endTime"] = System.currentTimeMillis()
                            }
                            reportEvent()
                        }
                    }
                }
            }
        }
        //禁用末尾按钮点击
        setEndIconOnClickListener(null)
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

    fun setEventName(eventName: String?) {
        this.eventName = eventName
    }

    /**
     * 上报事件
     */
    fun reportEvent() {
        // Only a null eventName is skipped here. An empty name is still passed on.
        eventName?.let {
            if (eventTimes.containsKey("startTime") && eventTimes.containsKey("endTime")) {
                EventManager.trackEventWithParams(it, eventTimes)
            }
        }
        eventKey?.let { key ->
            if (!eventKey.isNullOrBlank() && eventTimes.containsKey("startTime") && eventTimes.containsKey(
                    "endTime"
                )
            ) {
                // Only the two timestamps are sent. There are no copy, import or subclass
                // parameters here.
                val map = mutableMapOf<String, Any>()
                map["start_time"] = eventTimes["startTime"] ?: 0
                map["end_time"] = eventTimes["endTime"] ?: 0
                Analytics.trackCustomEvent(key, eventDetail ?: "",map)
            }
        }
        // Cleared unconditionally, so a half-finished session does not carry into the next one.
        eventTimes.clear()
    }
}
