package push

/** Pages a push message (or an ad) asks the home tab to open; held until the home tab sets its handler. */
class PushJumpManager {
    private var handler: ((String?) -> Unit)? = null
    private val pending = ArrayList<String>()

    fun setJumpHandler(handler: (String?) -> Unit) {
        this.handler = handler
        pending.toList().also { pending.clear() }.forEach(handler)
    }

    /** The home tab that set the handler is gone: jumps wait for the next one. */
    fun clearJumpHandler() {
        handler = null
    }

    fun addPendingJump(type: String, action: String) {
        handler?.invoke(action) ?: pending.add(action)
    }

    companion object {
        @JvmStatic val instance = PushJumpManager()
    }
}
