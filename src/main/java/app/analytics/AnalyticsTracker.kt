package app.analytics

import android.app.Application
import android.content.pm.PackageManager
import com.appsflyer.AppsFlyerLib

/**
 * AppsFlyer 事件上报。dev key 取自 manifest meta-data "AF_DEV_KEY"；没有 key 时 AppsFlyer 只记录错误日志，不上报。
 */
class AnalyticsTracker private constructor() {

    companion object {
        val instance: AnalyticsTracker by lazy { AnalyticsTracker() }
    }

    private var application: Application? = null

    fun init(app: Application) {
        application = app
        val devKey = app.packageManager.getApplicationInfo(app.packageName, PackageManager.GET_META_DATA)
            .metaData?.getString("AF_DEV_KEY")
        AppsFlyerLib.getInstance().init(devKey ?: "", null, app)
        AppsFlyerLib.getInstance().start(app)
    }

    fun setCustomerId(customerId: String) {
        AppsFlyerLib.getInstance().setCustomerUserId(customerId)
    }

    fun trackEvent(eventName: String, eventParams: Map<String, Any>?) {
        application?.let { AppsFlyerLib.getInstance().logEvent(it, eventName, eventParams) }
    }
}
