/*
 * Wraps Firebase Analytics for events, user properties and the user id, and also handles crash
 * reporting, measurement listeners and the advertising id. init stores the Application and creates
 * the analytics instance once. Until then the analytics calls do nothing, and the listener and
 * advertising id depend on the stored Application.
 */
package app.analytics

import ads.AdvertisingIdHelper
import android.app.Application
import android.os.Bundle
import listener.EventListener
import crash.CrashReporter
import com.lanvaza.lib.track.TrackKit
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.android.gms.measurement.api.AppMeasurementSdk
import com.lanvaza.vn.commonres.utils.Logger
import java.io.IOException

object FirebaseTracker {

    // Firebase analytics
    private var analytics: FirebaseAnalytics? = null
    var notInitialized = false
    private var application: Application? = null

    fun logEvent(eventName: String, params: Bundle?) {
        if (notInitialized) {
            Logger.info(
                "FireBaseEventUtils",
                "wq mContext = null,please init first"
            )
            return
        }
        analytics?.logEvent(eventName, params)
    }

    fun setUserProperty(key: String, value: String) {
        analytics?.setUserProperty(key, value)
    }

    fun setUserId(uid: String) {
        analytics?.setUserId(uid)
    }

    fun init(context: Application) {
        application = context
        if (analytics == null) {
            analytics = FirebaseAnalytics.getInstance(context)
        }
    }

    fun reportError(throwable: Throwable) {
        // Reports are skipped while TrackKit.debug is set.
        if (TrackKit.debug) {
            return
        }

        CrashReporter.instance.report(throwable)
    }

    fun setEventListener(l: EventListener) {
        // Registers only after init has created analytics and stored the Application; otherwise
        // the listener is dropped without notice.
        if (analytics != null) application?.let { AppMeasurementSdk.getInstance(it).registerOnMeasurementEventListener(l) }
    }

    fun getAdvertisingId(): String {
        var id = ""
        try {
            // Returns an empty string before init, when the helper gives no info, or on the two
            // caught exceptions; other exceptions propagate.
            id = application?.let { AdvertisingIdHelper.getAdInfo(it)?.getId() } ?: ""
        } catch (e: IOException) {
            e.printStackTrace()
        } catch (e: GooglePlayServicesNotAvailableException) {
            e.printStackTrace()
        }
        return id
    }
}
