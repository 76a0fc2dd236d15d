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
}
