/*
 * init hashes device identifiers into a hex string that getBlackBox returns, empty until init
 * runs.
 */
package fraud

import android.app.Application
import android.os.Build
import android.provider.Settings
import java.security.MessageDigest

/** The device fingerprint ("black box") sent with the anti-fraud report. */
object DeviceFingerprint {
    private var blackBox = ""

    fun init(app: Application) {
        val androidId = Settings.Secure.getString(app.contentResolver, Settings.Secure.ANDROID_ID) ?: ""
        val raw = listOf(androidId, Build.MANUFACTURER, Build.MODEL, Build.FINGERPRINT, app.packageName).joinToString("|")
        // SHA-256 gives 32 bytes, each written as two lowercase hex digits: 64 characters.
        blackBox = MessageDigest.getInstance("SHA-256").digest(raw.toByteArray()).joinToString("") { "%02x".format(it) }
    }

    fun getBlackBox(): String = blackBox
}
