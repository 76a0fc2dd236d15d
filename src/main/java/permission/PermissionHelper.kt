package permission

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

/** The outcome of a runtime permission request. */
interface PermissionCallback {
    fun onGranted()

    fun onDenied(permissions: List<String>)

    fun onNeverAskAgain(permissions: List<String>)
}

/**
 * Asks for runtime permissions: granted ones answer at once; otherwise the system dialog is shown and the
 * answer is given once the activity passes its result to [onRequestPermissionsResult].
 */
object PermissionHelper {
    private const val REQUEST_CODE = 0x2222
    private var pending: PermissionCallback? = null

    fun cameraPermissions(): Array<String> = arrayOf(Manifest.permission.CAMERA)

    fun requestPermissions(activity: Activity, callback: PermissionCallback, showRationale: Boolean, permissions: Array<String>) {
        val missing = permissions.filter { ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED }
        if (missing.isEmpty()) return callback.onGranted()
        pending = callback
        ActivityCompat.requestPermissions(activity, missing.toTypedArray(), REQUEST_CODE)
    }

    fun onRequestPermissionsResult(activity: Activity, requestCode: Int, permissions: Array<out String>, results: IntArray) {
        val callback = pending ?: return
        if (requestCode != REQUEST_CODE) return
        pending = null
        val denied = permissions.filterIndexed { i, _ -> results.getOrNull(i) != PackageManager.PERMISSION_GRANTED }
        when {
            denied.isEmpty() -> callback.onGranted()
            denied.any { !ActivityCompat.shouldShowRequestPermissionRationale(activity, it) } -> callback.onNeverAskAgain(denied)
            else -> callback.onDenied(denied)
        }
    }
}
