/*
 * Holds the network state seen at the last refresh; without a TrackKit application, refresh keeps
 * the old value.
 */
package tracking

import com.lanvaza.lib.track.TrackKit
import app.network.NetworkUtils

/**埋点监控数据：实时事件上报前刷新*/
object Monitor {

    /**最近一次刷新时网络是否可用*/
    var online: Boolean = true
        private set

    fun refresh() {
        TrackKit.application?.let { online = NetworkUtils.isNetworkAvailable(it) }
    }
}
