/*
 * Configures the analytics backends and routes events to them along two paths. trackEvent and
 * trackEventWithParams add a mid and a trigger time, then send to AnalyticsTracker, Firebase and
 * Facebook. The trackCustomize methods add fixed event fields and hand off to TrackUploader.
 * Session-wide values such as app name, client id and customer id are stored as common params in
 * TrackKit, and TrackUploader merges them into every uploaded model. init must get past its guards
 * before TrackUploader will upload anything.
 */
package app.analytics

import sdk.SdkInitializer
import android.app.Application
import android.os.Bundle
import android.util.Log
import listener.EventListener
import com.lanvaza.lib.track.Belong
import com.lanvaza.lib.track.Source
import com.lanvaza.lib.track.TrackKit
import com.lanvaza.lib.track.upload.PointConfigManager

object EventManager {

    private const val TAG = "EventManagerUtils"

    private var initialized = false

    /**
     * Holds the last non-null customer id from setCustomerId; buildBaseParams adds it as mid only
     * when it is not blank.
     */
    var memberId: String = ""


    /**
     * clientId:客户端唯一标识
     */
    fun init(
        app: Application,
        baseUrl: String,
        reportUrl: String,
        clientId: String,
        userId: String,
        userNo: String,
        staticKey: String
    ) {

        // Tracker setup runs on every call, before the guards below, so Firebase and Facebook
        // logging work even when the URLs are blank or init has already run.
        AnalyticsTracker.instance.init(app)
        FirebaseTracker.init(app)
        FacebookTracker.init(app)
        SdkInitializer.init(app)

        // Returning before initialized is set lets a later call with non-blank URLs still finish
        // configuration.
        if (baseUrl.isBlank() || reportUrl.isBlank()) {
            return
        }

        if (initialized) {
            return
        }

        initialized = true


        // baseUrl is kept in TrackKit.appId and reportUrl in TrackKit.userId; TrackUploader skips
        // every upload while either is blank.
        TrackKit.appId = baseUrl
        TrackKit.userId = reportUrl
        TrackKit.application = app


        setCommonParam("appName", app.getAppName())
        setCommonParam("appVersion", app.getVersionName())
        setCommonParam("packageName", app.packageName)

        setCommonParam("terminal", "Android")
        setCommonParam("sdkVersion", "1.1.5")

        setStaticKey(staticKey)

        //客户端唯一标识
        setClientId(clientId)

        //客户id
        setCustomerId(userId)

        //会话号
        setSessionId(userNo)

        // Receives the same client id and SDK version string that were just stored as common
        // params.
        PointConfigManager.init(clientId, "1.1.5")
    }

    fun setEventListener(listener: EventListener?) {
        if (listener != null) {
            FirebaseTracker.setEventListener(listener)
        }
    }

    fun setUserProperty(key: String, value: String) {
        if (TrackKit.debug) {
            Log.i(TAG, "[event]-setUserProperty key = $key, value = $value")
        }
        //firebase
        FirebaseTracker.setUserProperty(key, value)
        // Also stored as a common param, so the property rides along with every later
        // TrackUploader upload.
        setCommonParam(key, value)
    }

    @JvmStatic
    fun setStaticKey(staticKey: String) {
        TrackKit.channel = staticKey
    }

    @JvmStatic
    fun setCustomerId(customerId: String?) {
        if (TrackKit.debug) {
            Log.i(TAG, "[event]-setCustomerId ${customerId}")
        }
        // A null id is ignored, leaving memberId and the stored mid unchanged.
        if (customerId == null) return
        memberId = customerId
        AnalyticsTracker.instance.setCustomerId(customerId)
        FirebaseTracker.setUserId(customerId)
        setCommonParam("mid", customerId)
    }


    fun reportError(throwable: Throwable) {
        FirebaseTracker.reportError(throwable)
    }

    fun setClientId(clientId: String) {

        setCommonParam("clientId", clientId)
    }

    /**
     * 设置会话id
     */
    @JvmStatic
    fun setSessionId(sessionId: String) {

        setCommonParam("sessionId", sessionId)
    }


    fun setCommonParam(key: String, value: Any) {

        if (TrackKit.debug) {
            Log.i(TAG, "[event]-setCommonParams key = $key, value = $value")
        }
        TrackUploader.setExtraParam(key, value)

    }

