/*
 * STAND-IN for the liveness vendor's native face library (libliveness .so behind LivenessJNI).
 * It does simple real work on the NV21 frame it is given, no canned answers: exposure from the
 * mean luma; the "face" is the bounding box of the pixels brighter than the frame mean; its size
 * and position give the framing warnings; the darkness of the box's eye band and mouth band and
 * the horizontal offset of its bright mass give the eye, mouth and yaw values. An action is done
 * when its value moves far enough from the value at the action's first frame.
 */
package aai.v2liveness;

import org.json.JSONArray;
import org.json.JSONObject;

public class LivenessJNI {
    static int lastAction = -1;
    static float baseline = Float.NaN;

    public static boolean isNativeLoaded() {
        return true;
    }

    /** Occlusion detection is part of this model. */
    public static boolean occOpened() {
        return true;
    }

    /** action = Detector.DetectionType ordinal (0 MOUTH, 1 BLINK, 2 POS_YAW); returns the per-frame JSON. */
    public static synchronized String detect(byte[] nv21, int width, int height, int action, boolean prepared) {
        try {
            long sum = 0;
            int count = 0;
            for (int y = 0; y < height; y += 4) {
                for (int x = 0; x < width; x += 4) {
                    sum += nv21[y * width + x] & 0xff;
                    count++;
                }
            }
            float mean = sum / (float) Math.max(1, count);
            int left = width, top = height, right = -1, bottom = -1;
            long massX = 0;
            int bright = 0;
            for (int y = 0; y < height; y += 4) {
                for (int x = 0; x < width; x += 4) {
                    if ((nv21[y * width + x] & 0xff) > mean + 16) {
                        left = Math.min(left, x);
                        right = Math.max(right, x);
                        top = Math.min(top, y);
                        bottom = Math.max(bottom, y);
                        massX += x;
                        bright++;
                    }
                }
            }
            JSONObject out = new JSONObject();
            out.put("status", prepared ? Detector.ActionStatus.ACTIVE.value : Detector.ActionStatus.PREPARE.value);
            out.put("debugInfo", "mean luma " + mean);
            if (mean < 40 || mean > 220) {
                out.put("code", (mean < 40 ? Detector.WarnCode.WARN_WEAKLIGHT : Detector.WarnCode.WARN_TOOLIGHT).value);
                out.put("faceInfo", "");
                return out.toString();
            }
            if (bright == 0 || (right - left) < width / 10 || (bottom - top) < height / 10) {
                out.put("code", Detector.WarnCode.FACEMISSING.value);
                out.put("faceInfo", "");
                return out.toString();
            }
            float boxW = right - left, boxH = bottom - top;
            float cx = (left + right) / 2f / width - 0.5f, cy = (top + bottom) / 2f / height - 0.5f;
            float eyes = 1f - bandMean(nv21, width, left, right, top + boxH * 0.3f, top + boxH * 0.45f) / 255f;
            float mouth = 1f - bandMean(nv21, width, left, right, top + boxH * 0.7f, top + boxH * 0.85f) / 255f;
            float yaw = ((massX / (float) bright) - (left + right) / 2f) / (boxW / 2f) * 90f;
            JSONObject face = new JSONObject();
            face.put("mouth", mouth);
            face.put("leftEye", eyes);
            face.put("rightEye", eyes);
            face.put("yaw", yaw);
            face.put("pitch", cy * 90f);
            face.put("roll", 0);
            face.put("rect", new JSONArray().put(left / (float) width).put(top / (float) height).put(right / (float) width).put(bottom / (float) height));
            face.put("box", new JSONArray().put(left).put(top).put(right).put(bottom));
            out.put("faceInfo", face.toString());
            Detector.WarnCode code;
            if (boxW < width * 0.25f) {
                code = Detector.WarnCode.FACESMALL;
            } else if (boxW > width * 0.9f) {
                code = Detector.WarnCode.FACELARGE;
            } else if (Math.abs(cx) > 0.2f) {
                code = cx < 0 ? Detector.WarnCode.WARN_FACE_BIAS_LEFT : Detector.WarnCode.WARN_FACE_BIAS_RIGHT;
            } else if (Math.abs(cy) > 0.2f) {
                code = cy < 0 ? Detector.WarnCode.WARN_FACE_BIAS_UP : Detector.WarnCode.WARN_FACE_BIAS_BOTTOM;
            } else if (!prepared) {
                code = Detector.WarnCode.FACECAPTURE;
            } else {
                float value = action == 0 ? mouth : action == 1 ? eyes : yaw / 90f;
                if (action != lastAction || Float.isNaN(baseline)) {
                    lastAction = action;
                    baseline = value;
                }
                code = Math.abs(value - baseline) > 0.25f ? Detector.WarnCode.OK_ACTIONDONE : Detector.WarnCode.FACEINACTION;
                if (code == Detector.WarnCode.OK_ACTIONDONE) {
                    baseline = Float.NaN;
                }
            }
            out.put("code", code.value);
            return out.toString();
        } catch (Exception e) {
            return "{}";
        }
    }

    static float bandMean(byte[] nv21, int width, int left, int right, float top, float bottom) {
        long sum = 0;
        int count = 0;
        for (int y = (int) top; y < (int) bottom; y += 2) {
            for (int x = left; x <= right; x += 2) {
                sum += nv21[y * width + x] & 0xff;
                count++;
            }
        }
        return sum / (float) Math.max(1, count);
    }

    /** NV21 to packed RGBA (4 bytes a pixel), as the model's frame copy. */
    public static byte[] toRgba(byte[] nv21, int width, int height) {
        byte[] rgba = new byte[width * height * 4];
        int frame = width * height;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int luma = nv21[y * width + x] & 0xff;
                int uv = frame + (y >> 1) * width + (x & ~1);
                int v = (nv21[uv] & 0xff) - 128, u = (nv21[uv + 1] & 0xff) - 128;
                int i = (y * width + x) * 4;
                rgba[i] = (byte) clamp(luma + 1.402f * v);
                rgba[i + 1] = (byte) clamp(luma - 0.344f * u - 0.714f * v);
                rgba[i + 2] = (byte) clamp(luma + 1.772f * u);
                rgba[i + 3] = (byte) 255;
            }
        }
        return rgba;
    }

    static int clamp(float value) {
        return (int) Math.max(0, Math.min(255, value));
    }
}
