package analytics

/** The app's look: which of the shared layout styles this build uses (none of the alternative modes). */
object AnalyticsTracker {
    class Flags(
        val isModeA: Boolean = false,
        val isModeB: Boolean = false,
        val isModeC: Boolean = false,
        val isModeD: Boolean = false,
        val isModeE: Boolean = false,
    )

    @JvmField
    val flags = Flags()

    fun logEvent(event: String) = app.analytics.EventManager.trackEvent(event)

    fun setUserId(userId: String) = app.analytics.EventManager.setCustomerId(userId)

    fun setUserProperty(key: String, value: String) = app.analytics.EventManager.setUserProperty(key, value)
}
