/*
 * Logs events through the Facebook app events logger once an Application has been supplied.
 */
package app.analytics

import android.app.Application
import android.os.Bundle
import com.facebook.appevents.AppEventsLogger

object FacebookTracker {

    private var application: Application? = null

    fun init(context: Application) {
        application = context
    }

    private var logger: AppEventsLogger? = null

    fun logEvent(eventName: String, params: Bundle?) {
        application?.let {
            // The logger is created lazily on the first event after init; before init, events are
            // dropped.
            if (logger == null) {
                logger = AppEventsLogger.newLogger(it)
            }
            logger?.logEvent(eventName, params)
        }
    }
}
