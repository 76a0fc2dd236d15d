package permission

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/** The outcome of a runtime permission request. */
interface PermissionCallback {
    fun onGranted()

    fun onDenied(permissions: List<String>)

    fun onNeverAskAgain(permissions: List<String>)
}

/** Asks for runtime permissions: granted ones answer at once, else the system dialog's answer is given. */
object PermissionHelper {
    fun cameraPermissions(): Array<String> = arrayOf(Manifest.permission.CAMERA)

    val loginPermissions = arrayOf(Manifest.permission.READ_PHONE_STATE)

    fun requestPermissions(activity: Activity, callback: PermissionCallback, showRationale: Boolean, permissions: Array<String>) {
        val missing = permissions.filter { ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED }
        if (missing.isEmpty()) return callback.onGranted()
        val asker = Asker().also { it.callback = callback }
        (activity as FragmentActivity).supportFragmentManager.beginTransaction().add(asker, "PermissionHelper").commitNow()
        @Suppress("DEPRECATION")
        asker.requestPermissions(missing.toTypedArray(), 1)
    }

    /** Receives the system dialog's answer for one request, then leaves. */
    class Asker : Fragment() {
        var callback: PermissionCallback? = null

        @Deprecated("Deprecated in Java")
        override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
            parentFragmentManager.beginTransaction().remove(this).commit()
            val denied = permissions.filterIndexed { i, _ -> grantResults.getOrNull(i) != PackageManager.PERMISSION_GRANTED }
            when {
                denied.isEmpty() -> callback?.onGranted()
                denied.any { !shouldShowRequestPermissionRationale(it) } -> callback?.onNeverAskAgain(denied)
                else -> callback?.onDenied(denied)
            }
        }
    }
}
