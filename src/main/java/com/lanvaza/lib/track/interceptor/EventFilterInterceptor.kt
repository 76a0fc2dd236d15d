package com.lanvaza.lib.track.interceptor

import com.lanvaza.lib.track.Interceptor
import com.lanvaza.lib.track.TrackModel
import tracking.AnalyticsTracker

/**只放行事件名不为空的 TrackModel*/
class EventFilterInterceptor : Interceptor() {

    override fun log(tag: String, data: Any?, tracker: AnalyticsTracker) {
        if (data is TrackModel && !data.eventName.isNullOrBlank()) {
            tracker.proceed(tag, data)
        }
    }
}
