package loancore

/** The application steps' back-navigation state: whether leaving goes home, and whether the keep-going dialog is due. */
object LoanSession {
    private var exitFlag = false
    private var returnPending = true
    @JvmStatic fun setExitFlag(exit: Boolean) { exitFlag = exit }
    @JvmStatic fun canExit() = exitFlag
    @JvmStatic fun isReturnPending() = returnPending
    @JvmStatic fun setReturnPending(pending: Boolean) { returnPending = pending }
}
