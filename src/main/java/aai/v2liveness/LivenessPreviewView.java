/*
 * Camera preview view that runs a liveness session as a sequence of detection actions and relays
 * the detector's events to a LivenessCallback. startDetection or startDetectionWithTypes validates
 * the types, builds a Detector and FrameCache and opens the camera; the first surface texture
 * update then begins detection with the first type. Each preview frame is fed to the optional
 * video recorder, the detector and the optional frame listener. As the detector's listener, the
 * view advances currentIndex in nextDetectionType and reposts events to the callback on a
 * main-looper Handler, but only while canNotify holds. Warnings are debounced before display, and
 * release, destroy or the end of the sequence tear down camera, recording and detector.
 */
package aai.v2liveness;

import util.FrameCache;
import util.LogUtils;

import aai.v2liveness.Detector.DetectionFailedType;
import aai.v2liveness.Detector.DetectionListener;
import aai.v2liveness.Detector.DetectionType;
import aai.v2liveness.Detector.DetectorInitCallback;
import aai.v2liveness.Detector.WarnCode;
import aai.v2liveness.http.entity.ResultEntity;
import aai.v2liveness.impl.LivenessCallback;
import aai.v2liveness.impl.LivenessGetFaceDataCallback;

import ai.advance.common.camera.VideoRecorder;

import android.app.Activity;
import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Matrix.ScaleToFit;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.hardware.Camera.Parameters;
import android.hardware.Camera.Size;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup.MarginLayoutParams;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import ui.ToastUtils;

import app.AppHolder;

import media.CameraPreviewView;

import logging.CrashTracker;

import org.json.JSONArray;

public class LivenessPreviewView extends CameraPreviewView implements CameraPreviewView.CameraCallback, DetectionListener, DetectorInitCallback {
    /**
     * Replaced by initDetector on every start; the view registers itself as its listener, and
     * release and destroy shut it down.
     */
    public Detector detector;
    public Context context;
    public FaceStateListener faceStateListener;
    public LivenessCallback callback;
    /**
     * Every preview size the camera offered, as "width*height" strings, filled by
     * choosePreviewSize and written to the detector's business event on release or destroy.
     */
    public JSONArray supportedSize;
    /**
     * Lets only the first texture update after a start begin detection; restartDetection clears
     * it.
     */
    public boolean previewStarted;
    public ArrayList<DetectionType> detectionTypes;
    public FrameCache frameCache;
    public long detectionTimeout;
    /**
     * Index into detectionTypes of the running action; reaching size() ends the session in
     * nextDetectionType.
     */
    public int currentIndex;
    public DetectionType currentDetectionType;
    /**
     * Created in startDetectionWithTypes and nulled by destroy; while it is null, canNotify is
     * false and no callback is posted.
     */
    public Handler mainHandler;
    /**
     * Last warning actually dispatched, used to drop repeats of the same code.
     */
    public WarnCode lastWarnViewCode;
    /**
     * Last warning received from the detector, shown or not; warnSameCount counts how many updates
     * in a row repeated it.
     */
    public WarnCode lastWarnCode;
    public int warnSameCount = 0;
    /**
     * Set on the main thread when a dispatched warning is delivered; onWarnUpdate waits 300 ms
     * after it.
     */
    public long lastWarnViewTime;
    /**
     * Non-null only while a recording is running.
     */
    public VideoRecorder videoRecorder;
    public YuvFrameListener frameListener;

    public interface ViewEventListener {
    }

    public interface YuvFrameListener {
        /**
         * Receives each preview frame wrapped as NV21 with its frame size, plus the current camera
         * rotation.
         */
        void onYuvFrame(YuvImage yuvImage, int rotation);
    }

    public interface FaceStateListener {
        /**
         * misplaced is true for the face-bias, not-centered, too-small and too-large warnings,
         * false for every other dispatched warning.
         */
        void onFaceState(boolean misplaced);
    }

    public LivenessPreviewView(Context context) {
        this(context, null);
    }

