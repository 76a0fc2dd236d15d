package com.lanvaza.lib.track.interceptor

import com.lanvaza.lib.track.Interceptor
import com.lanvaza.lib.track.TrackModel
import tracking.AnalyticsTracker

/**补全事件时间和 eventValue*/
class EnrichInterceptor : Interceptor() {

    override fun log(tag: String, data: Any?, tracker: AnalyticsTracker) {
        if (data is TrackModel) {
            if (data.eventTime == 0L) data.eventTime = System.currentTimeMillis()
            if (data.eventValue == null) data.eventValue = mutableMapOf()
        }
        tracker.proceed(tag, data)
    }
}
