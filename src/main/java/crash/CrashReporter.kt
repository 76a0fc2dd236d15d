/*
 * Sends caught throwables to Firebase Crashlytics as non-fatal reports, through one lazily created
 * shared instance.
 */
package crash

import com.google.firebase.crashlytics.FirebaseCrashlytics

/**崩溃/异常上报（Firebase Crashlytics）*/
class CrashReporter private constructor() {

    companion object {
        val instance: CrashReporter by lazy { CrashReporter() }
    }

    fun report(throwable: Throwable) {
        FirebaseCrashlytics.getInstance().recordException(throwable)
    }
}
