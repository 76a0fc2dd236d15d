package push

/**
 * Where a push message (or a screen that queues one) leads: the jump waits until the home screen sets its handler,
 * which opens the page for the action; each jump runs once.
 */
class PushJumpManager private constructor() {
    companion object {
        @JvmStatic
        val instance: PushJumpManager by lazy { PushJumpManager() }
    }

    private var handler: ((String?) -> Unit)? = null
    private var pendingAction: String? = null

    fun setJumpHandler(handler: (String?) -> Unit) {
        this.handler = handler
        jump()
    }

    /** type: the message's jump kind ("2" = a page of the app); action: the page. */
    fun addPendingJump(type: String, action: String) {
        pendingAction = action
        jump()
    }

    private fun jump() {
        val handler = handler ?: return
        val action = pendingAction ?: return
        pendingAction = null
        handler(action)
    }
}
