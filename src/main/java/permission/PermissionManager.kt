package permission

import android.Manifest
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts

interface PermissionCallback {
    fun onGranted(grantedList: List<*>)

    fun onDenied(deniedList: List<*>)

    fun onCancel()
}

/** Asks for runtime permissions and reports all granted, some denied, or the request cancelled. */
object PermissionManager {
    val loginPermissions = arrayOf(Manifest.permission.READ_PHONE_STATE)
    private var requests = 0

    fun requestPermissions(activity: ComponentActivity, callback: PermissionCallback, showRationale: Boolean, permissions: Array<String>) {
        var launcher: ActivityResultLauncher<Array<String>>? = null
        launcher = activity.activityResultRegistry.register("permissions_" + requests++, ActivityResultContracts.RequestMultiplePermissions()) { result ->
            launcher?.unregister()
            val denied = result.filterValues { !it }.keys.toList()
            when {
                result.isEmpty() -> callback.onCancel()
                denied.isEmpty() -> callback.onGranted(result.keys.toList())
                else -> callback.onDenied(denied)
            }
        }
        launcher.launch(permissions)
    }
}