    public LivenessPreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Always true here, so the first texture update after a start begins detection.
     */
    public boolean isSurfaceReady() {
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
        // Needs startDetection to have set detectionTypes and detector first, since both are read
        // here.
        if (isSurfaceReady() && !this.previewStarted) {
            this.previewStarted = true;
            this.currentIndex = 0;
            this.currentDetectionType = this.detectionTypes.get(this.currentIndex);
            this.detector.businessEvent.setDetectTypes(this.detectionTypes);
            this.detector.beginDetection(this.currentDetectionType, this);
        }
    }

    @Override
    public Size choosePreviewSize(Parameters parameters) {
        List<Size> candidates = parameters.getSupportedPreviewSizes();
        this.supportedSize = new JSONArray();
        Size bestSize = null;
        for (Size size : candidates) {
            this.supportedSize.put(size.width + "*" + size.height);
            // after the first entry, only a landscape size with a larger height, or equal height and smaller width, replaces it
            if (bestSize != null) {
                if (size.width <= size.height) {
                    continue;
                }
                if (size.height <= bestSize.height && (size.height != bestSize.height || size.width >= bestSize.width)) {
                    continue;
                }
            }
            bestSize = size;
        }
        if (bestSize == null) {
            bestSize = candidates.get(0);
        }
        // The view is resized to the chosen aspect before the size is returned to the camera
        // setup.
        adjustLayoutForPreview(bestSize);
        return bestSize;
    }

    @Override
    public synchronized void startPreview(CameraPreviewView view) {
        try {
            super.startPreview(view);
        } catch (Exception e) {
            if (this.detector != null) {
                this.detector.handleException(e);
            }
        }
    }

    /**
     * Stops recording and the camera, detaches the listener so the detector sends no further
     * events, records sizes and shuts the detector down; unlike destroy it keeps callback and
     * mainHandler, only clearing their pending posts.
     */
    public void release() {
        resetState();
        if (this.detector != null) {
            this.detector.setDetectionListener(null);
            this.detector.businessEvent.setPreviewSizes(this.supportedSize);
            this.detector.businessEvent.setViewSize(getMeasuredWidth() + "*" + getMeasuredHeight());
            this.detector.shutdown();
        }
        if (this.mainHandler != null) {
            this.mainHandler.removeCallbacksAndMessages(null);
        }
    }

    public void setCallback(LivenessCallback callback) {
        this.callback = callback;
    }

    public DetectionType getCurrentDetectionType() {
        return this.currentDetectionType;
    }

    /**
     * With no callback set, the error is only logged.
     */
    public final void reportInitError(final String failureCode, final String errorMessage) {
        if (this.callback != null) {
            this.callback.onDetectionResult(false, failureCode, errorMessage);
        } else {
            LogUtils.error(errorMessage);
        }
    }

    /**
     * True only when both mainHandler and callback are set; after destroy clears them, every event
     * is skipped.
     */
    public final boolean canNotify() {
        return (this.mainHandler == null || this.callback == null) ? false : true;
    }

    @Override
    public void adjustLayoutForPreview(Size previewSize) {
        if (previewSize != null) {
            MarginLayoutParams layoutParams = (MarginLayoutParams) getLayoutParams();
            int width = getViewWidth();
            int height = getViewHeight();
            int adjustHeight = (int) (((float) width) * (((float) previewSize.width) / ((float) previewSize.height)));
            if (adjustHeight != height) {
                layoutParams.width = width;
                layoutParams.height = adjustHeight;
                layoutParams.topMargin = -((adjustHeight - width) / 2);
                setLayoutParams(layoutParams);
            }
        }
    }

    @Override
    public void onCountdownTick(long millisUntilFinished) {
        if (canNotify()) {
            this.mainHandler.post(new Runnable() {
                public void run() {
                    LivenessPreviewView.this.callback.onTimerTick(millisUntilFinished);
                }
            });
        }
    }

