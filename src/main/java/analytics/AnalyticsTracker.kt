package analytics

/** The app's look: which of the shared layout styles this build uses (none of the alternative modes). */
object AnalyticsTracker {
    class Flags(
        val isModeA: Boolean = false,
        val isModeB: Boolean = false,
        val isModeC: Boolean = false,
        val isModeD: Boolean = false,
        val isModeE: Boolean = false,
    ) {
        fun isMineStyle() = false
        fun isNewStyle() = false
        fun isTitleBarThemed() = false
        fun isCustomStyle() = false
    }

    /** The outline and flat list styles of other variants; this app draws its lists in neither. */
    fun isOutlineTheme() = false

    fun isFlatTheme() = false

    @JvmField
    val flags = Flags()

    fun logEvent(name: String) = app.analytics.EventManager.trackEvent(name)
    fun setUserProperty(key: String, value: String) = app.analytics.EventManager.setUserProperty(key, value)
    fun setUserId(id: String) = app.analytics.EventManager.setCustomerId(id)
}
