package util;

import android.util.Log;

/** The SDK's error logger. */
public class ProtocolTextHolder {
    public static void logError(String message) {
        Log.e("LivenessSDK", String.valueOf(message));
    }
}
