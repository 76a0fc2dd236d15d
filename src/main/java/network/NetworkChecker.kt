package network

import android.content.Context
import android.net.ConnectivityManager

object NetworkChecker {

    /**网络是否可用：没有活动网络视为不可用*/
    fun isOnline(context: Context): Boolean {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
        return connectivityManager.activeNetworkInfo?.isAvailable ?: false
    }
}
