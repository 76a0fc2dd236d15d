/*
 * Runs one liveness session. beginDetection checks the licence on a new thread, and only a granted
 * licence sets the token, authorized and the first action type. processFrame then passes each
 * camera frame to the native model and turns its verdict into listener calls. Before the face is
 * captured, frames only report warnings. The FACECAPTURE verdict starts the first action's clock;
 * after that each frame is checked against timeoutMs, collected and counted down, and
 * OK_ACTIONDONE asks the listener for the next type. A null currentType makes processFrame discard
 * frames, and DONE, fail, finishDetection and shutdown all set it.
 */
package aai.v2liveness;

import aai.v2liveness.http.LicenseService;
import aai.v2liveness.http.entity.ResultEntity;

import android.app.Activity;
import android.graphics.ImageFormat;
import android.graphics.YuvImage;
import android.hardware.Camera;

import common.DebugLogger;

/**
 * The detection engine. beginDetection first asks the vendor's licence service; only a granted
 * licence starts detection. Each camera frame then goes through the native model (LivenessJNI),
 * and its verdict drives the DetectionListener: preparation until the face is captured, then one
 * action after another within the time limit.
 */
public class Detector {
    /**
     * Every stage, frame count, model timing and outcome of the session is recorded through this
     * object.
     */
    public LivenessMetrics businessEvent;
    /**
     * Set only in the constructor: 0 on a supported device, -1 otherwise.
     */
    public int initStatus;
    public Activity activity;
    public long timeoutMs;
    /**
     * These four are written on the licence thread in beginDetection or by shutdown, and read on
     * the camera thread for each frame, so each is volatile.
     */
    public volatile DetectionListener listener;
    public volatile DetectionType currentType;
    public volatile boolean authorized;
    public volatile String authToken;
    /**
     * Passed to the native model on each frame; false means the session is still in preparation.
     */
    public boolean faceCaptured;
    /**
     * Time the current action began; the countdown is timeoutMs minus the time elapsed since this
     * value.
     */
    public long actionStartTime;
    /**
     * Counts only frames the model gave a usable verdict for, not discarded ones.
     */
    public int detectedFrames;
    /**
     * The camera's sensor orientation in degrees; it travels with each LivenessFrame so images can
     * later be turned upright.
     */
    public int frameRotation;
    public final FrameCollector frameCollector = new FrameCollector();

    public Detector(Activity activity) {
        this.activity = activity;
        this.businessEvent = new LivenessMetrics(activity);
        this.businessEvent.recordEvent(LivenessStage.BEFORE_INIT.name());
        // -1: no native model or no camera, the view reports DEVICE_NOT_SUPPORT.
        this.initStatus = GuardianLivenessDetectionSDK.isDeviceSupported() ? 0 : -1;
        // Without camera info the frames are treated as unrotated.
        Object info = common.CameraUtils.getCameraInfo(GuardianLivenessDetectionSDK.getCameraId());
        this.frameRotation = info == null ? 0 : ((Camera.CameraInfo) info).orientation;
    }

    /** 0 (never set by the view) means the SDK's action time limit. */
    public void setTimeout(long timeoutMs) {
        // For example, setTimeout(0) or setTimeout(-5) both fall back to the SDK's action time
        // limit, while 8000 is kept as 8000.
        this.timeoutMs = timeoutMs > 0 ? timeoutMs : GuardianLivenessDetectionSDK.actionTimeLimitMs;
    }

    public void setDetectionListener(DetectionListener listener) {
        this.listener = listener;
    }

