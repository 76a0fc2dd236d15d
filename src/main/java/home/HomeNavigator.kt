package home

import android.content.Intent
import app.route.RouteNavigator

/** Opens the home tab, passing on the string extras the app was started with (push or deep link). */
object HomeNavigator {
    fun open(intent: Intent?) {
        val extras = intent?.extras
        val params = extras?.keySet()?.mapNotNull { key -> extras.getString(key)?.let { key to it } }?.toMap()
        RouteNavigator.navigateMainTab(0, params)
    }
}
