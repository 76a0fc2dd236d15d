/*
 * Robolectric tests of the liveness SDK. They cover the init argument checks, the default picture
 * size, device support, rejected detection type lists, a full start that reaches the licence check
 * with a shadow front camera, the two face crops of a blink, and the video recorder's output. The
 * callback() helper records each start as "started" and each result as its success flag and code
 * in results, which the tests compare as one string. tearDown clears the SDK's static state and
 * the shadow camera list, so later tests start without them.
 */
package aai.v2liveness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import aai.v2liveness.impl.LivenessCallback;

import ai.advance.common.camera.VideoRecorder;
import ai.advance.liveness.lib.Market;

import android.app.Activity;
import android.app.Application;
import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.os.Looper;
import android.widget.FrameLayout;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaCodecList;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.AppHolder;

@RunWith(RobolectricTestRunner.class)
public class LivenessSdkTest {
    /**
     * JUnit makes a new test instance for each test, so this list starts empty every time.
     */
    final List<String> results = new ArrayList<>();

    @After
    public void tearDown() {
        AppHolder.initialized = false;
        // Resets the size to 0, the state the default-size test starts from.
        GuardianLivenessDetectionSDK.resultPictureSize = 0;
        ShadowCamera.clearCameraInfo();
    }

    @Test
    public void initRejectsEmptyMarketBeforeAnything() {
        try {
            // The empty market alias is rejected with this exact message before the library is
            // enabled.
            GuardianLivenessDetectionSDK.initSdk(RuntimeEnvironment.getApplication(), "key", "secret", "", false);
            fail();
        } catch (RuntimeException e) {
            assertEquals("Market alias can not be empty!", e.getMessage());
        }
        assertFalse(GuardianLivenessDetectionSDK.isLibraryEnabled());
    }

    @Test(expected = NullPointerException.class)
    public void initRejectsMissingKey() {
        // A null key fails with a NullPointerException.
        GuardianLivenessDetectionSDK.init(RuntimeEnvironment.getApplication(), null, "secret", Market.Indonesia);
    }

    @Test
    public void resultPictureSizeDefaultsTo600AndDeviceWithoutCameraIsNotSupported() {
        GuardianLivenessDetectionSDK.init(RuntimeEnvironment.getApplication(), " key ", " secret ", Market.Indonesia);
        assertTrue(GuardianLivenessDetectionSDK.isLibraryEnabled());
        // The key and secret are passed with spaces, so this checks that the stored key is
        // trimmed.
        assertEquals("key", RiskInfoSink.key);
        assertEquals(600, GuardianLivenessDetectionSDK.getResultPictureSize());
        GuardianLivenessDetectionSDK.resultPictureSize = 800;
        assertEquals(800, GuardianLivenessDetectionSDK.getResultPictureSize());
        // No camera info is registered in this test, so the device counts as unsupported and the
        // result code says so.
        assertFalse(GuardianLivenessDetectionSDK.isDeviceSupported());
        assertEquals("DEVICE_NOT_SUPPORT", LivenessBitmapCache.getResultCode());
    }

    @Test
    public void startRejectsEmptyAndUnsupportedTypeLists() {
        LivenessPreviewView view = new LivenessPreviewView(Robolectric.buildActivity(Activity.class).setup().get());
        // With no types, the start fails with EMPTY_DETECTION_TYPE_LIST. With DONE in the list, it
        // fails with NOT_SUPPORTED_DETECTION_TYPE, and neither run reports started.
        view.startDetectionWithTypes(callback(), false);
        view.startDetectionWithTypes(callback(), false, Detector.DetectionType.BLINK, Detector.DetectionType.DONE);
        assertEquals("[false EMPTY_DETECTION_TYPE_LIST, false NOT_SUPPORTED_DETECTION_TYPE]", results.toString());
    }

