package com.lanvaza.lib.track

import tracking.AnalyticsTracker

/**拦截器顶层类，默认允许所有日志通过*/
abstract class Interceptor {

    /**埋点记录接口，data为经过处理流动的数据*/
    abstract fun log(tag:String,
                     data:Any?, tracker: AnalyticsTracker)

    /**日志是否可以记录接口，可以根据参数 [data] 或者其他实例控制是否通过日志*/
    var isLoggable:(data:Any?)->Boolean = {true}
}
