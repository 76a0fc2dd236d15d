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
}
