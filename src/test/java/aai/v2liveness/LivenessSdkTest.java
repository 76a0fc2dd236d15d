package aai.v2liveness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import aai.v2liveness.impl.LivenessCallback;

import ai.advance.liveness.lib.Market;

import android.app.Activity;
import android.app.Application;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Looper;
import android.widget.FrameLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;

import java.util.ArrayList;
import java.util.List;

import app.AppHolder;

@RunWith(RobolectricTestRunner.class)
public class LivenessSdkTest {
    final List<String> results = new ArrayList<>();

    @After
    public void tearDown() {
        AppHolder.initialized = false;
        GuardianLivenessDetectionSDK.timeoutSeconds = 0;
        ShadowCamera.clearCameraInfo();
    }

    @Test
    public void initRejectsEmptyMarketBeforeAnything() {
        try {
            GuardianLivenessDetectionSDK.initSdk(RuntimeEnvironment.getApplication(), "key", "secret", "", false);
            fail();
        } catch (RuntimeException e) {
            assertEquals("Market alias can not be empty!", e.getMessage());
        }
        assertFalse(GuardianLivenessDetectionSDK.isLibraryEnabled());
    }

    @Test(expected = NullPointerException.class)
    public void initRejectsMissingKey() {
        GuardianLivenessDetectionSDK.init(RuntimeEnvironment.getApplication(), null, "secret", Market.Indonesia);
    }

    @Test
    public void resultPictureSizeDefaultsTo600AndDeviceWithoutCameraIsNotSupported() {
        GuardianLivenessDetectionSDK.init(RuntimeEnvironment.getApplication(), " key ", " secret ", Market.Indonesia);
        assertTrue(GuardianLivenessDetectionSDK.isLibraryEnabled());
        assertEquals("key", RiskInfoSink.key);
        assertEquals(600, GuardianLivenessDetectionSDK.getTimeoutSeconds());
        GuardianLivenessDetectionSDK.timeoutSeconds = 800;
        assertEquals(800, GuardianLivenessDetectionSDK.getTimeoutSeconds());
        assertFalse(GuardianLivenessDetectionSDK.isDeviceSupported());
        assertEquals("DEVICE_NOT_SUPPORT", LivenessBitmapCache.getResultCode());
    }

    @Test
    public void startRejectsEmptyAndUnsupportedTypeLists() {
        LivenessPreviewView view = new LivenessPreviewView(Robolectric.buildActivity(Activity.class).setup().get());
        view.startDetectionWithTypes(callback(), false);
        view.startDetectionWithTypes(callback(), false, Detector.DetectionType.BLINK, Detector.DetectionType.DONE);
        assertEquals("[false EMPTY_DETECTION_TYPE_LIST, false NOT_SUPPORTED_DETECTION_TYPE]", results.toString());
    }

    @Test
    public void startedSdkReachesLicenceCheckAndReportsRefusal() throws Exception {
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        front.orientation = 270;
        ShadowCamera.addCameraInfo(0, front);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GuardianLivenessDetectionSDK.init((Application) activity.getApplicationContext(), "key", "secret", Market.Indonesia);
        LivenessPreviewView view = new LivenessPreviewView(activity);
        FrameLayout root = new FrameLayout(activity);
        root.addView(view, new FrameLayout.LayoutParams(-1, -1));
        activity.setContentView(root);

        view.startDetection(callback());
        // the camera device: the preview surface appears and shows its first frame
        SurfaceTexture surface = new SurfaceTexture(0);
        view.getSurfaceTextureListener().onSurfaceTextureAvailable(surface, 720, 1280);
        view.getSurfaceTextureListener().onSurfaceTextureUpdated(surface);
        for (int i = 0; i < 250 && results.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("[false AUTH_FAILED]", results.toString());
        assertEquals("AUTH_FAILED", LivenessBitmapCache.getResultCode());
        assertFalse(LivenessBitmapCache.isSuccess());
        assertNotNull(LivenessBitmapCache.getErrorMessage());
        assertEquals("AUTH_FAILED", view.detector.businessEvent.resultJson.getString("auth_failed_response"));
        view.destroy();
    }

    LivenessCallback callback() {
        return new LivenessCallback() {
            public void onDetectionStarted() {
                results.add("started");
            }

            public void onDetectionResult(boolean isSuccess, String code, String message) {
                results.add(isSuccess + " " + code);
            }

            public void onStart() {
            }

            public void onTimerTick(long progress) {
            }

            public void onWarnChanged(Detector.WarnCode warnCode) {
            }

            public void onDetectionComplete() {
            }

            public void onActionChanged() {
            }

            public void onActionFailed(Detector.DetectionFailedType failedType, Detector.DetectionType detectionType) {
            }
        };
    }
}
