/*
 * Adds the page name to each event's parameters before handing the event to EventManager, or
 * forwards leave and click records to Analytics.
 */
package tracking

import app.analytics.EventManager
import com.lanvaza.lib.event.EventType

/** Page-level analytics of the home tab, sent through EventManager. */
object PageTracker {
    /**
     * Null params count as an empty map. The added page entry replaces any page key already there,
     * in a new map.
     */
    fun trackExposure(page: String, params: MutableMap<String, String>?, event: String) =
        EventManager.trackEventWithParams(event, (params ?: mutableMapOf()) + ("page" to page))

    fun trackEvent(page: String, event: String, params: MutableMap<String, String>) =
        EventManager.trackEventWithParams(event, params + ("page" to page))

    fun trackLeavePage(page: String, params: MutableMap<String, Any>) = analytics.Analytics.logLeavePage(page, params)

    fun trackButtonClick(page: String, element: String) = analytics.Analytics.logEvent(page, element)
}

object EventReporter {
    /**
     * Null values are sent as empty strings, and the enum name of the event type goes under type.
     */
    fun report(name: String, type: EventType, params: MutableMap<String, String?>? = null) =
        EventManager.trackEventWithParams(name, (params?.mapValues { it.value ?: "" } ?: emptyMap()) + ("type" to type.name))
}
