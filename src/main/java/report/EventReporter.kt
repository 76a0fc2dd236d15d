/*
 * Passes each event name straight to the analytics EventManager, adding nothing.
 */
package report

object EventReporter {
    @JvmStatic fun onEvent(name: String) = app.analytics.EventManager.trackEvent(name)
}
