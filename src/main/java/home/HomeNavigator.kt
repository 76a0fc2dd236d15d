package home

import android.content.Intent
import app.route.RouteNavigator
import push.PushJumpManager

/** Opens the home tab, passing on the string extras the app was started with (push or deep link); a push jump goes to PushJumpManager. */
object HomeNavigator {
    fun open(intent: Intent?) {
        val extras = intent?.extras
        val params = extras?.keySet()?.mapNotNull { key -> extras.getString(key)?.let { key to it } }?.toMap()
        extras?.getString("action")?.let { PushJumpManager.instance.addPendingJump(extras.getString("type") ?: "", it) }
        RouteNavigator.navigateMainTab(0, params)
    }
}