    @Test
    public void startedSdkReachesLicenceCheckAndReportsRefusal() throws Exception {
        // A front camera at orientation 270, registered as camera 0, lets the device pass the
        // support check in this test.
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        front.orientation = 270;
        ShadowCamera.addCameraInfo(0, front);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GuardianLivenessDetectionSDK.init((Application) activity.getApplicationContext(), "key", "secret", Market.Indonesia);
        LivenessPreviewView view = new LivenessPreviewView(activity);
        FrameLayout root = new FrameLayout(activity);
        // -1 is MATCH_PARENT, so the preview fills the activity's root.
        root.addView(view, new FrameLayout.LayoutParams(-1, -1));
        activity.setContentView(root);

        view.startDetection(callback());
        // the camera device: the preview surface appears and shows its first frame
        SurfaceTexture surface = new SurfaceTexture(0);
        // The test calls the surface listener itself, with a 720 by 1280 surface.
        view.getSurfaceTextureListener().onSurfaceTextureAvailable(surface, 720, 1280);
        view.getSurfaceTextureListener().onSurfaceTextureUpdated(surface);
        // Polls up to 250 times at 20 ms each, about 5 seconds in all, idling the main looper so
        // posted callbacks run; it stops at the first result.
        for (int i = 0; i < 250 && results.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The refused licence shows up in four places: the callback, the cached result code, the
        // cached message, and the business event's auth_failed_response field.
        assertEquals("[false AUTH_FAILED]", results.toString());
        assertEquals("AUTH_FAILED", LivenessBitmapCache.getResultCode());
        assertFalse(LivenessBitmapCache.isSuccess());
        assertNotNull(LivenessBitmapCache.getErrorMessage());
        assertEquals("AUTH_FAILED", view.detector.businessEvent.resultJson.getString("auth_failed_response"));
        view.destroy();
    }

    @Test
    public void blinkCropsAreTheWidenedFaceAndTheFaceItself() throws Exception {
        // An NV21 frame of 100 by 100 pixels needs 100 × 100 × 3 / 2 = 15000 bytes.
        LivenessFrame frame = new LivenessFrame(new byte[0], 100, 100, new YuvImage(new byte[15000], ImageFormat.NV21, 100, 100, null), 0);
        // The face rect as fractions, 0.3 to 0.6, matches the box in pixels, 30 to 60, on this
        // 100-pixel frame.
        FaceResult face = FaceResult.Parser.parse(new JSONObject("{mouth:0,leftEye:1,rightEye:1,rect:[0.3,0.3,0.6,0.6],box:[30,30,60,60]}"));
        String[] images = frame.cropFaceImages(face);
        // the large crop is the mouth action's widened one, the small one the face alone
        assertEquals(frame.cropFaceBase64(face), images[0]);
        assertNotEquals(images[0], images[1]);
    }

    @Test
    public void stoppedRecordingKeepsEveryFrame() throws Exception {
        // Registers an encoding AVC codec with semi-planar YUV420 at 16 by 16, so the recorder has
        // an encoder to pick.
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("avc").setIsEncoder(true).setCapabilities(
                MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setMediaFormat(MediaFormat.createVideoFormat("video/avc", 16, 16)).setIsEncoder(true)
                        .setColorFormats(new int[] {MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar}).build()).build());
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "v.mp4");
        VideoRecorder recorder = new VideoRecorder(RuntimeEnvironment.getApplication());
        recorder.start(16, 16, 60000, file);
        for (int i = 0; i < 3; i++) {
            // Each 16 by 16 NV21 frame is 16 × 16 × 3 / 2 = 384 bytes.
            recorder.addFrame(new YuvImage(new byte[384], ImageFormat.NV21, 16, 16, null));
        }
        // the recorder has encoded all three and waits for the next frame
        while (!recorder.pendingFrames.isEmpty() || recorder.recorderThread.getState() != Thread.State.WAITING) {
            Thread.sleep(10);
        }
        recorder.stop();
        // Waits up to 5 seconds for the recorder thread to end after stop.
        recorder.recorderThread.join(5000);
        // Three frames of 384 bytes make 1152 bytes, so the file length shows that no frame was
        // dropped on stop.
        assertEquals(3 * 384, file.length());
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
