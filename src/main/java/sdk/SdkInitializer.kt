package sdk

import android.app.Application
import com.facebook.FacebookSdk
import com.facebook.appevents.AppEventsLogger

/**
 * Facebook SDK 初始化：AppEventsLogger.newLogger 要求 SDK 已初始化。
 * App id 和 client token 来自 manifest 的 com.facebook.sdk.ApplicationId / com.facebook.sdk.ClientToken。
 */
object SdkInitializer {

    fun init(app: Application) {
        FacebookSdk.sdkInitialize(app)
        AppEventsLogger.activateApp(app)
    }
}