    @Override
    public void onWarnUpdate(DetectionEvent detectionEvent) {
        WarnCode currentWarnCode = detectionEvent.getWarnCode();
        if (this.lastWarnCode == null) {
            this.lastWarnCode = currentWarnCode;
            dispatchWarn(currentWarnCode);
            return;
        }
        if (currentWarnCode == this.lastWarnCode) {
            this.warnSameCount++;
        } else {
            this.warnSameCount = 0;
        }
        this.lastWarnCode = currentWarnCode;
        int threshold = getWarnSameCount(currentWarnCode);
        // For a threshold of 0, the second update in a row is enough.
        if (this.warnSameCount > threshold) {
            if (System.currentTimeMillis() - this.lastWarnViewTime >= 300) {
                dispatchWarn(this.lastWarnCode);
            }
        }
    }

    // number of repeated frames a warning needs before it is shown
    public final int getWarnSameCount(WarnCode warnCode) {
        if (warnCode == WarnCode.WARN_MOUTH_OCCLUSION_IN_MOTION) {
            return 5;
        }
        if (warnCode == WarnCode.WARN_EYE_OCCLUSION) {
            return 3;
        }
        return 0;
    }

    /**
     * Resets the repeat count and ignores a code equal to the one last shown, so each change is
     * sent once; FACECAPTURE is recorded on the business event even when no callback can be
     * notified.
     */
    public final void dispatchWarn(final WarnCode warnCode) {
        this.warnSameCount = 0;
        if (warnCode == this.lastWarnViewCode) {
            return;
        }
        this.lastWarnViewCode = warnCode;
        if (warnCode == WarnCode.FACECAPTURE) {
            this.detector.businessEvent.markFaceCaptured();
        }
        if (canNotify()) {
            this.mainHandler.post(new Runnable() {
                public void run() {
                    LivenessPreviewView.this.lastWarnViewTime = System.currentTimeMillis();
                    // The in-motion mouth occlusion only differs by needing more repeats, so the
                    // callback sees plain WARN_MOUTH_OCCLUSION.
                    LivenessPreviewView.this.callback.onWarnChanged(warnCode == WarnCode.WARN_MOUTH_OCCLUSION_IN_MOTION ? WarnCode.WARN_MOUTH_OCCLUSION : warnCode);
                    if (LivenessPreviewView.this.faceStateListener != null) {
                        LivenessPreviewView.this.faceStateListener.onFaceState(warnCode == WarnCode.WARN_FACE_BIAS_LEFT || warnCode == WarnCode.WARN_FACE_BIAS_RIGHT || warnCode == WarnCode.WARN_FACE_BIAS_BOTTOM || warnCode == WarnCode.WARN_FACE_BIAS_UP || warnCode == WarnCode.FACENOTCENTER || warnCode == WarnCode.FACESMALL || warnCode == WarnCode.FACELARGE);
                    }
                }
            });
        }
    }

    /**
     * Copies the SDK-wide type list into an array and uses the SDK shuffle setting; when that list
     * is null or empty it runs BLINK then POS_YAW without shuffling.
     */
    public synchronized void startDetection(LivenessCallback callback) {
        if (GuardianLivenessDetectionSDK.detectionTypes != null && GuardianLivenessDetectionSDK.detectionTypes.size() > 0) {
            DetectionType[] types = new DetectionType[GuardianLivenessDetectionSDK.detectionTypes.size()];
            for (int i = 0; i < GuardianLivenessDetectionSDK.detectionTypes.size(); i++) {
                types[i] = (DetectionType) GuardianLivenessDetectionSDK.detectionTypes.get(i);
            }
            startDetectionWithTypes(callback, GuardianLivenessDetectionSDK.shuffleTypes, types);
        } else {
            startDetectionWithTypes(callback, false, DetectionType.BLINK, DetectionType.POS_YAW);
        }
    }

