/*
 * Holds the SDK's process-wide settings as static fields and offers its setup and query entry
 * points. Both init routes end in initSdk, which rejects an empty market alias before it
 * initializes AppHolder and RiskInfoSink and clears the callback. getCameraId and isLibraryEnabled
 * then read AppHolder.initialized. Getters such as getResultPictureSize fall back to RiskInfoSink
 * or fixed defaults when a setting is 0.
 */
package aai.v2liveness;

import common.DebugLogger;
import common.CameraUtils;

import aai.v2liveness.enums.VideoQuality;

import ai.advance.liveness.lib.Market;

import android.app.Application;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.AppHolder;

public class GuardianLivenessDetectionSDK extends AppHolder {
    /**
     * setDetectionTypes replaces this with an Arrays.asList view, which throws
     * UnsupportedOperationException on add or remove.
     */
    public static List detectionTypes;
    public static int auditImageWidth = 480;
    public static boolean shuffleTypes;
    public static int resultPictureSize = 0;
    public static long actionTimeLimitMs = 10000;
    public static boolean capturePictureQueue = false;
    public static int defaultCameraId = CameraUtils.getFrontCameraId();
    public static boolean initialized2 = false;
    public static int auditImageQuality = 30;
    public static boolean recordVideoEnabled = false;
    public static RecordVideoStage recordStage = RecordVideoStage.FULL_PROCESS;
    public static boolean ready = false;
    public static int videoDuration = 60;
    public static VideoQuality videoQuality = VideoQuality.MIDDLE;

    static {
        detectionTypes = new ArrayList();
    }

    /**
     * Uses static key authentication with logging off.
     */
    public static void init(Application context, String key, String secret, Market market) {
        initStaticKey(context, key, secret, market, false);
    }

    /**
     * Logs the deprecation warning on every call, then passes the Market's alias on.
     */
    public static void initStaticKey(Application context, String key, String secret, Market market, boolean enableLog) {
        DebugLogger.log("Static key authentication method is not secure, we will no longer support this authentication method in the future, please use license authentication method as soon as possible.");
        initSdk(context, key, secret, market.getAlias(), enableLog);
    }

    public static boolean isReady() {
        return ready;
    }

    /**
     * Returns the same string as getVersionName. initSdk also passes it to RiskInfoSink.
     */
    public static String getVersion() {
        return "2.2.1";
    }

    public static int getCameraId() {
        // Before AppHolder is initialized, this falls back to CameraUtils.getFrontCameraId(),
        // read once when the class loads.
        if (AppHolder.initialized) {
            return ImageEncoder.getCameraId();
        }
        return defaultCameraId;
    }

    public static String getVersionName() {
        return "2.2.1";
    }

    /**
     * A null or empty market throws before anything is initialized. key and secret are trimmed, so
     * a null one throws NullPointerException after AppHolder.init has already run.
     */
    public static void initSdk(Application context, String key, String secret, String market, boolean enableLog) {
        if (TextUtils.isEmpty(market)) {
            throw new RuntimeException("Market alias can not be empty!");
        }
        AppHolder.init(context);
        RiskInfoSink.init(key.trim(), secret.trim(), getVersion(), context.getPackageName(), market, "release", enableLog);
        SdkCallbackHolder.setCallback(null);
    }

    /**
     * Only stores the shuffle flag; no shuffling happens here.
     */
    public static void setDetectionTypes(boolean shuffle, Detector.DetectionType... types) {
        shuffleTypes = shuffle;
        detectionTypes = Arrays.asList(types);
    }

    public static boolean isLibraryEnabled() {
        return AppHolder.initialized;
    }

    public static int getResultPictureSize() {
        int val = resultPictureSize;
        // A resultPictureSize of 0 means unset: use RiskInfoSink's value, and if that is also 0, use
        // 600.
        if (val == 0) {
            val = RiskInfoSink.getResultPictureSize();
        }
        if (val == 0) {
            return 600;
        }
        return val;
    }

    public static void setDebug(boolean enable) {
        RiskInfoSink.setDebugEnabled(enable);
    }

    public static String getSdkInfo() {
        return RiskInfoSink.getSdkInfo();
    }

    public enum DetectionLevel {
        EASY,
        NORMAL,
        HARD
    }

    public static boolean isDeviceSupported() {
        boolean supported = false;
        // Support needs the native library loaded and a camera with the SDK's camera id. A
        // failed check also records DEVICE_NOT_SUPPORT in the cache.
        if (LivenessJNI.isNativeLoaded() && CameraUtils.getCameraInfo(getCameraId()) != null) {
            supported = true;
        }
        if (!supported) {
            LivenessBitmapCache.setFailureCode(FailureCode.DEVICE_NOT_SUPPORT);
        }
        return supported;
    }
}
