/*
 * Reads the app's label and version name from the package manager, falling back to an empty
 * string, and forwards analytics events to an EventManager after tagging them with type and scene
 * names. sendBizEvent is sendEvent with the scene fixed to BIZ.
 */
package app.analytics

import android.app.Application
import android.content.pm.PackageManager
import com.lanvaza.lib.event.EventScene
import com.lanvaza.lib.event.EventType

fun Application.getAppName(): String {
    val pm = packageManager
    var label = ""
    try {
        // Looks up this app's own package; if the lookup throws, the label stays empty.
        val appInfo = pm.getApplicationInfo(packageName, 0)
        label = pm.getApplicationLabel(appInfo).toString()
        return label
    } catch (e: PackageManager.NameNotFoundException) {
        e.printStackTrace()
        return label
    }
}

fun sendBizEvent(
    eventManager: EventManager?,
    eventName: String,
    eventType: EventType,
    params: Map<String, Any>? = null,
) {
    sendEvent(eventManager, eventName, eventType, EventScene.BIZ, params)
}

fun Application.getVersionName(): String {
    val pm = packageManager
    var label = ""
    try {
        val packageInfo = pm.getPackageInfo(this.packageName, PackageManager.GET_ACTIVITIES)
        // A null versionName yields an empty string, the same as a failed lookup.
        label = packageInfo.versionName ?: ""
        return label
    } catch (e: PackageManager.NameNotFoundException) {
        e.printStackTrace()
        return label
    }
}

fun sendEvent(
    eventManager: EventManager?,
    event: String,
    eventType: EventType?,
    scene: EventScene?,
    params: Map<String, Any>?
) {
    val eventParams: MutableMap<String, Any> = hashMapOf()

    // With a null manager the event is dropped.
    eventManager?.let {
        eventType?.run { eventParams["eventType"] = name }
        scene?.run { eventParams["eventScene"] = name }

        // Caller params are added last, so a caller key named eventType or eventScene replaces the
        // tag set above.
        if (!params.isNullOrEmpty()) {
            eventParams.putAll(params)
        }

        it.trackEventWithParams(event, eventParams)
    }
}
