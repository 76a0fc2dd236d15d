package com.lanvaza.lib.track.interceptor

import com.lanvaza.lib.track.Interceptor
import com.lanvaza.lib.track.TrackKit
import com.lanvaza.lib.track.TrackModel
import tracking.AnalyticsTracker

/**
 * 缓存事件，满 batchSize 条或距上次上传超过 uploadIntervalMs 时按批（每批最多 batchSize 条）交给上传；
 * 其他 tag（"real_time"、"network_connection"）立即带着缓存一起上传。缓存超过 maxCacheSize 时丢弃最早的事件。
 */
class BatchInterceptor : Interceptor() {

    private val cache = ArrayList<TrackModel>()

    private var lastUploadTime = 0L

    override fun log(tag: String, data: Any?, tracker: AnalyticsTracker) {
        if (data !is TrackModel) return
        synchronized(cache) {
            cache.add(data)
            while (cache.size > TrackKit.maxCacheSize) cache.removeAt(0)
            val now = System.currentTimeMillis()
            if (tag == "interval_time" && cache.size < TrackKit.batchSize && now - lastUploadTime < TrackKit.uploadIntervalMs) return
            lastUploadTime = now
            while (cache.isNotEmpty()) {
                val batch = ArrayList(cache.take(TrackKit.batchSize))
                cache.subList(0, batch.size).clear()
                tracker.proceed(tag, batch)
            }
        }
    }
}
