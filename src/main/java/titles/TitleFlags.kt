package titles

/** Login screens draw their own title bar (layout login_ac_base), so the framework's stays hidden. */
object TitleFlags {
    fun shouldHideTitle() = true
}