    /**
     * Runs the licence check off the calling thread; the result goes to the listener's
     * onDetectionResult, and a granted licence also starts detection with the given type.
     */
    public void beginDetection(final DetectionType type, final DetectionListener detectionListener) {
        // The listener is stored before the thread starts, so the thread reads whatever listener
        // is current when the licence answer arrives.
        this.listener = detectionListener;
        this.businessEvent.markCameraStart();
        this.businessEvent.recordEvent(LivenessStage.AUTH_START.name());
        new Thread(new Runnable() {
            public void run() {
                ResultEntity auth;
                try {
                    // Blocking network call, so it runs on its own thread rather than the
                    // caller's.
                    auth = LicenseService.authenticate(RiskInfoSink.key, RiskInfoSink.secret, RiskInfoSink.sdkVersion, RiskInfoSink.packageName, RiskInfoSink.market, RiskInfoSink.buildType);
                } catch (Exception e) {
                    handleException(e);
                    // A thrown call becomes a failed result with code NO_RESPONSE; String.valueOf
                    // turns a null exception message into the text "null".
                    auth = new ResultEntity(false, "NO_RESPONSE", String.valueOf(e.getMessage()));
                }
                businessEvent.recordEvent(LivenessStage.AUTH_END.name());
                // The listener is read once, so a shutdown that clears it cannot cause a null call
                // between the check and the calls.
                DetectionListener l = listener;
                if (!auth.success) {
                    businessEvent.recordCompareFailed(auth.code);
                    // Stored so that fetchResult can still report this code and message when no
                    // token was granted.
                    LivenessBitmapCache.setResultCode(auth.code);
                    LivenessBitmapCache.setErrorMessage(auth.message);
                    if (l != null) {
                        l.onDetectionResult(false, auth.code, auth.message);
                    }
                    return;
                }
                // On success the message carries the session token that fetchResult later sends.
                authToken = auth.message;
                authorized = true;
                currentType = type;
                faceCaptured = false;
                businessEvent.recordEvent(LivenessStage.DETECTION_START.name());
                if (l != null) {
                    l.onDetectionResult(true, auth.code, auth.message);
                    l.onDetectionStarted();
                }
            }
        }).start();
    }

    /**
     * Runs on the camera thread for each preview frame in NV21; every frame is counted, and frames
     * that cannot be judged are counted as discarded.
     */
    public void processFrame(byte[] nv21, Camera.Size size) {
        businessEvent.incrementCameraFrame();
        DetectionListener l = this.listener;
        DetectionType type = this.currentType;
        // Frames are dropped before the licence is granted, after the listener is cleared, once
        // detection has ended, or when the size is unknown.
        if (!authorized || l == null || type == null || size == null) {
            businessEvent.incrementDiscardFrame();
            return;
        }
        try {
            long start = System.currentTimeMillis();
            DetectionResult result = new DetectionResult();
            // The native model receives the action as the enum's ordinal, so reordering
            // DetectionType changes what the model is asked to check.
            result.parseResponse(LivenessJNI.detect(nv21, size.width, size.height, type.ordinal(), faceCaptured));
            int modelCost = (int) (System.currentTimeMillis() - start);
            // A missing response or an unknown warn code (fromValue returns null) discards the
            // frame without touching the session state.
            if (result.response == null || result.warnCode == null) {
                businessEvent.incrementDiscardFrame();
                return;
            }
            LivenessFrame frame = new LivenessFrame(LivenessJNI.toRgba(nv21, size.width, size.height), size.width, size.height, new YuvImage(nv21, ImageFormat.NV21, size.width, size.height, null), frameRotation);
            frame.faceResult = result.faceInfo;
            detectedFrames++;
            businessEvent.recordModelCost(modelCost, detectedFrames, (int) (System.currentTimeMillis() - start));
            businessEvent.onFrameResult(frame, result, true);
            DetectionEvent event = new DetectionEvent(result.warnCode);
            long now = System.currentTimeMillis();
            // Preparation phase: only FACECAPTURE moves on, and the capture frame itself still
            // gets its warning update.
            if (!faceCaptured) {
                if (result.warnCode == WarnCode.FACECAPTURE) {
                    faceCaptured = true;
                    // The action clock starts at capture, not at the licence grant, so preparation
                    // time never counts toward the timeout.
                    startAction(type, now);
                    businessEvent.recordPrepareDuration();
                    l.onFaceCaptured();
                }
                l.onWarnUpdate(event);
                return;
            }
            // For example, with timeoutMs 10000, actionStartTime 1000 and now 12000, remaining is
            // -1000 and the session fails with TIMEOUT.
            long remaining = timeoutMs - (now - actionStartTime);
            if (remaining <= 0) {
                fail(DetectionFailedType.TIMEOUT, l);
                return;
            }
            businessEvent.collectFrameData(frame, result);
            frameCollector.collectFrame(frame, result, type);
            l.onCountdownTick(remaining);
            l.onWarnUpdate(event);
            // The listener decides what comes next: DONE stops frame processing, and any other
            // type restarts the clock for that action.
            if (result.warnCode == WarnCode.OK_ACTIONDONE) {
                businessEvent.finishDetectionRound();
                DetectionType next = l.nextDetectionType(event);
                if (next == DetectionType.DONE) {
                    currentType = null;
                } else {
                    startAction(next, now);
                }
            }
        } catch (Exception e) {
            // A failing frame is logged and recorded, but the session goes on with the next frame.
            handleException(e);
        }
    }

    /**
     * Switches the action and restarts its countdown in both this detector and the metrics.
     */
    public final void startAction(DetectionType type, long now) {
        currentType = type;
        actionStartTime = now;
        businessEvent.setDetectionType(type);
        businessEvent.setDetectionStartTime(now);
    }

