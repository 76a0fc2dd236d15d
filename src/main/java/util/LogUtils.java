package util;

import android.util.Log;

/** The SDK's logger for messages meant for the integrating developer. */
public class LogUtils {
    public static void error(String message) {
        Log.e("LivenessSDK", String.valueOf(message));
    }

    public static void warning(String message) {
        Log.w("LivenessSDK", String.valueOf(message));
    }
}
