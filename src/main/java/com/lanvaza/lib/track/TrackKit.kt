/*
 * Routes tracking events through one of two interceptor chains, each handed to its own
 * AnalyticsTracker. trackEvent uses the batched chain, and trackRealEvent refreshes Monitor and
 * then uses the real-time chain. Each chain gets its defaults on the first call only if its list
 * is still empty, so adding an interceptor before that call means the defaults are never added.
 * Setting application registers a network callback that keeps the offline flag. When connectivity
 * returns, that callback emits a network_connection event.
 */
package com.lanvaza.lib.track

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkRequest
import android.util.Log
import tracking.AnalyticsTracker
import tracking.Monitor
import app.network.NetworkUtils
import com.lanvaza.lib.track.interceptor.BatchInterceptor
import com.lanvaza.lib.track.interceptor.EnrichInterceptor
import com.lanvaza.lib.track.interceptor.EventFilterInterceptor
import com.lanvaza.lib.track.interceptor.FlowInterceptor
import com.lanvaza.lib.track.interceptor.RealTimeInterceptor
import com.lanvaza.lib.track.interceptor.UploadInterceptor
import java.util.concurrent.ConcurrentHashMap

/**
 * 埋点工具入口
 */
object TrackKit {

    /**是否为debug模式*/
    var debug: Boolean = false
    /**用户 ID*/
    var userId: String? = null
    /**是否离线*/
    private var offline: Boolean = false
    /**用户所属渠道*/
    var channel: String? = null
    /**用户所属app ID*/
    var appId: String? = null
    /**埋点使用的Instance，设置时注册网络状态回调*/
    var application: Application? = null
    set(value) {
        field = value
        value?.apply {
            val request = NetworkRequest.Builder().build()
            // offline starts true only if no network is available at this moment; this setter
            // never sets it back to false.
            if (!NetworkUtils.isNetworkAvailable(this))
                offline = true
            // The safe cast yields null when the service is missing, and then no callback is
            // registered.
            val cm = getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            cm?.registerNetworkCallback(request, networkCallbackImpl)
        }
    }
    /**埋点拦截器*/
    private val interceptors = mutableListOf<Interceptor>()
    /**
     * This is a separate list for the real-time chain, so the two chains never share interceptors.
     */
    private val realInterceptors = mutableListOf<Interceptor>()

    /**拦截器responsibility实例*/
    private val dispatcher = AnalyticsTracker(interceptors)
    /**
     * Each dispatcher is built from its own list object.
     */
    private val realDispatcher = AnalyticsTracker(realInterceptors)

    /**缓存最大长度*/
    var maxCacheSize: Int = 50
    /**每批次上传限制*/
    var batchSize: Int = 20
    /**上传间隔*/
    var uploadIntervalMs: Long = 1L
    /**访问失败重试次数*/
    var maxRetries: Int = 3

    /** 网络状态回调，只创建一次*/
    private val networkCallbackImpl: NetworkCallbackImpl by lazy {
        // Being lazy, every registration gets this one instance.
        NetworkCallbackImpl()
    }

    /** 所有事件附加字段*/
    private val commonParams: ConcurrentHashMap<String, Any> by lazy {
        ConcurrentHashMap()
    }

    class NetworkCallbackImpl : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            // runCatching swallows any exception from the super call, so the offline handling
            // below still runs.
            runCatching {
                super.onAvailable(network)
            }
            if (debug)
                Log.i("Interceptor", "The network is available")
            // The event fires only on an offline-to-online transition, so repeated onAvailable
            // calls while online emit nothing.
            if (offline) {
                //内部做了重置
                offline = false
                // The event goes through the batched chain, which installs its defaults if that
                // chain is empty.
                trackEvent("network_connection", TrackModel("network_connection"))
            }
        }

        override fun onLost(network: Network) {   //当网络丢失时回调此方法
            runCatching {
                super.onLost(network)
            }
            if (debug)
                Log.e("Interceptor", "The network has been disconnected")
            // Setting this arms the next onAvailable to emit a network_connection event.
            offline = true
        }

        override fun onUnavailable() { //当网络不可用时回调此方法
            runCatching {
                super.onUnavailable()
            }
            if (debug)
                Log.e("Interceptor", "The network is unavailable")
            offline = true
        }
    }

    /**
     * 实际埋点功能接口
     */
    fun trackRealEvent(tag: String, event: TrackModel) {
        // If any real interceptor was added beforehand, the defaults below are skipped entirely.
        if (realInterceptors.size < 1)
            initRealInterceptors()
        //刷新Monitor数据
        Monitor.refresh()
        realDispatcher.track(tag, event)
    }

    /**
     * 便捷埋点接口
     */
    fun trackEvent(tag:String,event: TrackModel){
        if (interceptors.size < 1)
            initInterceptors()
        dispatcher.track(tag,event)
    }

    /**
     * 添加埋点拦截器
     */
    fun addInterceptor(i : Interceptor, index: Int = interceptors.size, condition : (data:Any?)->Boolean = {true}) {
        //注意, 该处指定的condition会覆盖现有的condition
        i.isLoggable = condition
        // index defaults to the end, so the interceptor is appended; an index outside 0..size
        // throws IndexOutOfBoundsException.
        interceptors.add(index,i)
    }

    /**
     * This mirrors addInterceptor for the real-time chain, and it also replaces the interceptor's
     * existing condition.
     */
    fun addRealInterceptor(i : Interceptor, index: Int = realInterceptors.size, condition : (data:Any?)->Boolean = {true}) {
        //注意, 该处指定的condition会覆盖现有的condition
        i.isLoggable = condition
        realInterceptors.add(index, i)
    }

    /** 便捷添加公共字段*/
    fun putCommonParam(key: String, value: Any) {
        // A later put with the same key replaces the earlier value.
        commonParams[key] = value
    }

    /** 所有公共字段；JVM 名避开 commonParams 委托属性的私有 getter*/
    @JvmName("commonParamsMap")
    fun getCommonParams(): Map<String, Any> = commonParams

    private fun initRealInterceptors() {
        // The real-time chain is filter, enrich, real-time, upload; it has no flow or batching
        // step.
        addRealInterceptor(EventFilterInterceptor())
        addRealInterceptor(EnrichInterceptor())
        addRealInterceptor(RealTimeInterceptor())
        addRealInterceptor(UploadInterceptor())

    }

    private fun initInterceptors() {
        // Interceptors are added in this order, so flow runs first and batching runs before
        // upload.
        addInterceptor(FlowInterceptor())
        addInterceptor(EventFilterInterceptor())
        addInterceptor(EnrichInterceptor())
        addInterceptor(BatchInterceptor())
        addInterceptor(UploadInterceptor())
    }
}
