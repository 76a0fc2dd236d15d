/*
 * Holds one camera frame in two forms, an RGBA byte array and an optional YuvImage, and turns it
 * into Base64 images for upload. RGBA exports build a bitmap from rgbaData, while YUV exports
 * decode yuvImage with the frame's rotation through YuvDecoder. Face crops take rectangles from a
 * FaceResult, given as fractions in cropBitmap or in width×height coordinates in
 * cropFaceCenterBase64. The Base64 exports recycle their working bitmaps after encoding, so
 * callers get back only strings.
 */
package aai.v2liveness;

import imaging.StreamDecoder;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.YuvImage;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;

class LivenessFrame {
    /**
     * May be null; toYuvBitmap, cropFaceImages and cropFaceBase64 then return null.
     */
    public final YuvImage yuvImage;
    public int orientation;
    /**
     * Passed to YuvDecoder.decode and ImageEncoder.rotate, so YUV exports come out rotated; the
     * RGBA exports do not use it.
     */
    public final int rotation;
    /**
     * Four bytes per pixel, row by row, sized by width and height: copyPixelsFromBuffer needs at
     * least width*height*4 bytes, for example 1,228,800 for 640×480.
     */
    public final byte[] rgbaData;
    /**
     * Wall-clock milliseconds taken in the constructor; it stays assignable.
     */
    public long timestamp;
    public Detector.DetectionType detectionType;
    /**
     * width and height describe rgbaData and are also the coordinate space of
     * faceResult.boundingBox in cropFaceCenterBase64.
     */
    public final int width;
    public final int height;
    /**
     * Read only by cropFaceCenterBase64; the other face crops take their FaceResult as an
     * argument.
     */
    public FaceResult faceResult;

    /**
     * The caller owns the returned bitmap and must recycle it.
     */
    public Bitmap toRgbaBitmap() {
        Bitmap bmp = Bitmap.createBitmap(this.width, this.height, Bitmap.Config.ARGB_8888);
        bmp.copyPixelsFromBuffer(ByteBuffer.wrap(this.rgbaData));
        return bmp;
    }

    public String yuvToBase64() {
        Bitmap bmp = this.toYuvBitmap();
        return this.encodeBase64(bmp);
    }

    /**
     * Recycles bmp after compressing it, so the caller must not touch bmp afterwards. A null
     * bitmap, such as a failed crop, gives a null string. NO_WRAP keeps the Base64 text on one
     * line.
     */
    public final String encodeBase64(Bitmap bmp) {
        if (bmp == null) {
            return null;
        } else {
            byte[] imageBytes = ImageEncoder.compress(bmp);
            if (!bmp.isRecycled()) {
                bmp.recycle();
            }
            return Base64.encodeToString(imageBytes, Base64.NO_WRAP);
        }
    }

    /** Crops a region given in fractions of the bitmap size; returns null on failure. */
    public final Bitmap cropBitmap(RectF cropRect, Bitmap frameBmp) {
        try {
            int frameWidth = frameBmp.getWidth();
            int frameHeight = frameBmp.getHeight();
            // Fractions become pixels, for example left 0.25, top 0.1, right 0.75, bottom 0.9 on
            // 640×480 give x 160, y 48, width 320, height 384.
            return Bitmap.createBitmap(frameBmp, (int) (cropRect.left * frameWidth), (int) (cropRect.top * frameHeight), (int) (cropRect.width() * frameWidth), (int) (cropRect.height() * frameHeight), null, false);
        } catch (Exception e) {
            // Any exception, such as a rectangle reaching past the bitmap or a null bitmap, ends
            // as null.
            return null;
        }
    }

    public String rgbaToBase64() {
        Bitmap bmp = this.toRgbaBitmap();
        return this.encodeBase64(bmp);
    }

    /**
     * Returns null without a YUV image or result; otherwise entry 0 is the expandedRect crop and
     * entry 1 the faceRect crop, and either can be null if its crop failed.
     */
    public String[] cropFaceImages(FaceResult result) {
        String[] images = null;
        if (this.yuvImage != null && result != null) {
            // Both crops come from this single decode, so the frame is recycled only after both
            // are encoded.
            Bitmap frame = this.toYuvBitmap();
            images = new String[2];
            Bitmap largeFaceBmp = this.cropBitmap(result.expandedRect, frame);
            images[0] = this.encodeBase64(largeFaceBmp);
            Bitmap smallFaceBmp = this.cropBitmap(result.faceRect, frame);
            images[1] = this.encodeBase64(smallFaceBmp);
            frame.recycle();
        }
        return images;
    }

    public String toBase64Small() {
        Bitmap frame = this.toRgbaBitmap();
        // Built from the RGBA data, with 200 passed as the size.
        String base64 = ImageEncoder.toBase64(frame, 200);
        frame.recycle();
        return base64;
    }

    public String toBase64Scaled() {
        Bitmap bmp = this.toYuvBitmap();
        // The size is read from the SDK setting on every call.
        int targetWidth = GuardianLivenessDetectionSDK.getResultPictureSize();
        String base64 = ImageEncoder.toBase64(bmp, targetWidth);
        if (bmp != null) {
            bmp.recycle();
        }
        return base64;
    }

