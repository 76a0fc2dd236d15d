/*
 * Encodes bitmaps as JPEG at quality 90 and as base64, and rotates or mirrors them. rotate, mirror
 * and transform recycle their input whenever they return a new bitmap, so callers must keep only
 * the returned one. getCameraId returns the front camera id from CameraUtils.
 */
package aai.v2liveness;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

import common.CameraUtils;

/** JPEG/base64 helpers, and the camera the SDK uses once initialized. */
public class ImageEncoder {
    public static int getCameraId() {
        return CameraUtils.getFrontCameraId();
    }

    public static byte[] compress(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    /** Scales so that the longer side is at most maxSide, then JPEG and base64 (NO_WRAP). */
    public static String toBase64(Bitmap bitmap, int maxSide) {
        if (bitmap == null) {
            return null;
        }
        // For example, a 1280x720 bitmap with maxSide 640 gives scale 0.5 and becomes 640x360;
        // smaller images keep scale 1 and are never enlarged.
        float scale = Math.min(1f, maxSide / (float) Math.max(bitmap.getWidth(), bitmap.getHeight()));
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)), Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        String encoded = Base64.encodeToString(compress(scaled), Base64.NO_WRAP);
        // At scale 1 the scaler can hand back the same bitmap, so only a new copy is recycled and
        // the caller's bitmap stays usable.
        if (scaled != bitmap) {
            scaled.recycle();
        }
        return encoded;
    }

    public static Bitmap rotate(Bitmap bitmap, int degrees) {
        // Any multiple of 360, including 0 and negative multiples, returns the input itself
        // without recycling it.
        if (degrees % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return transform(bitmap, matrix);
    }

    public static Bitmap mirror(Bitmap bitmap) {
        Matrix matrix = new Matrix();
        matrix.postScale(-1f, 1f);
        return transform(bitmap, matrix);
    }

    static Bitmap transform(Bitmap bitmap, Matrix matrix) {
        Bitmap result = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        if (result != bitmap) {
            bitmap.recycle();
        }
        return result;
    }
}
