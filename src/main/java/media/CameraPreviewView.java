/*
 * Shows a camera's preview on this TextureView through android.hardware.Camera and passes preview
 * frames to a CameraCallback. Opening needs both a surface and a callback: startCamera stores the
 * id and callback and opens at once if the surface exists; otherwise onSurfaceTextureAvailable
 * opens it later. openCamera picks the largest preview size and the display rotation, then
 * startPreview attaches the surface and installs the frame callback. Losing the surface stops and
 * releases the camera, and subclasses supply the crash tracker.
 */
package media;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;
import android.view.WindowManager;

import ai.advance.event.EventBase;
import common.DebugLogger;
import logging.CrashTracker;

/**
 * Camera preview on a TextureView. startCamera keeps the camera id and callback; the camera is
 * opened once the view's surface exists, and preview frames go to CameraCallback.onPreviewFrame.
 */
public abstract class CameraPreviewView extends TextureView implements TextureView.SurfaceTextureListener {
    /**
     * Set by openCamera and cleared by stopCamera; while it is non-null, neither open path opens
     * another camera.
     */
    public Camera camera;
    public boolean cameraOpening;
    public CameraCallback cameraCallback;
    public Camera.Size selectedPreviewSize;
    public int cameraRotation;
    public float previewScaleX = 1.0f;
    public float previewScaleY = 1.0f;
    public int cameraId;
    public SurfaceTexture surfaceTexture;
    /**
     * Milliseconds; any value above zero makes startPreview ask for one single autofocus, not a
     * repeating one.
     */
    public long autoFocusInterval;
    public CrashTracker crashTracker;
    public EventBase businessEvent;

    /**
     * onCameraError fires when opening or starting the preview throws; onPreviewFrame gets the raw
     * frame bytes.
     */
    public interface CameraCallback {
        void onPreviewFrame(byte[] data, Camera.Size size);

        void onCameraError();
    }

    public CameraPreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSurfaceTextureListener(this);
    }

    public abstract CrashTracker createSessionConfig();

    public void setCrashHandlerBusinessEvent(EventBase event) {
        // A fresh tracker from the subclass replaces any earlier one on each call.
        this.crashTracker = createSessionConfig();
        this.businessEvent = event;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        this.surfaceTexture = surface;
        // Opens only when startCamera has already supplied a callback and no camera is open;
        // otherwise startCamera opens it later.
        if (this.cameraCallback != null && this.camera == null) {
            openCamera(this.cameraId);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        stopCamera();
        this.surfaceTexture = null;
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    public void startDefaultCamera(CameraCallback callback) {
        startCamera(common.CameraUtils.getFrontCameraId(), callback);
    }

    public void startCamera(int cameraId, CameraCallback callback) {
        this.cameraId = cameraId;
        this.cameraCallback = callback;
        // Whichever of this and the surface callback comes second opens the camera; while a camera
        // is already open, only the stored id and callback change until stopCamera.
        if (this.surfaceTexture != null && this.camera == null) {
            openCamera(cameraId);
        }
    }

    public synchronized void openCamera(int cameraId) {
        try {
            camera = Camera.open(cameraId);
            Camera.Parameters parameters = camera.getParameters();
            // An empty size list gives null, and the NullPointerException on the next line lands
            // in the catch.
            selectedPreviewSize = choosePreviewSize(parameters);
            parameters.setPreviewSize(selectedPreviewSize.width, selectedPreviewSize.height);
            cameraRotation = getCameraRotation(cameraId);
            camera.setDisplayOrientation(cameraRotation);
            camera.setParameters(parameters);
            updatePreviewTransform();
            startCameraPreview();
        } catch (Exception e) {
            // Any failure here, including an IOException rethrown by startPreview, is logged and
            // reported once; camera stays set if Camera.open itself succeeded.
            DebugLogger.log("open camera failed: " + e);
            if (cameraCallback != null) {
                cameraCallback.onCameraError();
            }
        }
    }

    /** The largest supported preview size. */
    public Camera.Size choosePreviewSize(Camera.Parameters parameters) {
        Camera.Size best = null;
        for (Camera.Size size : parameters.getSupportedPreviewSizes()) {
            // Compares pixel counts: 1920x1080 (2,073,600) beats 1280x960 (1,228,800); a tie keeps
            // the earlier size because the test is strictly greater.
            if (best == null || size.width * size.height > best.width * best.height) {
                best = size;
            }
        }
        return best;
    }

    public void adjustLayoutForPreview(Camera.Size previewSize) {
    }

    /**
     * Called after each open and each rotation change; empty here, for subclasses that scale the
     * preview.
     */
    public void updatePreviewTransform() {
    }

    public void onRotationChanged(int rotation) {
        if (camera != null) {
            cameraRotation = getCameraRotation(cameraId);
            camera.setDisplayOrientation(cameraRotation);
        }
        updatePreviewTransform();
    }

    public void startCameraPreview() {
        startPreview(this);
    }

    /** Binds the camera to the view's surface and sends each preview frame to the camera callback. */
    public synchronized void startPreview(CameraPreviewView view) {
        if (camera == null) {
            return;
        }
        try {
            camera.setPreviewTexture(view.surfaceTexture);
        } catch (java.io.IOException e) {
            // Wrapped as unchecked so that openCamera's catch reports it as a camera error.
            throw new RuntimeException(e);
        }
        // The field is read on each frame, so clearing or replacing cameraCallback takes effect
        // without restarting the preview.
        camera.setPreviewCallback(new Camera.PreviewCallback() {
            public void onPreviewFrame(byte[] data, Camera cam) {
                if (cameraCallback != null && data != null) {
                    // No preview format is set, so the bytes come in the camera's default format,
                    // NV21.
                    cameraCallback.onPreviewFrame(data, selectedPreviewSize);
                }
            }
        });
        camera.startPreview();
        if (autoFocusInterval > 0) {
            try {
                // A null callback ignores the focus result; a camera that can't focus throws, and
                // that is ignored.
                camera.autoFocus(null);
            } catch (Exception ignore) {
            }
        }
    }

    public void setAutoFocusEnable(long intervalMs) {
        this.autoFocusInterval = intervalMs;
    }

    public int getViewWidth() {
        return getMeasuredWidth();
    }

    public int getViewHeight() {
        return getMeasuredHeight();
    }

    /** Degrees to turn the camera image so that it is upright on the current display. */
    public int getCameraRotation(int cameraId) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        int rotation = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();
        int degrees = rotation == Surface.ROTATION_90 ? 90 : rotation == Surface.ROTATION_180 ? 180 : rotation == Surface.ROTATION_270 ? 270 : 0;
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // Example: a front sensor at 270 on a display turned 90 gives (360 - 0) % 360 = 0;
            // subtracting from 360 offsets the front camera's mirroring.
            return (360 - (info.orientation + degrees) % 360) % 360;
        }
        // Example: a back sensor at 90 with the display at 0 gives (90 - 0 + 360) % 360 = 90;
        // adding 360 keeps the result non-negative.
        return (info.orientation - degrees + 360) % 360;
    }

    public boolean isFrontCamera() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        return info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
    }

    public synchronized void stopCamera() {
        if (camera != null) {
            // The frame callback is removed first so no frame reaches a released camera; nulling
            // camera lets the next open go ahead.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    public void releaseResources() {
        // Leaves the camera open; its frames are then dropped by the null check, and a new surface
        // won't reopen it without another startCamera.
        cameraCallback = null;
        selectedPreviewSize = null;
    }

    public void resetCameraState() {
        cameraOpening = false;
    }
}
