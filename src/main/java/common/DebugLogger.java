package common;

import android.util.Log;

/** The SDK's debug logger. */
public class DebugLogger {
    public static void log(String message) {
        Log.d("LivenessSDK", String.valueOf(message));
    }
}
