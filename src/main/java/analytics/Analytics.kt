package analytics

import app.analytics.EventManager

/** The screens' analytics calls, sent through EventManager. */
object Analytics {
    fun logEvent(page: String, action: String) {
        EventManager.trackEventWithParams(page, mapOf("action" to action))
    }

    fun logLeavePage(page: String, params: Map<*, *>) {
        @Suppress("UNCHECKED_CAST")
        EventManager.trackCustomizeEvent(page, params as Map<String, Any?>, "", false)
    }

    /** A page's action (click, result, input) with its extra values: the event is the page, the action a value. */
    fun track(page: String, action: String, params: Map<String, *>? = null) {
        @Suppress("UNCHECKED_CAST")
        EventManager.trackEventWithParams(page, mapOf("action" to action) + (params?.filterValues { it != null } as Map<String, Any>? ?: emptyMap()))
    }

    fun trackEvent(page: String, action: String, params: Map<String, *>? = null) = track(page, action, params)
    fun trackClick(page: String, action: String, params: Map<String, *>? = null) = track(page, action, params)
    fun trackAction(page: String, action: String, params: Map<String, *>? = null) = track(page, action, params)
    fun trackResult(page: String, result: String, params: Map<String, *>? = null) = track(page, result, params)
    fun trackWithParams(page: String, action: String, params: Map<String, *>?) = track(page, action, params)
    fun trackElementEvent(page: String, action: String, params: Map<String, *>?) = track(page, action, params)
    fun record(category: String, action: String, params: Map<String, *>? = null) = track(category, action, params)
    fun logClick(page: String, action: String) = track(page, action)
    fun trackAmountChange(page: String, change: String) = track(page, change)

    /** A page's stay (start/end time, counts) goes to the app's tracking server. */
    fun logEvent(page: String, params: Map<*, *>) = logLeavePage(page, params)
    fun trackPage(page: String, params: Map<*, *>) = logLeavePage(page, params)
    fun trackPageLeave(page: String, params: Map<*, *>) = logLeavePage(page, params)
    fun trackLeave(page: String, params: Map<*, *>) = logLeavePage(page, params)
    fun trackPageEvent(page: String, params: Map<*, *>) = logLeavePage(page, params)
    fun trackCustomEvent(page: String, params: Map<*, *>) = logLeavePage(page, params)

    /** An input field's event (its key, detail and timings) to the app's tracking server. */
    fun trackCustomEvent(key: String, detail: String, params: Map<String, *>?) {
        EventManager.trackCustomizeEvent(key, params, detail, false)
    }
}
