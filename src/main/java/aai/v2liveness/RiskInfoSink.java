/*
 * Holds the SDK's settings in static fields shared across the process. init stores the credentials
 * and log flag, which beginDetection later hands to the licence check. The sampling fields keep
 * their initial values unless other code assigns them. prepare marks a report as running, and
 * buildRecord packs the given app and device values with getSdkInfo into a JSON string and then
 * clears that flag. The thread and queue getters return the constant 1.
 */
package aai.v2liveness;

import android.content.Context;

import org.json.JSONObject;

/**
 * The SDK's credentials and settings, as given to GuardianLivenessDetectionSDK.initSdk. The
 * sampling and queue settings keep their defaults: nothing tunes them without a licence.
 */
public class RiskInfoSink {
    public static String key;
    public static String secret;
    public static String sdkVersion;
    public static String packageName;
    public static String market;
    public static String buildType;
    public static boolean logEnabled;
    public static boolean debugEnabled;
    /**
     * Returned as-is by getResultPictureSize; nothing here changes it from 0.
     */
    public static int resultPictureSize = 0;
    public static boolean running;
    public static GuardianLivenessDetectionSDK.DetectionLevel detectionLevel = GuardianLivenessDetectionSDK.DetectionLevel.NORMAL;
    public static boolean cropSampling = false;
    /**
     * A window of 0 and the mouth and blink interval and count defaults below are what readers get
     * unless other code sets these fields.
     */
    public static long mouthWindow = 0;
    public static int mouthFrameInterval = 3;
    public static int mouthMinCount = 3;
    public static int mouthMaxCount = 5;
    public static long blinkWindow = 0;
    public static int blinkFrameInterval = 3;
    public static JSONObject extraParams = new JSONObject();

    /**
     * Only the credentials and log flag change here, so calling init again overwrites them and
     * leaves every other setting as it was.
     */
    public static void init(String key, String secret, String sdkVersion, String packageName, String market, String buildType, boolean enableLog) {
        RiskInfoSink.key = key;
        RiskInfoSink.secret = secret;
        RiskInfoSink.sdkVersion = sdkVersion;
        RiskInfoSink.packageName = packageName;
        RiskInfoSink.market = market;
        RiskInfoSink.buildType = buildType;
        RiskInfoSink.logEnabled = enableLog;
    }

    public static int getResultPictureSize() {
        return resultPictureSize;
    }

    public static void setDebugEnabled(boolean enabled) {
        debugEnabled = enabled;
    }

    /**
     * JSONObject.put with a null value removes the key, so any credential field not set yet is
     * simply absent from this JSON.
     */
    public static String getSdkInfo() {
        JSONObject info = new JSONObject();
        try {
            info.put("sdkVersion", sdkVersion);
            info.put("packageName", packageName);
            info.put("market", market);
            info.put("buildType", buildType);
        } catch (Exception ignore) {
        }
        return info.toString();
    }

    public static boolean isRunning() {
        return running;
    }

    /** A report can be made only after init has given the SDK its key. */
    public static boolean isAvailable() {
        // Checks only for null, so an empty key still counts as available.
        return key != null;
    }

    public static void prepare() {
        running = true;
    }

    /**
     * An error while filling the record is swallowed, and the partial record is still returned.
     */
    public static String buildRecord(String appId, String appKey, String wifiId, String extras, long location, long lastReportTime) {
        JSONObject record = new JSONObject();
        try {
            record.put("appId", appId);
            record.put("appKey", appKey);
            record.put("wifiId", wifiId);
            record.put("extras", extras);
            record.put("location", location);
            record.put("lastReportTime", lastReportTime);
            record.put("sdkInfo", getSdkInfo());
        } catch (Exception ignore) {
        }
        // Clears the flag that prepare set, even if filling the record failed.
        running = false;
        return record.toString();
    }

    public static GuardianLivenessDetectionSDK.DetectionLevel getDetectionLevel() {
        return detectionLevel;
    }

    public static boolean isCropSamplingEnabled() {
        return cropSampling;
    }

    public static long getMouthWindow() {
        return mouthWindow;
    }

    public static int getMouthFrameInterval() {
        return mouthFrameInterval;
    }

    public static int getMouthMinCount() {
        return mouthMinCount;
    }

    public static int getMouthMaxCount() {
        return mouthMaxCount;
    }

    public static long getBlinkWindow() {
        return blinkWindow;
    }

    public static int getBlinkFrameInterval() {
        return blinkFrameInterval;
    }

    public static boolean isLogEnabled() {
        return logEnabled;
    }

    /**
     * Returns the shared object itself, so any change a caller makes to it is seen by every later
     * reader.
     */
    public static JSONObject getExtraParams() {
        return extraParams;
    }

    public static int getPreProcessThreadCount() {
        return 1;
    }

    public static int getPreProcessQueueSize() {
        return 1;
    }

    public static int getYuvQueueSize() {
        return 1;
    }

    /**
     * The app id reported here is the package name given to init.
     */
    public static String getAppId() {
        return packageName;
    }
}
