package loginflow

import android.app.Activity

/** The sign-in flow across its screens. */
object LoginFlowHelper {
    /** Starts the screen again, so that a changed language applies. */
    fun restart(activity: Activity) = activity.recreate()

    /** The flow keeps no state of its own beyond SessionStore, so leaving it frees nothing. */
    fun release() {
    }
}
