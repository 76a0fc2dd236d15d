package com.lanvaza.lib.track.interceptor

import com.lanvaza.lib.track.Interceptor
import com.lanvaza.lib.track.TrackModel
import tracking.AnalyticsTracker

/**实时链路：单个事件即一批，直接交给上传*/
class RealTimeInterceptor : Interceptor() {

    override fun log(tag: String, data: Any?, tracker: AnalyticsTracker) {
        if (data is TrackModel) {
            tracker.proceed(tag, listOf(data))
        }
    }
}
