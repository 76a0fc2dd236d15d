/*
 * Compresses the whole NV21 frame to JPEG through YuvImage and decodes it back into a Bitmap. The
 * result is turned by the given rotation through ImageEncoder.rotate, and a frame that fails to
 * decode gives null.
 */
package aai.v2liveness;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.YuvImage;

import java.io.ByteArrayOutputStream;

/** Turns NV21 camera frames into JPEG bytes or upright bitmaps. */
public class YuvDecoder {
    public static Bitmap decode(YuvImage yuvImage, int rotation) {
        byte[] jpeg = toJpegStream(yuvImage, 90).toByteArray();
        Bitmap bitmap = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        return bitmap == null ? null : ImageEncoder.rotate(bitmap, rotation);
    }

    public static ByteArrayOutputStream toJpegStream(YuvImage yuvImage, int quality) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The crop rectangle covers the full frame; quality is on JPEG's 0 to 100 scale.
        yuvImage.compressToJpeg(new Rect(0, 0, yuvImage.getWidth(), yuvImage.getHeight()), quality, out);
        return out;
    }
}
