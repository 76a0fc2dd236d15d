package aai.v2liveness;

import aai.v2liveness.impl.LivenessCallback;

/** The SDK-wide callback; init clears it. */
public class SdkCallbackHolder {
    public static LivenessCallback callback;

    public static void setCallback(LivenessCallback callback) {
        SdkCallbackHolder.callback = callback;
    }
}
