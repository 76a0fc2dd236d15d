package flavor

/** The home tab's alternative looks; this build uses the standard one. */
object AppFlavor {
    @JvmStatic fun isAceStyle() = false
    @JvmStatic fun isLiteStyle() = false
}