    public String toBase64Thumbnail() {
        int THUMBNAIL_SIZE = 100;
        Bitmap frame = this.toRgbaBitmap();
        String base64 = ImageEncoder.toBase64(frame, THUMBNAIL_SIZE);
        frame.recycle();
        return base64;
    }

    /**
     * Decodes anew on every call; the caller owns the result.
     */
    public Bitmap toYuvBitmap() {
        if (this.yuvImage == null) {
            return null;
        } else {
            return YuvDecoder.decode(this.yuvImage, this.rotation);
        }
    }

    public String toJpegBase64() {
        int width = GuardianLivenessDetectionSDK.auditImageWidth;
        // Compressing to JPEG at quality 80 first lets the decode below subsample instead of
        // decoding full size.
        ByteArrayOutputStream jpegStream = YuvDecoder.toJpegStream(this.yuvImage, 80);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        // Integer ratio of source to target width, for example 1280 / 480 = 2.67 truncated to 2.
        options.inSampleSize = (int) (this.yuvImage.getWidth() / (float) width);
        Bitmap bitmap = StreamDecoder.decode(jpegStream, options);
        // Rotation and mirroring come before scaling, so the factor below uses the width after
        // rotation.
        bitmap = ImageEncoder.rotate(bitmap, this.rotation);
        bitmap = ImageEncoder.mirror(bitmap);
        // Scales so the output is exactly auditImageWidth wide, for example 480 / 640 = 0.75 for a
        // 640-wide rotated bitmap.
        float factor = (float) width / bitmap.getWidth();
        Matrix scaleMatrix = new Matrix();
        scaleMatrix.setScale(factor, factor);
        Bitmap scaled = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), scaleMatrix, true);
        bitmap.recycle();
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        int quality = GuardianLivenessDetectionSDK.auditImageQuality;
        scaled.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);
        byte[] imageBytes = outputStream.toByteArray();
        scaled.recycle();
        return Base64.encodeToString(imageBytes, Base64.NO_WRAP);
    }

    public String cropFaceBase64(FaceResult faceResult) {
        if (this.yuvImage != null && faceResult != null) {
            Bitmap frame = this.toYuvBitmap();
            // Only the expandedRect crop is taken, the same region as entry 0 of cropFaceImages.
            Bitmap cropped = this.cropBitmap(faceResult.expandedRect, frame);
            String base64 = this.encodeBase64(cropped);
            frame.recycle();
            return base64;
        } else {
            return null;
        }
    }

    /**
     * Cuts a square around the face from the YUV frame, with the face box mapped from width×height
     * into the decoded frame's size.
     */
    public String cropFaceCenterBase64() {
        if (this.faceResult == null) {
            return null;
        } else {
            int MAX_SIDE = 300;
            float PADDING_MULTIPLIER = 1.1F;
            Bitmap frame = this.toYuvBitmap();
            float faceCenterX = (this.faceResult.boundingBox.right - this.faceResult.boundingBox.left) / 2.0F + this.faceResult.boundingBox.left;
            float faceCenterXPx = faceCenterX / (float) this.width * (float) frame.getWidth();
            float faceTopPx = this.faceResult.boundingBox.top / (float) this.height * (float) frame.getHeight();
            // The side is the face height padded by 10%: box left 200, right 400, top 100, bottom
            // 300 on a 640×480 frame decoded at 640×480 gives centre x 300, top 100 and side 220.
            int faceRectSize = (int) ((this.faceResult.boundingBox.bottom - this.faceResult.boundingBox.top) / (float) this.height * (float) frame.getHeight() * PADDING_MULTIPLIER);
            // Clamped to stay inside the frame: with the numbers above, x = max(0, min(300 - 110,
            // 640 - 220)) = 190, and y = min(100, 480 - 220) = 100.
            int startX = Math.max(0, Math.min((int) (faceCenterXPx - (float) (faceRectSize / 2)), frame.getWidth() - faceRectSize));
            // The square is strictly smaller than the frame here, so the crop is a distinct bitmap
            // and recycling the frame leaves it intact.
            if (faceRectSize < frame.getWidth() && faceRectSize < frame.getHeight()) {
                Bitmap cappedFaceBmp = Bitmap.createBitmap(frame, startX, Math.max(0, Math.min((int) faceTopPx, frame.getHeight() - faceRectSize)), faceRectSize, faceRectSize);
                frame.recycle();
                String b64 = ImageEncoder.toBase64(cappedFaceBmp, MAX_SIDE);
                cappedFaceBmp.recycle();
                return b64;
            } else {
                // When the padded face is as large as the frame, the whole frame is encoded
                // instead.
                String b64 = ImageEncoder.toBase64(frame, MAX_SIDE);
                frame.recycle();
                return b64;
            }
        }
    }

    /**
     * orientation, detectionType and faceResult keep their defaults until a caller assigns them.
     */
    public LivenessFrame(byte[] rgbaData, int width, int height, YuvImage yuvImage, int rotation) {
        this.rgbaData = rgbaData;
        this.width = width;
        this.height = height;
        this.yuvImage = yuvImage;
        this.rotation = rotation;
        this.timestamp = System.currentTimeMillis();
    }
}
