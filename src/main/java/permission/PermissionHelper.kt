/*
 * Runs Android runtime permission requests in two styles. In the callback style, a headless
 * fragment (Asker or RequestFragment) is added to the activity and calls requestPermissions. It
 * turns the answer into onGranted, onDenied or onNeverAskAgain and then removes itself. In the
 * lambda style (request, requestPermissions with a lambda, requestLoanPermissions), ActivityCompat
 * is asked for just the missing permissions and the lambda runs at once, without waiting for the
 * user. PermissionGroups holds the permission lists, PermissionTracker logs agree and reject
 * events, and InstructionsAdapter exposes the loan list.
 */
package permission

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import android.os.Build
import androidx.core.app.ActivityCompat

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
        // Keeps only the permissions not yet granted; when none remain, onGranted runs at once and
        // no fragment is added.
        val missing = permissions.filter { ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED }
        if (missing.isEmpty()) return callback.onGranted()
        // The Asker is attached with commitNow before requestPermissions is called on it, because
        // a fragment not yet attached to an activity cannot request permissions. Request code 1 is
        // only ever seen by this fragment.
        val asker = Asker().also { it.callback = callback }
        (activity as FragmentActivity).supportFragmentManager.beginTransaction().add(asker, "PermissionHelper").commitNow()
        @Suppress("DEPRECATION")
        asker.requestPermissions(missing.toTypedArray(), 1)
    }

    /** Receives the system dialog's answer for one request, then leaves. */
    class Asker : Fragment() {
        /**
         * Null until requestPermissions sets it, so each report below goes through a null-safe
         * call.
         */
        var callback: PermissionCallback? = null

        @Deprecated("Deprecated in Java")
        override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
            // The fragment removes itself before reporting, so each Asker serves exactly one
            // request.
            parentFragmentManager.beginTransaction().remove(this).commit()
            // A permission counts as denied when its result entry is missing or not
            // PERMISSION_GRANTED. For example, results [GRANTED] for two permissions deny the
            // second one.
            val denied = permissions.filterIndexed { i, _ -> grantResults.getOrNull(i) != PackageManager.PERMISSION_GRANTED }
            when {
                denied.isEmpty() -> callback?.onGranted()
                // If any denied permission has no rationale to show, the whole denied list goes to
                // onNeverAskAgain; otherwise it goes to onDenied.
                denied.any { !shouldShowRequestPermissionRationale(it) } -> callback?.onNeverAskAgain(denied)
                else -> callback?.onDenied(denied)
            }
        }
    }

    // asks and goes on whatever the answer (the callers proceed at once)
    private fun missing(activity: Activity, perms: List<String>) =
        perms.filter { ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED }

    /**
     * Returns without calling onDone when the fragment is not attached to an activity.
     */
    fun request(perms: List<String>, fragment: Fragment, onDone: () -> Unit) {
        val activity = fragment.activity ?: return
        val ask = missing(activity, perms)
        // Asks for just the missing permissions under code 100. onDone runs right after, before
        // the user answers, and also when nothing was missing.
        if (ask.isNotEmpty()) ActivityCompat.requestPermissions(activity, ask.toTypedArray(), 100)
        onDone()
    }

    fun requestPermissions(perms: List<String>, activity: Activity, onDone: () -> Unit) {
        val ask = missing(activity, perms)
        // Same as request, but with the activity given directly and request code 102.
        if (ask.isNotEmpty()) ActivityCompat.requestPermissions(activity, ask.toTypedArray(), 102)
        onDone()
    }

    /**
     * Calendar read and write are asked together, since writing a reminder also needs reading.
     */
    fun calendarPermissions() = listOf(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)

    /**
     * Checks against the application instance, so no activity is needed. Returns the permissions
     * not yet granted in their given order, or an empty list when all are granted.
     */
    fun getDeniedPermissions(perms: List<String>): List<String> = perms.filter {
        ContextCompat.checkSelfPermission(com.lanvaza.vn.commonres.base.BaseApplicationFramework.getInstance(), it) != PackageManager.PERMISSION_GRANTED
    }

    /** Asks for [perms]; the user's answer comes to [callback] (through a headless fragment of the activity). */
    fun requestPermissions(activity: Activity, callback: PermissionCallback, showRationale: Boolean, perms: List<String>) {
        // The activity must be a FragmentActivity, or the cast throws ClassCastException.
        val fm = (activity as androidx.fragment.app.FragmentActivity).supportFragmentManager
        // Unlike the array overload, this adds the fragment even when everything is already
        // granted. commitNow runs RequestFragment's onCreate, which makes the request, before
        // returning.
        fm.beginTransaction().add(RequestFragment(perms, callback), "permission_request").commitNow()
    }

    /**
     * Because every parameter has a default, there is a no-argument constructor the framework can
     * use to recreate the fragment. A recreated fragment has no permissions and no callback.
     */
    class RequestFragment(private val perms: List<String> = emptyList(), private val callback: PermissionCallback? = null) : Fragment() {
        override fun onCreate(savedInstanceState: android.os.Bundle?) {
            super.onCreate(savedInstanceState)
            // Asks as soon as the fragment is created, under request code 104.
            @Suppress("DEPRECATION") requestPermissions(perms.toTypedArray(), 104)
        }

        @Deprecated("Deprecated in Java")
        override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
            // commitAllowingStateLoss lets the removal go through even after the activity has
            // saved its state.
            parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
            val denied = permissions.filterIndexed { i, _ -> grantResults.getOrNull(i) != PackageManager.PERMISSION_GRANTED }
            // Uses the same rule as Asker, with the denied list handed over as a mutable copy.
            if (denied.isEmpty()) callback?.onGranted()
            else if (denied.any { !shouldShowRequestPermissionRationale(it) }) callback?.onNeverAskAgain(denied.toMutableList())
            else callback?.onDenied(denied.toMutableList())
        }
    }

    /** The permissions a loan application needs (camera for liveness, contacts, calendar reminder, location). */
    fun requestLoanPermissions(activity: Activity, onGranted: () -> Unit) {
        // Asks under code 101 for whichever of the five loan permissions are not granted.
        // onGranted runs immediately after, whether or not the user grants them.
        val ask = missing(activity, PermissionGroups.loanPermissions())
        if (ask.isNotEmpty()) ActivityCompat.requestPermissions(activity, ask.toTypedArray(), 101)
        onGranted()
    }
}