    /**
     * The callback is stored before validation so that the error paths can report through it; the
     * camera is opened only after the detector has been built.
     */
    public synchronized void startDetectionWithTypes(final LivenessCallback callback, boolean shuffle, DetectionType... types) {
        // Only logs a warning; detection proceeds either way.
        if (TextUtils.isEmpty(AppHolder.getApiToken()) && !AccountStatus.isUserBound()) {
            LogUtils.warning("You haven't called the LivenessDetectionSDK.bindUser() method, we strongly recommend that you call this method to bind the user id so that we can debug the log together when something goes wrong.");
        }
        // Autofocus is enabled only when the configured camera is the back camera.
        if (GuardianLivenessDetectionSDK.getCameraId() == DeviceConfig.getBackCameraId()) {
            setAutoFocusEnable(1000L);
        }
        LivenessBitmapCache.clear();
        this.callback = callback;
        // An empty list reports an error without creating a handler or detector.
        if (types.length == 0) {
            reportInitError("EMPTY_DETECTION_TYPE_LIST", "Detection Types need at least one term");
        } else if (areTypesSupported(types)) {
            this.mainHandler = new Handler(Looper.getMainLooper());
            // Copied into an ArrayList so it can be shuffled and later cleared by destroy, which a
            // fixed-size Arrays.asList view would reject.
            this.detectionTypes = new ArrayList(Arrays.asList(types));
            if (shuffle) {
                Collections.shuffle(this.detectionTypes);
            }
            initDetector();
            // An initStatus of -1 stores DEVICE_NOT_SUPPORT and reports it directly on the calling
            // thread, and the camera is never opened.
            if (this.detector.initStatus == -1) {
                FailureCode failureCode = FailureCode.DEVICE_NOT_SUPPORT;
                LivenessBitmapCache.setFailureCode(failureCode);
                callback.onDetectionResult(false, failureCode.toString(), "camera error");
                return;
            }
            // When the SDK library flag is set, startDefaultCamera is used; otherwise startCamera
            // is used with the SDK's camera id.
            if (GuardianLivenessDetectionSDK.isLibraryEnabled()) {
                startDefaultCamera(this);
                return;
            }
            startCamera(GuardianLivenessDetectionSDK.getCameraId(), this);
        } else {
            // Reached when any type is DONE, AIMLESS or NONE.
            reportInitError("NOT_SUPPORTED_DETECTION_TYPE", "Type of detection not supported\n detectionType must in (POS_PAW,BLINK,MOUTH)");
        }
    }

    /**
     * The view's context must be an Activity, since the Detector is built from it; the timeout is
     * read here, so setDetectionTimeout only affects later starts.
     */
    public final void initDetector() {
        this.context = getContext();
        // A restart replaces the detector and cache of the session before, which are released here.
        if (this.detector != null) {
            this.detector.shutdown();
        }
        if (this.frameCache != null) {
            this.frameCache.recycle();
        }
        this.frameCache = new FrameCache(this.context);
        this.detector = new Detector((Activity) this.context);
        setCrashHandlerBusinessEvent(this.detector.businessEvent);
        this.detector.setTimeout(this.detectionTimeout);
        this.detector.setDetectionListener(this);
    }

