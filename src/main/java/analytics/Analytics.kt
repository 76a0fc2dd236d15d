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

    fun trackEvent(page: String, action: String, params: Map<String, Any> = emptyMap()) {
        EventManager.trackEventWithParams(page, params + ("action" to action))
    }

    fun track(page: String, action: String) = logEvent(page, action)

    fun trackClick(page: String, action: String) = logEvent(page, action)

    fun logEvent(page: String, params: Map<*, *>) = logLeavePage(page, params)

    fun trackPageLeave(page: String, params: Map<*, *>) = logLeavePage(page, params)

    fun trackLeave(page: String, params: Map<*, *>) = logLeavePage(page, params)

    fun trackPageEvent(page: String, params: Map<*, *>) = logLeavePage(page, params)
}
