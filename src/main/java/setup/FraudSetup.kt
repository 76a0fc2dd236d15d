package setup

import android.app.Application

/** Sets up the anti-fraud fingerprint once the app has started. */
object FraudSetup {
    fun initialize(app: Application) {
        fraud.DeviceFingerprint.init(app)
    }
}