    /**
     * Only DONE, AIMLESS and NONE are rejected; an empty array passes.
     */
    public final boolean areTypesSupported(DetectionType... types) {
        for (DetectionType type : types) {
            if (type == DetectionType.DONE || type == DetectionType.AIMLESS || type == DetectionType.NONE) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onDetectionStarted() {
        if (canNotify()) {
            this.mainHandler.post(new Runnable() {
                public void run() {
                    LivenessPreviewView.this.callback.onDetectionStarted();
                }
            });
        }
    }

    /**
     * Nulling the field lets a later triggerVideoStart create a fresh recorder; a second call does
     * nothing.
     */
    public final void triggerVideoStop() {
        if (this.videoRecorder != null) {
            this.videoRecorder.stop();
            this.videoRecorder = null;
        }
    }

    @Override
    public void onFaceCaptured() {
        if (canNotify()) {
            if (GuardianLivenessDetectionSDK.recordStage == RecordVideoStage.JUST_PREPARE) {
                LivenessPreviewView.this.triggerVideoStop();
            }
            if (GuardianLivenessDetectionSDK.recordStage == RecordVideoStage.JUST_ACTION) {
                LivenessPreviewView.this.triggerVideoStart();
            }
            this.mainHandler.post(new Runnable() {
                public void run() {
                    LivenessPreviewView.this.callback.onActionChanged();
                }
            });
        }
    }

    /**
     * Does nothing while a recorder already exists.
     */
    public final void triggerVideoStart() {
        if (this.videoRecorder == null) {
            this.videoRecorder = new VideoRecorder(this.context);
            this.videoRecorder.setQuality(GuardianLivenessDetectionSDK.videoQuality.getValue());
            // align the recording with the camera orientation
            int rotation = isFrontCamera() ? 360 - cameraRotation : 180 - cameraRotation;
            // Example: a back camera with cameraRotation 270 gives -90, which becomes 270; a front
            // camera with 270 gives 90.
            if (rotation < 0) {
                rotation += 360;
            }
            if (GuardianLivenessDetectionSDK.isLibraryEnabled()) {
                rotation = 0;
            }
            // A front camera with rotation 0 gives 360, folded to 0 here.
            if (rotation == 360) {
                rotation = 0;
            }
            this.videoRecorder.setOrientation(rotation);
            try {
                String path = "aai_liveness_" + System.currentTimeMillis() + ".mp4";
                // The duration setting is multiplied by 1000 before it is passed. The file name is
                // kept in videoFileName so later code can find the recording.
                this.videoRecorder.start(this.selectedPreviewSize.width, this.selectedPreviewSize.height, GuardianLivenessDetectionSDK.videoDuration * 1000, new File(getContext().getFilesDir() + "/" + path));
                // Assigned only after start returns without an exception.
                LivenessBitmapCache.videoFileName = path;
            } catch (Exception e) {
                if (this.detector != null) {
                    this.detector.handleException(e);
                }
            }
        }
    }

    @Override
    public DetectionType nextDetectionType(DetectionEvent detectionEvent) {
        DetectionType retDetectionType = DetectionType.DONE;
        try {
            if (this.context != null) {
                this.currentIndex++;
                if (this.currentIndex >= this.detectionTypes.size()) {
                    if (this.detector != null) {
                        this.detector.finishDetection();
                    }
                    // resetState runs before the completion is posted.
                    resetState();
                    this.mainHandler.post(new Runnable() {
                        public void run() {
                            // canNotify is checked again when the post runs, since destroy may
                            // have cleared the callback in between.
                            if (LivenessPreviewView.this.canNotify()) {
                                LivenessPreviewView.this.callback.onDetectionComplete();
                            }
                        }
                    });
                } else {
                    retDetectionType = this.detectionTypes.get(this.currentIndex);
                    this.currentDetectionType = retDetectionType;
                    this.mainHandler.post(new Runnable() {
                        public void run() {
                            if (LivenessPreviewView.this.canNotify()) {
                                LivenessPreviewView.this.callback.onActionChanged();
                            }
                        }
                    });
                }
            }
        } catch (Exception e) {
            if (this.detector != null) {
                this.detector.handleException(e);
            }
        }
        return retDetectionType;
    }

    @Override
    public void onDetectionFailed(final DetectionFailedType detectionFailedType) {
        if (canNotify()) {
            this.mainHandler.post(new Runnable() {
                public void run() {
                    LivenessPreviewView.this.callback.onActionFailed(detectionFailedType, LivenessPreviewView.this.currentDetectionType);
                }
            });
        }
        if (this.detector != null) {
            this.detector.setDetectionListener(null);
        }
    }

    @Override
    public void onDetectionResult(final boolean isSuccess, final String code, final String message) {
        if (canNotify()) {
            this.mainHandler.post(new Runnable() {
                public void run() {
                    if (AccountStatus.isTestAccount()) {
                        ToastUtils.show(Toast.makeText(LivenessPreviewView.this.getContext(), "This is a test account for development and debugging only!", Toast.LENGTH_LONG));
                    }
                    if (isSuccess) {
                        if (GuardianLivenessDetectionSDK.recordVideoEnabled && GuardianLivenessDetectionSDK.recordStage != RecordVideoStage.JUST_ACTION) {
                            LivenessPreviewView.this.triggerVideoStart();
                        }
                    }
                    LivenessPreviewView.this.callback.onDetectionResult(isSuccess, code, message);
                }
            });
        }
    }

    public void setFaceStateListener(FaceStateListener listener) {
        this.faceStateListener = listener;
    }

    public void setFrameListener(YuvFrameListener listener) {
        this.frameListener = listener;
    }

    @Override
    public void onPreviewFrame(final byte[] data, final Size previewSize) {
        if (this.videoRecorder != null) {
            // The recorder frame uses the selected preview size, while the
            // detector and the listener use the size passed with the frame.
            this.videoRecorder.addFrame(new YuvImage(data, ImageFormat.NV21, this.selectedPreviewSize.width, this.selectedPreviewSize.height, null));
        }
        this.detector.processFrame(data, previewSize);
        if (this.frameListener != null) {
            this.frameListener.onYuvFrame(new YuvImage(data, ImageFormat.NV21, previewSize.width, previewSize.height, null), this.cameraRotation);
        }
    }

    @Override
    public void onRotationChanged(int rotation) {
        try {
            super.onRotationChanged(rotation);
        } catch (Exception e) {
            if (this.detector != null) {
                this.detector.handleException(e);
            }
        }
    }

    @Override
    public void updatePreviewTransform() {
        if (this.selectedPreviewSize != null) {
            RectF viewRect = new RectF(0.0f, 0.0f, (float) this.selectedPreviewSize.height, (float) this.selectedPreviewSize.width);
            RectF bufferRect = new RectF(0.0f, 0.0f, (float) this.selectedPreviewSize.height, (float) this.selectedPreviewSize.width);
            Matrix matrix = new Matrix();
            matrix.setRectToRect(viewRect, bufferRect, ScaleToFit.FILL);
            setTransform(matrix);
            this.previewScaleX = 1.0f;
            this.previewScaleY = 1.0f;
        }
    }

    @Override
    public synchronized void openCamera(int cameraId) {
        try {
            if (GuardianLivenessDetectionSDK.isLibraryEnabled()) {
                if (!cameraOpening) {
                    try {
                        cameraOpening = true;
                        camera = Camera.open(cameraId);
                        Parameters parameters = camera.getParameters();
                        // The size is chosen from a fresh parameters object but written into the
                        // one fetched just before.
                        this.selectedPreviewSize = choosePreviewSize(camera.getParameters());
                        parameters.setPreviewSize(this.selectedPreviewSize.width, this.selectedPreviewSize.height);
                        this.cameraRotation = getCameraRotation(cameraId);
                        camera.setDisplayOrientation(0);
                        camera.setParameters(parameters);
                        updatePreviewTransform();
                        startCameraPreview();
                    } catch (Exception e) {
                        if (this.detector != null) {
                            this.detector.handleException(e);
                        }
                    }
                    // A failed open that left camera null is reported through cameraCallback.
                    if (camera == null && cameraCallback != null) {
                        cameraCallback.onCameraError();
                    }
                    cameraOpening = false;
                }
            } else {
                super.openCamera(cameraId);
            }
        } catch (Exception e2) {
            // Any other failure marks the session as DEVICE_NOT_SUPPORT.
            LivenessBitmapCache.setFailureCode(FailureCode.DEVICE_NOT_SUPPORT);
            if (this.detector != null) {
                this.detector.handleException(e2);
            }
        }
    }

    @Override
    public void onCameraError() {
    }

    /**
     * Clears previewStarted so the next texture update begins again, and reuses the current list
     * in its current order without shuffling. After destroy the list is empty, not null, so a
     * restart reports EMPTY_DETECTION_TYPE_LIST, and with the callback cleared that error is only
     * logged.
     */
    public void restartDetection() {
        this.previewStarted = false;
        if (this.detectionTypes == null) {
            startDetection(this.callback);
        } else {
            DetectionType[] types = new DetectionType[this.detectionTypes.size()];
            this.detectionTypes.toArray(types);
            startDetectionWithTypes(this.callback, false, types);
        }
        resetCameraState();
    }

    /**
     * Same as destroy.
     */
    public void reset() {
        destroy();
    }

    /**
     * Stops recording, the camera and resources in that order; shared by release, destroy and the
     * end of the sequence in nextDetectionType.
     */
    public synchronized void resetState() {
        triggerVideoStop();
        stopCamera();
        releaseResources();
    }

    /**
     * The callback is cleared first, so canNotify fails for any event raised during teardown;
     * sizes are recorded before resetState stops the camera.
     */
    public synchronized void destroy() {
        this.callback = null;
        if (this.detector != null) {
            this.detector.businessEvent.setPreviewSizes(this.supportedSize);
            this.detector.businessEvent.setViewSize(getMeasuredWidth() + "*" + getMeasuredHeight());
        }
        resetState();
        if (this.detector != null) {
            this.detector.setDetectionListener(null);
            this.detector.shutdown();
        }
        if (this.mainHandler != null) {
            this.mainHandler.removeCallbacksAndMessages(null);
            this.mainHandler = null;
        }
        if (this.frameCache != null) {
            this.frameCache.recycle();
        }
        if (this.detectionTypes != null) {
            this.detectionTypes.clear();
        }
    }

    /**
     * Runs only while canNotify holds; fetchResult runs on a new thread and its outcome is handled
     * on the main thread, where the detector is told whether it succeeded. A NO_RESPONSE code also
     * stores CHECKING_BAD_NETWORK and a message before the failure callback. If canNotify fails
     * after the fetch, neither outcome follows onGetFaceDataStart.
     */
    public void requestFaceData(final LivenessGetFaceDataCallback callback) {
        if (canNotify()) {
            if (callback != null) {
                callback.onGetFaceDataStart();
            }
            new Thread(new Runnable() {
                public void run() {
                    final ResultEntity resultEntity = LivenessPreviewView.this.detector.fetchResult();
                    if (LivenessPreviewView.this.canNotify() && callback != null) {
                        LivenessPreviewView.this.mainHandler.post(new Runnable() {
                            public void run() {
                                LivenessPreviewView.this.detector.reportResult(resultEntity.success);
                                if (resultEntity.success) {
                                    callback.onGetFaceDataSuccess(resultEntity, LivenessBitmapCache.getSessionToken());
                                } else {
                                    if ("NO_RESPONSE".equals(resultEntity.code)) {
                                        LivenessBitmapCache.setFailureCode(FailureCode.CHECKING_BAD_NETWORK);
                                        LivenessBitmapCache.setErrorMessage("Please check network");
                                    }
                                    callback.onGetFaceDataFailed(resultEntity);
                                }
                            }
                        });
                    }
                }
            }).start();
        }
    }

    /**
     * Read only by initDetector, so it must be set before detection starts.
     */
    public void setDetectionTimeout(long detectionTimeout) {
        this.detectionTimeout = detectionTimeout;
    }

    @Override
    public CrashTracker createSessionConfig() {
        return new CrashTracker(getContext().getApplicationContext()) {
            @Override
            public String getTag() {
                return "LIVENESS_DETECTION_CRASH";
            }

            @Override
            public String getVersion() {
                return GuardianLivenessDetectionSDK.getVersion();
            }

            @Override
            public String getFileSuffix() {
                return ".livelg";
            }
        };
    }
}
