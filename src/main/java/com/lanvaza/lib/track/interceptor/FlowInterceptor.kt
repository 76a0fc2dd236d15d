package com.lanvaza.lib.track.interceptor

import com.lanvaza.lib.track.Interceptor
import tracking.AnalyticsTracker
import java.util.concurrent.Executors

/**把后续处理（缓存、上传）切到单个后台线程，按顺序执行*/
class FlowInterceptor : Interceptor() {

    private val executor = Executors.newSingleThreadExecutor()

    override fun log(tag: String, data: Any?, tracker: AnalyticsTracker) {
        executor.execute { tracker.proceed(tag, data) }
    }
}
