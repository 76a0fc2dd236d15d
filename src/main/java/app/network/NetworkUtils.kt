/*
 * Checks connectivity through ConnectivityManager and shows a short toast when there is none.
 */
package app.network

import ui.ToastUtils
import android.content.Context
import android.net.ConnectivityManager
import android.widget.Toast
import app.R

object NetworkUtils {

    /**
     * Returns true only when a toast was shown; a null context gives false with no toast, and the
     * text falls back to Network error when resources are null.
     */
    fun showNoNetworkToast(context: Context?): Boolean {
        context?.let {
            if (!isNetworkAvailable(it)) {
                ToastUtils.show(
                    Toast.makeText(
                        it,
                        it.resources?.getString(R.string.network_not_connected)
                            ?: "Network error", Toast.LENGTH_SHORT
                    )
                )
                return true
            }
        }
        return false
    }

    /**
     * 网络是否可用
     */
    fun isNetworkAvailable(context: Context?): Boolean {
        if (context != null) {
            val connectivityManager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            if (connectivityManager != null) {
                val activeNetworkInfo = connectivityManager.activeNetworkInfo
                // A missing active network, a null context or a null service counts as
                // unavailable.
                return activeNetworkInfo?.isAvailable ?: false
            }
        }
        return false
    }
}
