/*
 * Reports device memory in megabytes and finds a video encoder with a colour layout it accepts.
 * The two memory getters share memoryInfo, which fills a new ActivityManager.MemoryInfo from the
 * system service on every call. findEncoderForType gives the MediaCodecInfo that
 * getColorFormatForType then reads for the same MIME type.
 */
package app.media;

import android.app.ActivityManager;
import android.content.Context;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;

public class MediaCodecUtils {
    public static int getTotalMemoryMb(Context context) {
        // Integer division drops any remainder, so 3,221,225,472 bytes gives 3072 and 1,572,864
        // bytes gives 1.
        return (int) (memoryInfo(context).totalMem / (1024 * 1024));
    }

    public static int getAvailableMemoryMb(Context context) {
        return (int) (memoryInfo(context).availMem / (1024 * 1024));
    }

    static ActivityManager.MemoryInfo memoryInfo(Context context) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
        return info;
    }

    /** The first encoder for the MIME type, or null. */
    public static MediaCodecInfo findEncoderForType(String mime) {
        // Codecs are checked in list order and the first matching encoder wins. The MIME
        // comparison ignores case, so "VIDEO/AVC" matches "video/avc".
        for (MediaCodecInfo info : new MediaCodecList(MediaCodecList.REGULAR_CODECS).getCodecInfos()) {
            if (!info.isEncoder()) {
                continue;
            }
            for (String type : info.getSupportedTypes()) {
                if (type.equalsIgnoreCase(mime)) {
                    return info;
                }
            }
        }
        return null;
    }

    /** Semi-planar YUV 4:2:0 when the encoder takes it, else planar. */
    public static int getColorFormatForType(MediaCodecInfo info, String mime) {
        for (int format : info.getCapabilitiesForType(mime).colorFormats) {
            if (format == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar) {
                return format;
            }
        }
        // Reached when no listed format is semi-planar, including when the list is empty.
        return MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar;
    }
}
