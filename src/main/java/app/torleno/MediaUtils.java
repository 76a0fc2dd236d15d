/*
 * Static helpers for bytes, arrays, media and file descriptors: hex encoding, a byte-prefix check,
 * int/long array widening, and thin wrappers over MediaMetadataRetriever and android.system.Os.
 */
package app.torleno;

import android.media.MediaDataSource;
import android.media.MediaMetadataRetriever;
import android.system.ErrnoException;
import android.system.Os;

import java.io.FileDescriptor;

public abstract class MediaUtils {

    public static String toHex(byte[] hash) {
        StringBuilder hex = new StringBuilder(hash.length * 2);
        for (int i = 0; i < hash.length; i++) {
            // %02x prints a byte as two lowercase hex digits and treats negatives as unsigned, so
            // {10, -1} gives "0aff"; an empty array gives "".
            hex.append(String.format("%02x", hash[i]));
        }
        return hex.toString();
    }

    /**
     * Returns true when b is a prefix of bytes, so an empty b always matches and a null argument
     * gives false.
     */
    public static boolean startsWithBytes(byte[] bytes, byte[] b) {
        if (bytes == null || b == null) {
            return false;
        }
        if (bytes.length < b.length) {
            return false;
        }
        for (int i = 0; i < b.length; i++) {
            if (bytes[i] != b[i]) {
                return false;
            }
        }
        return true;
    }

    /**
     * An int[] is copied into a new widened array, a long[] is returned as the same instance, and
     * anything else, including null, yields null.
     */
    public static long[] toLongArray(Object intOrLongArray) {
        if (intOrLongArray instanceof int[]) {
            int[] raw = (int[]) intOrLongArray;
            long[] result = new long[raw.length];
            for (int i = 0; i < raw.length; i++) {
                result[i] = raw[i];
            }
            return result;
        } else if (intOrLongArray instanceof long[]) {
            return (long[]) intOrLongArray;
        } else {
            return null;
        }
    }

    public abstract static class MediaRetrieverCompat {

        public static void setDataSource(MediaMetadataRetriever retriever, MediaDataSource dataSource) {
            retriever.setDataSource(dataSource);
        }
    }

    public abstract static class FileDescriptorCompat {

        public static void close(FileDescriptor fd) throws ErrnoException {
            Os.close(fd);
        }

        /**
         * Returns the resulting file offset; whence selects the base, such as
         * OsConstants.SEEK_SET.
         */
        public static long seek(FileDescriptor fd, long offset, int whence) throws ErrnoException {
            return Os.lseek(fd, offset, whence);
        }

        /**
         * The duplicate is a separate descriptor for the same open file, and the caller must close
         * it separately.
         */
        public static FileDescriptor duplicate(FileDescriptor fd) throws ErrnoException {
            return Os.dup(fd);
        }
    }
}
