package aai.v2liveness;

import android.hardware.Camera;

/** Device camera facts: the back camera's id, -1 when there is none. */
public class DeviceConfig {
    public static int getBackCameraId() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                return i;
            }
        }
        return -1;
    }
}
