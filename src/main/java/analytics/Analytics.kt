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

    fun logEvent(name: String, params: Map<String, Any>) = EventManager.trackEventWithParams(name, params)

    fun logClick(page: String, element: String) = logEvent(page, element)

    /** An input's or choice's session on a page: its key, detail and timing. */
    fun trackCustomEvent(key: String, detail: String, params: MutableMap<String, Any>) =
        EventManager.trackEventWithParams(key, params + ("detail" to detail))

    fun trackAmountChange(page: String, change: String) = logEvent(page, change)

    fun track(page: String, element: String) = logEvent(page, element)

    fun trackClick(page: String, element: String) = logEvent(page, element)

    fun trackPage(page: String, params: Map<String, Any?>) = logLeavePage(page, params)

    fun trackEvent(page: String, element: String, params: Map<String, *>) =
        EventManager.trackEventWithParams(page, params.mapValues { it.value ?: "" } + ("action" to element))

    fun trackPageLeave(page: String, params: Map<String, Any?>) = logLeavePage(page, params)

    fun trackAction(page: String, action: String, params: Map<String, Any?> = emptyMap()) =
        EventManager.trackEventWithParams(page, params.mapValues { it.value ?: "" } + ("action" to action))

    fun trackResult(page: String, result: String, params: Map<String, Any?>) = trackAction(page, result, params)

    fun trackWithParams(page: String, element: String, params: Map<String, Any?>) = trackAction(page, element, params)
}
