package monitor

/** Whether pages refresh their server data on every resume. */
object AnalyticsTracker {
    @JvmStatic val isEnabled = true
}
