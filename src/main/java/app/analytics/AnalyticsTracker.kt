/*
 * Wraps the AppsFlyer SDK in a lazily created singleton. init reads the dev key from the app's
 * manifest meta-data, then initialises and starts the SDK at most once, after which the customer
 * ID and events are forwarded to it. Without a successful init, setCustomerId and trackEvent do
 * nothing, because each tests state that only that init sets.
 */
package app.analytics

import android.app.Application
import android.content.pm.PackageManager
import com.appsflyer.AppsFlyerLib

/**
 * AppsFlyer 事件上报。dev key 取自 manifest meta-data "AF_DEV_KEY"；没有 key 时不启动 AppsFlyer，事件不上报。
 */
class AnalyticsTracker private constructor() {

    companion object {
        val instance: AnalyticsTracker by lazy { AnalyticsTracker() }
    }

    private var application: Application? = null

    private var started = false

    fun init(app: Application) {
        val devKey = app.packageManager.getApplicationInfo(app.packageName, PackageManager.GET_META_DATA)
            .metaData?.getString("AF_DEV_KEY")
        if (devKey.isNullOrEmpty() || started) return
        application = app
        started = true
        AppsFlyerLib.getInstance().init(devKey, null, app)
        AppsFlyerLib.getInstance().start(app)
    }

    fun setCustomerId(customerId: String) {
        if (started) AppsFlyerLib.getInstance().setCustomerUserId(customerId)
    }

    fun trackEvent(eventName: String, eventParams: Map<String, Any>?) {
        application?.let { AppsFlyerLib.getInstance().logEvent(it, eventName, eventParams) }
    }
}
