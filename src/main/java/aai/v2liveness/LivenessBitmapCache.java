/*
 * Keeps the state of one liveness session in static fields shared by the whole process. This
 * covers the session result and token, a base64 picture, the audit image list filled by
 * FrameCollector.flushToCache, logs and a result code. Setters write the fields directly, getters
 * guard against a missing result, and clear empties every field for the next session.
 * getResultCode picks its code from success, an explicit code, the server code and a fallback, in
 * that order.
 */
package aai.v2liveness;

import session.SessionInfo;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

@Deprecated
public class LivenessBitmapCache {
    /**
     * Raw list of LivenessImageData. getSortedImageData sorts it in place and hands out this same
     * list.
     */
    public static List imageDataList = new ArrayList();
    public static String sessionToken;
    public static SessionInfo result;
    public static String bitmapBase64;
    public static List logs = new ArrayList();
    public static String appId;
    public static long timestamp;
    public static String videoFileName;
    public static String actionKey;
    public static String resultCode;

    public static String getTransactionId() {
        if (result == null) {
            return null;
        }
        return result.transactionId;
    }

    /**
     * Decodes the stored string again on each call; a null string gives null.
     */
    public static Bitmap getBitmap() {
        if (bitmapBase64 != null) {
            // decodeByteArray returns null when the bytes are not a decodable image.
            byte[] bytes = Base64.decode(bitmapBase64, Base64.NO_WRAP);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        }
        return null;
    }

    public static void setSessionInfo(String bitmap, String appIdValue, String token, SessionInfo info) {
        sessionToken = token;
        bitmapBase64 = bitmap;
        result = info;
        appId = appIdValue;
    }

    public static void clear() {
        resultCode = null;
        bitmapBase64 = null;
        appId = null;
        sessionToken = null;
        result = null;
        imageDataList.clear();
        timestamp = 0;
        actionKey = null;
        logs.clear();
        videoFileName = null;
    }

    public static void setActionKey(String key) {
        actionKey = key;
    }

    public static String getSessionToken() {
        return sessionToken;
    }

    public static boolean isSuccess() {
        if (result == null) {
            return false;
        }
        return result.success;
    }

    /**
     * Only the exact string PAY counts; a null strategy or result gives false.
     */
    public static boolean isPayMode() {
        if (result == null) {
            return false;
        }
        String strategy = result.pricingStrategy;
        if ("PAY".equals(strategy)) {
            return true;
        }
        return false;
    }

    public static void setTimestamp(long time) {
        timestamp = time;
    }

    /**
     * Null frames are skipped, so empty collector slots can be passed straight in. The JPEG
     * encoding happens here, at add time.
     */
    public static void addImageData(LivenessFrame frame) {
        if (frame != null) {
            String base64 = frame.toJpegBase64();
            imageDataList.add(new LivenessImageData(base64, frame.timestamp, frame.detectionType));
        }
    }

    /**
     * Creates an empty SessionInfo when none exists. It then leaves the message alone if the
     * result reports success, so a successful session keeps its own message.
     */
    public static void setErrorMessage(String message) {
        if (result == null) {
            result = new SessionInfo();
        }
        if (!result.success) {
            result.message = message;
        }
    }

    public static String getErrorMessage() {
        if (result == null) {
            return null;
        }
        return result.message;
    }

    public static void addLog(String msg) {
        logs.add(msg);
    }

    public static void setResultCode(String code) {
        resultCode = code;
    }

    public static void setFailureCode(FailureCode code) {
        resultCode = code.name();
    }

    /**
     * A null type, or a type not listed here, leaves resultCode as it was.
     */
    public static void recordFailure(Detector.DetectionFailedType type) {
        if (type != null) {
            FailureCode code = null;
            switch (type) {
                case FACEMISSING:
                    code = FailureCode.FACE_MISSING;
                    break;
                case MULTIPLEFACE:
                    code = FailureCode.MULTIPLE_FACE;
                    break;
                case WEAKLIGHT:
                    code = FailureCode.WEAK_LIGHT;
                    break;
                case STRONGLIGHT:
                    code = FailureCode.STRONG_LIGHT;
                    break;
                case TIMEOUT:
                    code = FailureCode.ACTION_TIMEOUT;
                    break;
                case MUCHMOTION:
                    code = FailureCode.MUCH_MOTION;
                    break;
            }
            if (code != null) {
                setFailureCode(code);
            }
        }
    }

    /**
     * Example: a failed session with no explicit code and an empty server code gives UNDEFINED. A
     * prior setFailureCode(FACE_MISSING) would give FACE_MISSING instead, even if the server sent
     * a code. A successful result gives null whatever was set.
     */
    public static String getResultCode() {
        if (isSuccess()) {
            return null;
        }
        if (resultCode != null) {
            return resultCode;
        }
        if (result != null && !TextUtils.isEmpty(result.code)) {
            return result.code;
        }
        return FailureCode.UNDEFINED.toString();
    }

    /**
     * Sorts ascending by timestamp in place. Collections.sort is stable, so entries with equal
     * timestamps keep the order they were added.
     */
    public static List getSortedImageData() {
        Collections.sort(imageDataList, new Comparator<LivenessImageData>() {
            @Override
            public int compare(LivenessImageData o1, LivenessImageData o2) {
                return Long.compare(o1.timestamp, o2.timestamp);
            }
        });
        return imageDataList;
    }
}
