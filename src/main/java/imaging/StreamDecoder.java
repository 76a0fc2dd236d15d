/*
 * Decodes the bytes a stream has collected into a Bitmap.
 */
package imaging;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

public class StreamDecoder {
    public static Bitmap decode(ByteArrayOutputStream stream, BitmapFactory.Options options) {
        byte[] bytes = stream.toByteArray();
        // Returns null when the bytes aren't a decodable image.
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
    }
}
