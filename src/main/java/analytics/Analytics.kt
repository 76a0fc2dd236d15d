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

    fun trackEvent(category: String, action: String, params: Map<String, Any?> = emptyMap()) {
        EventManager.trackCustomizeEvent(category, params, action, false)
    }

    fun trackElementEvent(category: String, action: String, params: Map<String, Any?>) = trackEvent(category, action, params)

    fun record(category: String, action: String, params: Map<String, Any?>) = trackEvent(category, action, params)

    fun track(category: String, action: String, params: Map<String, Any?>) = trackEvent(category, action, params)

    fun trackCustomEvent(name: String, params: Map<String, Any?>) = logLeavePage(name, params)
}
