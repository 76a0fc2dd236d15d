/*
 * Gets a photo from the camera or the picker and writes a smaller, upright JPEG of it to disk.
 * startCamera stores the target in captureFile and launches the capture app. When the result comes
 * back, resolveImagePath finds the source file from the returned Uri or falls back to that capture
 * file. compressImageFile then decodes it at half size, lowers the JPEG quality, rotates it per
 * EXIF and writes it out. The camera file is overwritten in place, while a picked file gets a new
 * file under the shared photoCacheDir.
 */
package com.lanvaza.vn.commonres.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.lanvaza.vn.commonres.base.BaseApplicationFramework;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtils {
    /**
     * Computed once when the class loads, so the application instance must already exist by then.
     */
    public static String photoCacheDir = BaseApplicationFramework.getInstance().getExternalCacheDir() + "/photo_cache/";
    /**
     * Set by startCamera; the caller passes it back into resolveImagePath as capturePhotoFile.
     */
    public File captureFile;

    public static Bitmap rotateBitmap(Bitmap bitmap, int degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);

        Bitmap retBmp = null;
        try {
            retBmp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                    bitmap.getHeight(), matrix, true);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        // On OutOfMemoryError the original bitmap is returned unrotated.
        if (null == retBmp) {
            retBmp = bitmap;
        }
        // createBitmap may return the source itself, so the input is recycled only when a new
        // bitmap was made; callers must use the returned bitmap afterwards.
        if (bitmap != retBmp) {
            bitmap.recycle();
        }
        return retBmp;
    }

    public static File uriToFile(Context context, Uri srcUri) {
        File srcFile = null;
        try {
            // A null scheme throws here, and the catch turns that into a null result; compareTo ==
            // 0 means the scheme matches exactly.
            if (srcUri.getScheme().compareTo(ContentResolver.SCHEME_CONTENT) == 0) {
                ContentResolver cr = context.getContentResolver();
                Cursor cursor = cr.query(srcUri, null, null, null, null);
                if (cursor != null) {
                    try {
                        cursor.moveToFirst();
                        String path = cursor
                                .getString(cursor.getColumnIndex("_data"));
                        if (path != null) {
                            srcFile = new File(path);
                        }
                    } finally {
                        cursor.close();
                    }
                }
            } else if (srcUri.getScheme()
                    .compareTo(ContentResolver.SCHEME_FILE) == 0) {
                // Only content and file schemes are handled; any other scheme returns null.
                srcFile = new File(srcUri.getPath());
            }
        } catch (Exception e) {
            e.printStackTrace();
            srcFile = null;
        }

        return srcFile;
    }

    public static String resolveImagePath(Intent data, Activity context,
                                          File capturePhotoFile) {
        File srcFile = null;
        Uri uri = null;
        // A Uri returned in the intent takes precedence over the capture file.
        if (null != data && data.getData() != null) {
            uri = data.getData();
            srcFile = uriToFile(context, uri);
        }

        // No picked image: fall back to the camera capture file
        if (null == uri && null != capturePhotoFile) {
            uri = FileUriUtils.getFileUri(capturePhotoFile);
            srcFile = capturePhotoFile;
        }

        // The identity check sends the camera file back onto itself, while any other source gets a
        // fresh file in photoCacheDir.
        if (srcFile != null)
            return compressImageFile(srcFile, srcFile == capturePhotoFile ? srcFile : photoCacheFile(srcFile));
        else if (null != uri) {
            String imagePath = getPathFromUri(uri, context);
            if (!TextUtils.isEmpty(imagePath)) {
                srcFile = new File(imagePath);
                if (srcFile.exists()) {
                    return compressImageFile(srcFile, photoCacheFile(srcFile));
                }
            }
        }

        // Every failure path yields an empty string rather than null.
        return "";
    }

    public static int getExifRotation(String filePath) {
        int result = 0;
        ExifInterface exifi;
        try {
            exifi = new ExifInterface(filePath);
            // Only the three plain rotations map to degrees; normal, flipped or transposed
            // orientations and unreadable files give 0.
            switch (exifi.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    result = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    result = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    result = 270;
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    public static String getPathFromUri(Uri uri, Activity context) {
        String imagePath = "";
        if (context == null)
            return imagePath;

        String[] items = {MediaStore.Images.Media.DATA};
        try {
            Cursor cursor = context.getContentResolver()
                    .query(uri, items, null, null, null);
            if (cursor != null) {
                try {
                    cursor.moveToFirst();
                    int columnIndex = cursor.getColumnIndex(items[0]);
                    // A missing column leaves the path as "", and a SQL NULL value gives "" as
                    // well.
                    if (columnIndex >= 0)
                        imagePath = cursor.isNull(columnIndex) ? "" : cursor
                                .getString(columnIndex);
                } finally {
                    cursor.close();
                }
            }
        } catch (Exception e) {
            // Query errors, including a cursor with no rows, leave the result as "".
            e.printStackTrace();
        }
        return imagePath;
    }

    // A picked photo is compressed into its own file in photoCacheDir: the user's original stays as it is
    private static File photoCacheFile(File picked) {
        // mkdirs also creates missing parents; the current time in milliseconds prefixes the name,
        // so a picked "a.jpg" at time 1234 becomes "1234_a.jpg".
        new File(photoCacheDir).mkdirs();
        return new File(photoCacheDir, System.currentTimeMillis() + "_" + picked.getName());
    }

    // Compresses and rotates per EXIF the given file into target (the camera's capture file is its own target)
    public static String compressImageFile(File file, File target) {
        if (null == file) {
            return "";
        }

        Bitmap bitmap = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // A sample size of 2 halves each dimension; for example, 4000×3000 decodes as
            // 2000×1500, a quarter of the pixels.
            options.inSampleSize = 2;
            bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);

            if (null == bitmap) {
                return "";
            }

            // compressBitmap returns a separately decoded copy that carries the quality loss, and
            // that copy replaces bitmap.
            bitmap = compressBitmap(bitmap);

            // The rotation is read from the source file, because the re-encoded JPEG carries no
            // EXIF; the turn is therefore baked into the pixels.
            int rotation = getExifRotation(file.getAbsolutePath());
            if (rotation != 0) {
                bitmap = rotateBitmap(bitmap, rotation);
            }

            try {
                FileOutputStream out = new FileOutputStream(target);
                // The 100 KB limit applies to compressBitmap's intermediate encoding, not to this
                // quality-100 write, so the written file can be larger.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.close();
                bitmap.recycle();
            } catch (IOException e) {
                e.printStackTrace();
                return "";
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        // The path returned is the target's path, which for a picked image differs from the
        // source.
        return target.getAbsolutePath();
    }

    // Lowers JPEG quality until the encoded image is at most 100 KB or the quality reaches 0
    public static Bitmap compressBitmap(Bitmap image) {

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);

        Logger.info("compressImage", "原始大小：" + baos.toByteArray().length);

        int options = 100;
        // The first pass re-encodes at quality 100, then at 90, 80 and so on down to 0. Because of
        // integer division, anything up to 103,423 bytes already counts as 100 KB and stops the
        // loop.
        while (baos.toByteArray().length / 1024 > 100 && options >= 0) {
            baos.reset();
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);

            options -= 10;
            Logger.info("compressImage", "压缩大小：" + baos.toByteArray().length);
        }

        ByteArrayInputStream isBm = new ByteArrayInputStream(
                baos.toByteArray());
        // Decoding the smaller JPEG back into a bitmap keeps the original pixel size but carries
        // the quality loss.
        return BitmapFactory.decodeStream(isBm, null, null);
    }

    public void startCamera(Activity activity, String photoFilePath) {
        // Both photoCacheDir and the parent of the given path are created, since photoFilePath
        // need not lie inside photoCacheDir.
        ensurePhotoCacheDir();

        captureFile = new File(photoFilePath);
        File parentFile = captureFile.getParentFile();
        if (null != parentFile && !parentFile.exists()) {
            parentFile.mkdirs();
        }

        Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // From Android N on, getFileUri returns a FileProvider content Uri, so the read grant goes
        // on the intent.
        addUriReadFlag(openCameraIntent);
        openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileUriUtils
                .getFileUri(captureFile));
        // The caller's onActivityResult has to check for this request code, 0x1111 (4369).
        activity.startActivityForResult(openCameraIntent, 0x1111);
    }

    public final void addUriReadFlag(Intent intent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
    }

    public final void ensurePhotoCacheDir() {
        File dir = new File(photoCacheDir);
        if (!dir.exists()) {
            dir.mkdir();
        }

        // If a plain file sits at the path, it is deleted and replaced by a directory; mkdir
        // creates no parents.
        if (!dir.isDirectory()) {
            dir.delete();
            dir.mkdir();
        }
    }
}
