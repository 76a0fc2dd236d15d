package startup

import app.analytics.EventManager

/** Launch hooks: records a first start (the permission dialog is shown) and a normal start. */
object LaunchEvents {
    fun onFirstStart() {
        EventManager.trackEvent("App_first_start")
    }

    fun onStart() {
        EventManager.trackEvent("App_start")
    }
}
