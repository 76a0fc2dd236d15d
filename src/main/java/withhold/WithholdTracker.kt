/*
 * Sends the home screen's repay and withholding-guide click events.
 */
package withhold

import app.analytics.EventManager

object WithholdTracker {
    fun trackRepay() = EventManager.trackEvent("Home_repay_click")
    fun trackOpenGuide() = EventManager.trackEvent("Home_open_withhold_click")
}