object PermissionGroups {
    /**
     * Empty below API 33, where POST_NOTIFICATIONS is not a runtime permission.
     */
    fun notificationPermission(): List<String> =
        if (Build.VERSION.SDK_INT >= 33) listOf(Manifest.permission.POST_NOTIFICATIONS) else emptyList()

    fun extraPermissions(): List<String> = listOf(Manifest.permission.READ_SMS)

    fun devicePermissions(): List<String> = listOf(Manifest.permission.READ_PHONE_STATE)

    /**
     * Camera, contacts, calendar read and write, and coarse location, in that order.
     */
    fun loanPermissions(): List<String> = listOf(Manifest.permission.CAMERA, Manifest.permission.READ_CONTACTS,
        Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR, Manifest.permission.ACCESS_COARSE_LOCATION)
}

object PermissionTracker {
    /**
     * Each call logs one fixed event name through EventManager.
     */
    fun agreed() = app.analytics.EventManager.trackEvent("Permission_agree")
    fun rejected() = app.analytics.EventManager.trackEvent("Permission_reject")
}

/** The permissions the application steps ask for. */
object InstructionsAdapter {
    /**
     * A getter, so every read builds a fresh list from PermissionGroups.
     */
    val instructions: List<String> get() = PermissionGroups.loanPermissions()
}

