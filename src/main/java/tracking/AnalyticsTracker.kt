package tracking

import app.analytics.EventManager
import com.lanvaza.lib.track.Interceptor
import com.lanvaza.lib.track.TrackModel

/**
 * 拦截器责任链：数据依次交给 [interceptors] 中从 [index] 起的拦截器。
 * 每个拦截器处理完后调用收到的 tracker 的 [proceed] 交给下一个；不调用即终止（过滤、缓存）。
 * isLoggable 为 false 的拦截器被跳过。
 */
class AnalyticsTracker(private val interceptors: MutableList<Interceptor>, private val index: Int = 0) {

    /** The screens' tracking calls. */
    companion object {
        /** Buttons show their arrow icon in this app's style. */
        fun isIconEnabled(): Boolean = true

        fun trackCustomizeEvent(page: String, params: Map<String, Any?>) {
            EventManager.trackCustomizeEvent(page, params, "", false)
        }

        fun trackParams(page: String, params: Map<String, Any?>) = trackCustomizeEvent(page, params)

        fun trackAction(page: String, action: String) = trackCustomizeEvent(page, mapOf("action" to action))

        fun trackResult(page: String, result: String) = trackCustomizeEvent(page, mapOf("result" to result))

        fun trackFailure(page: String, result: String, params: Map<String, Any?>) =
            trackCustomizeEvent(page, params + ("result" to result))
    }

    fun track(tag: String, event: TrackModel) {
        proceed(tag, event)
    }

    fun proceed(tag: String, data: Any?) {
        for (i in index until interceptors.size) {
            val interceptor = interceptors[i]
            if (interceptor.isLoggable(data)) {
                interceptor.log(tag, data, AnalyticsTracker(interceptors, i + 1))
                return
            }
        }
    }
}