    @JvmStatic
    fun setCustId(custId: String) {

        setCommonParam("custId", custId)
    }

    fun getAdvertisingId(): String {
        return FirebaseTracker.getAdvertisingId()
    }



    fun trackEventWithParams(eventName: String, eventParams: Map<String, Any>?) {


        // Caller params go in after mid and triggerTime, so a caller mid overrides memberId:
        // memberId 42 with params {mid=7} sends mid 7.
        val mutableParams = buildBaseParams()
        if (eventParams != null && eventParams.isNotEmpty()) {
            mutableParams.putAll(eventParams)
        }

        traceEventSelf(eventName, mutableParams)
    }

    fun trackEvent(eventName: String) {

        if (TrackKit.debug) {
            Log.i(TAG, "[event]-trackEvent-1 eventName = $eventName")
        }
        val mutableParams = buildBaseParams()
        traceEventSelf(eventName, mutableParams)

    }


    /**
     * 事件跟踪接口
     */
    private fun traceEventSelf(eventName: String, eventParams: Map<String, Any>?) {
        // Events with an empty name are dropped for all three backends.
        if (eventName.isEmpty()) return
        if (TrackKit.debug) {
            Log.i(TAG, "[event]-traceEventSelf eventName = $eventName, eventParams = $eventParams")
        }
        AnalyticsTracker.instance.trackEvent(eventName, eventParams)
        //firebase
        val bundle = Bundle()
        // The bundle holds each value as its toString form, so a triggerTime of 123L becomes the
        // string 123; an empty map gives an empty bundle.
        eventParams?.takeIf { it.isNotEmpty() }?.let {
            for ((key, value) in it) {
                bundle.putString(key, value.toString())
            }
        }
        FirebaseTracker.logEvent(eventName, bundle)
        FacebookTracker.logEvent(eventName, bundle)

    }

    private fun buildBaseParams(): MutableMap<String, Any> {

        val eventParams = mutableMapOf<String, Any>()

        if (memberId.isBlank().not()) eventParams["mid"] = memberId
        eventParams["triggerTime"] = System.currentTimeMillis()
        return eventParams
    }


    /**
     * 上传实时事件信息
     * 上报单次事件
     */
    fun trackCustomizeEventUploadNow(
        eventName: String,
        eventParams: Map<String, Any?>?,
        eventDetail: String
    ) {
        // Blank names are dropped; unlike trackCustomizeEvent, this goes straight to the real-time
        // upload.
        if (eventName.isBlank()) return
        if (TrackKit.debug) {
            Log.i(TAG, "[trackCustomizeEventUploadNow] eventName = $eventName, eventParams = $eventParams")
        }
        val params = buildEventParams(eventParams, eventDetail)
        TrackUploader.uploadRealTime(eventName, params)
    }


    fun trackCustomizeEvent(
        eventName: String,
        eventParams: Map<String, Any?>?,
        eventDetail: String,
        uploadImmediately: Boolean
    ) {
        if (eventName.isBlank()) return
        if (TrackKit.debug) {
            Log.i(TAG, "[trackCustomizeEvent] eventName = $eventName, eventParams = $eventParams")
        }
        val params = buildEventParams(eventParams, eventDetail)
        // uploadImmediately picks the real_time channel; otherwise the interval_time channel is
        // used.
        TrackUploader.uploadEvent(eventName, params, uploadImmediately)
    }

    private fun buildEventParams(eventParams: Map<String, Any?>?, eventDetail: String): MutableMap<String, Any?> {
        // Copies the caller map, so the fixed keys below never modify it.
        val params = eventParams?.toMutableMap() ?: mutableMapOf()
        // A blank detail leaves any eventDetail the caller supplied in place.
        if (eventDetail.isBlank().not()) {
            params["eventDetail"] = eventDetail
        }
        // These four keys are set unconditionally and replace caller values of the same name;
        // eventTime is a Long, which TrackUploader casts it back to.
        params["eventBelong"] = Belong.RISK.name.lowercase()
        params["eventPage"] = "pv"
        params["eventSource"] = Source.BUSINESS.name.lowercase()
        params["eventTime"] = System.currentTimeMillis()
        return params
    }
}
