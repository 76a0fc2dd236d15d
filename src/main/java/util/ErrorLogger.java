package util;

import android.util.Log;

/** The SDK's error logger. */
public class ErrorLogger {
    public static void logError(String message) {
        Log.e("LivenessSDK", String.valueOf(message));
    }
}
