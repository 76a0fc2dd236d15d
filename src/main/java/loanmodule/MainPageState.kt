package loanmodule

/** Whether the home tab has been shown (resumed) in this process. */
object MainPageState {
    var shown = false
    @JvmStatic fun setVisible(visible: Boolean) { shown = visible }
}