    /**
     * currentType is cleared first, so frames that arrive while the listener handles the failure
     * are discarded.
     */
    public final void fail(DetectionFailedType failedType, DetectionListener l) {
        currentType = null;
        LivenessBitmapCache.recordFailure(failedType);
        businessEvent.onDetectionFailed(failedType, faceCaptured);
        l.onDetectionFailed(failedType);
    }

    /** All actions passed: the audit images and sampled crops go to the result store. */
    public void finishDetection() {
        // Clearing the type stops frame processing before the collected frames are flushed and the
        // result array is built.
        currentType = null;
        businessEvent.markSdkSuccess();
        frameCollector.flushToCache();
        LivenessResultBuffer.buildResultArray();
        businessEvent.reportSession();
    }

    /**
     * After this, every frame is discarded, and a licence answer that arrives later finds no
     * listener to call.
     */
    public void shutdown() {
        this.listener = null;
        this.currentType = null;
        this.authorized = false;
    }

    public void handleException(Exception e) {
        DebugLogger.log("liveness exception: " + e);
        businessEvent.recordException(e);
    }

    /**
     * Blocking: asks the vendor's service for the session result. Without a granted licence there
     * is no session to ask about.
     */
    public ResultEntity fetchResult() {
        businessEvent.markUploadStarted();
        // With no token, the stored failure code and message from the licence check are returned
        // instead of calling the service.
        ResultEntity result = authToken != null ? LicenseService.fetchResult(authToken) : new ResultEntity(false, LivenessBitmapCache.getResultCode(), LivenessBitmapCache.getErrorMessage());
        businessEvent.clearUploadPending();
        businessEvent.onServerResult(result);
        return result;
    }

    public void reportResult(boolean success) {
        businessEvent.recordUiCallbackResult(success);
    }

    /**
     * The native model receives these by ordinal, so the order of the constants matters.
     */
    public enum DetectionType {
        MOUTH,
        BLINK,
        POS_YAW,
        DONE,
        AIMLESS,
        NONE
    }

    /** Verdicts of the native model, by the int code it reports. */
    public enum WarnCode {
        FACEMISSING(0),
        FACECAPTURE(1),
        FACENOTCENTER(2),
        FACESMALL(3),
        FACELARGE(4),
        WARN_FACE_BIAS_LEFT(5),
        WARN_FACE_BIAS_RIGHT(6),
        WARN_FACE_BIAS_UP(7),
        WARN_FACE_BIAS_BOTTOM(8),
        WARN_EYE_OCCLUSION(9),
        WARN_MOUTH_OCCLUSION(10),
        WARN_MOUTH_OCCLUSION_IN_MOTION(11),
        WARN_WEAKLIGHT(12),
        WARN_TOOLIGHT(13),
        FACEINACTION(14),
        OK_ACTIONDONE(15);

        public final int value;

        WarnCode(int value) {
            this.value = value;
        }

        /**
         * Linear search over the constants; a value the model reports that matches none of them
         * returns null, and processFrame then discards the frame.
         */
        public static WarnCode fromValue(int value) {
            for (WarnCode code : values()) {
                if (code.value == value) {
                    return code;
                }
            }
            return null;
        }
    }

    public enum ActionStatus {
        PREPARE(0),
        ACTIVE(1);

        public final int value;

        ActionStatus(int value) {
            this.value = value;
        }

        public static ActionStatus fromValue(int value) {
            // Any value other than 0 or 1 maps to null.
            return value == ACTIVE.value ? ACTIVE : value == PREPARE.value ? PREPARE : null;
        }

        public boolean isActive() {
            return this == ACTIVE;
        }
    }

    public enum DetectionFailedType {
        FACEMISSING,
        MULTIPLEFACE,
        WEAKLIGHT,
        STRONGLIGHT,
        TIMEOUT,
        MUCHMOTION
    }

    /** The licence (init) result and the start of detection. */
    public interface DetectorInitCallback {
        void onDetectionStarted();

        void onDetectionResult(boolean isSuccess, String code, String message);
    }

    /** Detection events; the listener also gets the licence result. */
    public interface DetectionListener extends DetectorInitCallback {
        void onCountdownTick(long millisUntilFinished);

        void onWarnUpdate(DetectionEvent detectionEvent);

        DetectionType nextDetectionType(DetectionEvent detectionEvent);

        void onDetectionFailed(DetectionFailedType detectionFailedType);

        void onFaceCaptured();
    }
}
