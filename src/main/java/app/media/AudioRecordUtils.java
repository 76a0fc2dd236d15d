package app.media;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

public class AudioRecordUtils {
    /** An 8 kHz mono microphone recorder, or null when it cannot be made (no permission, no device). */
    public static AudioRecord createAudioRecord(Context context) {
        try {
            int size = AudioRecord.getMinBufferSize(8000, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
            return new AudioRecord(MediaRecorder.AudioSource.MIC, 8000, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, Math.max(size, 2048));
        } catch (Exception e) {
            return null;
        }
    }
}
