/*
 * Turns event names and parameter maps into TrackModel objects and hands them to TrackKit on a
 * real-time or interval channel. Both upload methods first check that PointConfigManager is
 * enabled and that TrackKit.appId and TrackKit.userId, set by EventManager.init, are not blank.
 */
package app.analytics

import com.lanvaza.lib.track.TrackKit
import com.lanvaza.lib.track.TrackModel
import com.lanvaza.lib.track.upload.PointConfigManager

object TrackUploader {

    /**
     * 设置额外的参数
     */
    fun setExtraParam(key: String, value: Any) {
        TrackKit.putCommonParam(key,value)
    }

    /**
     * 实时上传，立刻上传
     */
    fun uploadRealTime(name: String, params: Map<String, Any?>?) {

        if(!PointConfigManager.isEnabled()) return

            if(TrackKit.appId.isNullOrBlank() || TrackKit.userId.isNullOrBlank()) return

        TrackKit.trackRealEvent("real_time",buildTrackModel(name,params))

    }

    private fun buildTrackModel(name: String, params: Map<String, Any?>?): TrackModel {

        val builder = TrackModel(name)
        // Starts empty so fillModelField can put unrecognised keys into it.
        builder.eventValue = mutableMapOf()

        val commonParams = TrackKit.getCommonParams()

        for (entry in commonParams) {
            fillModelField(entry.key,entry.value,builder)
        }


        // Event params are applied after common params, so an event key such as appVersion
        // replaces the common value.
        if (params != null) {
            for (entry in params) {
                fillModelField(entry.key,entry.value,builder)
            }
        }
        return builder
    }

    private fun fillModelField(key: String, value: Any?, builder: TrackModel) {
        // Known keys fill typed fields and must hold non-null values of the cast type, or the cast
        // throws; eventDetail accepts any value through toString. Any other key, such as mid or
        // sessionId, goes into eventValue.
        when(key){
            "appVersion" -> builder.setAppVersion(value as String)
            "packageName" -> builder.setPackageName(value as String)
            "clientId" -> builder.setClientId(value as String)
            "eventSource" -> builder.setEventSource(value as String)
            "eventType" -> builder.setEventType(value as String)
            "eventTime" -> builder.eventTime = value as Long
            "eventPage" -> builder.setEventPage(value as String)
            "eventDetail" -> builder.setEventDetail(value.toString())
            "eventBelong" -> builder.setEventBelong(value as String)
            "appName" -> builder.setAppName(value as String)
            "terminal" -> builder.setTerminal(value as String)
            "sdkVersion" -> builder.setSdkVersion(value as String)
            else -> builder.eventValue?.set(key,value)
        }
    }

    fun uploadEvent(name: String, params: Map<String, Any?>?, uploadImmediately: Boolean) {
        if(!PointConfigManager.isEnabled()) return

        if(TrackKit.appId.isNullOrBlank() || TrackKit.userId.isNullOrBlank()) return

        TrackKit.trackEvent(if (uploadImmediately) "real_time" else "interval_time",buildTrackModel(name,params))
    }
}
