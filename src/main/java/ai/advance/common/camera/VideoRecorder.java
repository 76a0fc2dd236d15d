/*
 * Records camera YUV frames into an H.264 MP4 file. start opens a MediaMuxer and an AVC encoder
 * and launches RecorderThread, which loops on encodeNextFrame. addFrame queues frames from the
 * caller's thread, and the recorder thread converts each frame to the encoder's chroma layout,
 * stamps it from frameCount and frameTimebase, and drains the encoded output into the muxer.
 * frameLatch and frameLock let the recorder thread sleep until addFrame or stop wakes it. stop
 * sets finishing, the thread makes one last end-of-stream pass, and then it calls
 * releaseResources; setOrientation and setQuality take effect only when called before start.
 */
package ai.advance.common.camera;

import android.content.Context;
import android.graphics.YuvImage;
import android.media.AudioRecord;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import java.io.File;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CountDownLatch;

import app.media.AudioRecordUtils;
import app.media.MediaCodecUtils;

public class VideoRecorder {
    public Context context;
    public MediaCodec videoEncoder;
    public MediaCodec audioEncoder;
    public RecorderThread recorderThread;
    public int frameWidth;
    public int frameHeight;
    public int maxDurationMs;
    public File outputFile;
    /**
     * Written by stop and read by the recorder thread and addFrame, hence volatile.
     */
    public volatile boolean recording;
    /**
     * True between stop and the final encodeNextFrame, which clears it when it queues the
     * end-of-stream input.
     */
    public volatile boolean finishing;
    /**
     * Goes only into the encoder format; output timestamps are computed from frameTimebase
     * instead.
     */
    public int frameRate = 30;
    public int frameCount;
    public long startTimeMs;
    /**
     * Filled by addFrame and emptied by encodeNextFrame on the recorder thread; addFrame caps it
     * at three frames.
     */
    public ConcurrentLinkedQueue pendingFrames = new ConcurrentLinkedQueue();
    public ConcurrentLinkedQueue pendingAudio = new ConcurrentLinkedQueue();
    public int bitrate = 1000000;
    public int droppedFrames = 0;
    public MediaMuxer muxer;
    /**
     * Null until the encoder reports its output format; until then encoded samples are not
     * written.
     */
    public Integer videoTrackIndex;
    public Integer audioTrackIndex;
    public int colorFormat;
    /**
     * Allocated once at the first conversion and reused, so each converted frame overwrites the
     * previous one; encodeNextFrame copies it into the codec before converting again.
     */
    public byte[] nv21Buffer;
    public final Object frameLock = new Object();
    public final Object stopLock = new Object();
    /**
     * Replaced by a fresh single-count latch each time the recorder thread has to wait for a
     * frame.
     */
    public volatile CountDownLatch frameLatch;
    public int orientation;
    public AudioRecord audioRecord;
    public int audioSampleRate = 8000;
    /**
     * Frames per second used to turn frameCount into timestamps; initTimebase lowers it to 18 on
     * devices with less available memory.
     */
    public int frameTimebase = 30;

    public VideoRecorder(Context context) {
        this.context = context;
        this.audioRecord = AudioRecordUtils.createAudioRecord(context);
        this.initTimebase(context);
    }

    /**
     * Below 1024 of available memory as reported by MediaCodecUtils the timebase is 18, so frame
     * 36 is stamped at 2,000,000 µs instead of the 1,200,000 µs it gets at 30.
     */
    public final void initTimebase(Context context) {
        int totalMem = MediaCodecUtils.getTotalMemoryMb(context);
        int availMem = MediaCodecUtils.getAvailableMemoryMb(context);
        if (availMem < 1024) {
            this.frameTimebase = 18;
        } else {
            this.frameTimebase = 30;
        }

    }

    public void setQuality(int bitrate) {
        this.bitrate = bitrate;
    }

    /**
     * Every failure before the encoder starts returns with recording still false, so addFrame
     * ignores frames and no recorder thread runs.
     */
    public void start(int width, int height, int maxDurationMs, File outputFile) {
        this.frameWidth = width;
        this.frameHeight = height;
        this.maxDurationMs = maxDurationMs;
        this.outputFile = outputFile;
        if (outputFile.exists()) {
            this.outputFile.delete();
        }

        try {
            // An existing file is deleted first.
            this.muxer = new MediaMuxer(this.outputFile.getCanonicalPath(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            // MediaMuxer accepts the orientation hint only before it is started, so orientation
            // must be set before this call.
            this.muxer.setOrientationHint(this.orientation);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }

        MediaCodecInfo codecInfo = MediaCodecUtils.findEncoderForType("video/avc");
        if (codecInfo == null) {
            this.muxer.release();
            return;
        }

        // The format chosen here decides which conversion convertFrame applies to every frame.
        this.colorFormat = MediaCodecUtils.getColorFormatForType(codecInfo, "video/avc");

        try {
            this.videoEncoder = MediaCodec.createByCodecName(codecInfo.getName());
        } catch (Exception e) {
            this.muxer.release();
            return;
        }

        MediaFormat videoFormat = MediaFormat.createVideoFormat("video/avc", width, height);
        videoFormat.setInteger("bitrate", this.bitrate);
        videoFormat.setInteger("frame-rate", this.frameRate);
        videoFormat.setInteger("color-format", this.colorFormat);
        // Requests one key frame per second.
        videoFormat.setInteger("i-frame-interval", 1);
        this.videoEncoder.configure(videoFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        this.videoEncoder.start();
        // recording is set before the thread starts, so its loop condition is true on the first
        // check.
        this.recording = true;
        this.recorderThread = new RecorderThread();
        this.recorderThread.start();
    }

    public void addFrame(YuvImage cameraImage) {
        if (this.recording) {
            // Nothing is queued once recording is false.
            int stackedFrames = this.pendingFrames.size();
            // Keep at most three queued frames, dropping the oldest
            if (stackedFrames > 2) {
                this.pendingFrames.poll();
                ++this.droppedFrames;
            }

            this.pendingFrames.add(cameraImage);
            // Wakes a recorder thread that is blocked waiting for a frame.
            if (this.frameLatch != null && this.frameLatch.getCount() > 0L) {
                this.frameLatch.countDown();
            }

        }
    }

    public final byte[] convertFrame(int width, int height, YuvImage cameraImage) {
        // Semi-planar encoders get interleaved chroma through convertNv21, all others get separate
        // planes through convertYuv420p; both return the shared nv21Buffer.
        return this.colorFormat == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar ? this.convertNv21(width, height, cameraImage) : this.convertYuv420p(width, height, cameraImage);
    }

    /** Splits the interleaved chroma of an NV21 frame into separate planes. */
    public final byte[] convertYuv420p(int width, int height, YuvImage cameraImage) {
        int i;
        if (this.nv21Buffer == null) {
            this.nv21Buffer = new byte[width * height * 3 / 2];
        }

        byte[] yuvData = cameraImage.getYuvData();
        int pixelCount = width * height;
        // Size of each chroma plane, a quarter of the luma size.
        int srcPos = pixelCount / 4;
        if (pixelCount >= 0) {
            System.arraycopy(yuvData, 0, this.nv21Buffer, 0, pixelCount);
        }

        int vIndex = pixelCount + srcPos;
        i = pixelCount;

        // Example with width 4 and height 2: chroma bytes 8 to 11 hold V0 U0 V1 U1, so U0 U1 land
        // at 8 and 9 and V0 V1 at 10 and 11.
        for(int uIndex = pixelCount; i < pixelCount * 3 / 2; i += 2) {
            this.nv21Buffer[vIndex] = yuvData[i];
            this.nv21Buffer[uIndex] = yuvData[i + 1];
            ++vIndex;
            ++uIndex;
        }

        return this.nv21Buffer;
    }

    /** Swaps each interleaved chroma byte pair of an NV21 frame. */
    public final byte[] convertNv21(int width, int height, YuvImage cameraImage) {
        if (this.nv21Buffer == null) {
            this.nv21Buffer = new byte[width * height * 3 / 2];
        }

        byte[] yuvData = cameraImage.getYuvData();
        int pixelCount = width * height;
        if (pixelCount >= 0) {
            System.arraycopy(yuvData, 0, this.nv21Buffer, 0, pixelCount);
        }

        // Only odd indices swap with the byte before them, so with pixelCount 8 the chroma V0 U0
        // V1 U1 becomes U0 V0 U1 V1.
        for(int i = pixelCount; i < pixelCount * 3 / 2; ++i) {
            if ((i + 1) % 2 == 0) {
                this.nv21Buffer[i] = yuvData[i - 1];
                this.nv21Buffer[i - 1] = yuvData[i];
            }
        }

        return this.nv21Buffer;
    }

    /**
     * Called from the drain loop when the encoder reports its output format; the muxer starts only
     * after the video track has been added.
     */
    public final void onFormatChanged(VideoRecorder.MediaType mediaType, MediaFormat outputFormat) {
        if (mediaType == VideoRecorder.MediaType.VideoType) {
            this.videoTrackIndex = this.muxer.addTrack(outputFormat);
        } else if (mediaType == VideoRecorder.MediaType.AudioType) {
            this.audioTrackIndex = this.muxer.addTrack(outputFormat);
        }

        if (this.videoTrackIndex != null) {
            this.muxer.start();
        }

    }

    public final ByteBuffer getInputBuffer(VideoRecorder.MediaType mediaType, int index) {
        MediaCodec codec = mediaType == VideoRecorder.MediaType.VideoType ? this.videoEncoder : this.audioEncoder;
        return codec.getInputBuffer(index);
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public final ByteBuffer getOutputBuffer(VideoRecorder.MediaType mediaType, int index) {
        MediaCodec codec = mediaType == VideoRecorder.MediaType.VideoType ? this.videoEncoder : this.audioEncoder;
        return codec.getOutputBuffer(index);
    }

    /**
     * Microseconds from frame count and timebase, for example frame 45 at 30 gives 1,500,000.
     */
    public final long computePresentationTimeUs(long frameCount) {
        return frameCount * 1000000L / this.frameTimebase;
    }

    /**
     * Releasing the latch lets an encoder thread blocked in await return. That thread then ends
     * the stream and releases the resources, so none is released while it still uses them.
     */
    public synchronized void stop() {
        // A second call after recording ends does nothing. If the encoder or muxer never opened,
        // only recording is cleared, and no final end-of-stream pass follows.
        if (this.recording) {
            // finishing comes first: the recorder thread that sees recording end then still ends the stream
            boolean open = this.videoEncoder != null && this.muxer != null;
            if (open) {
                this.finishing = true;
            }
            this.recording = false;
            if (open) {
                if (this.frameLatch != null && this.frameLatch.getCount() > 0L) {
                    this.frameLatch.countDown();
                }
            }
        }
    }

    /**
     * Each release has its own try, so one failure does not stop the rest; muxer.stop throws on a
     * muxer that never started, and that throw is caught here too.
     */
    public void releaseResources() {
        try {
            if (this.videoEncoder != null) {
                this.videoEncoder.release();
            }
        } catch (Exception e) {
        }

        try {
            if (this.audioEncoder != null) {
                this.audioEncoder.release();
            }
        } catch (Exception e) {
        }

        try {
            if (this.audioRecord != null) {
                this.audioRecord.release();
            }
        } catch (Exception e) {
        }

        try {
            if (this.muxer != null) {
                this.muxer.stop();
                this.muxer.release();
            }
        } catch (Exception e) {
        }

        // Clearing the queues drops frames that were never encoded.
        this.pendingFrames.clear();
        this.pendingAudio.clear();
    }

    public void encodeNextFrame() {
        long processStart = System.currentTimeMillis();
        // After stop begins finishing, one more call ends the stream: a queued frame, if any, goes in
        // with the end-of-stream flag and what the encoder still holds is drained.
        if (this.recording || this.finishing) {
            // Polls before waiting, so a frame that is already queued is encoded at once.
            YuvImage cameraImage = (YuvImage)this.pendingFrames.poll();
            if (cameraImage == null && this.recording) {
                synchronized(this.frameLock) {
                    // Wait until addFrame or stop releases the latch, unless either ran before the
                    // latch was set
                    CountDownLatch latch = this.frameLatch = new CountDownLatch(1);

                    try {
                        if (this.recording && this.pendingFrames.isEmpty()) {
                            latch.await();
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    cameraImage = (YuvImage)this.pendingFrames.poll();
                }
            }

            // Read once so that only this call sends the end-of-stream flag.
            boolean last = this.finishing;
            if (last) {
                this.finishing = false;
            }

            if (cameraImage != null || last) {
                // On the last call without a frame, an empty input carries the end-of-stream flag.
                byte[] encodedData = cameraImage == null ? new byte[0] : this.convertFrame(this.frameWidth, this.frameHeight, cameraImage);
                // Waits up to 200 ms for an input buffer; if none comes, the frame is skipped and
                // frameCount is not advanced, so timestamps stay continuous.
                int inputBufferIndex = this.videoEncoder.dequeueInputBuffer(200000L);
                long presentationTimeUs = this.computePresentationTimeUs(this.frameCount);
                if (inputBufferIndex >= 0) {
                    ByteBuffer inputBuffer = this.getInputBuffer(VideoRecorder.MediaType.VideoType, inputBufferIndex);
                    ((Buffer) inputBuffer).clear();
                    inputBuffer.put(encodedData);
                    this.videoEncoder.queueInputBuffer(inputBufferIndex, 0, encodedData.length, presentationTimeUs, last ? MediaCodec.BUFFER_FLAG_END_OF_STREAM : 0);
                    ++this.frameCount;
                }

                android.media.MediaCodec.BufferInfo bufferInfo = new android.media.MediaCodec.BufferInfo();
                // Every output buffer ready is drained, and after the last input all up to the end of stream.
                int outputIndex = this.videoEncoder.dequeueOutputBuffer(bufferInfo, 200000L);
                while (outputIndex != MediaCodec.INFO_TRY_AGAIN_LATER) {
                    if (outputIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                        MediaFormat newFormat = this.videoEncoder.getOutputFormat();
                        this.onFormatChanged(VideoRecorder.MediaType.VideoType, newFormat);
                    } else if (outputIndex >= 0) {
                        ByteBuffer outputBuffer = this.getOutputBuffer(VideoRecorder.MediaType.VideoType, outputIndex);
                        if (outputBuffer != null) {
                            ((Buffer) outputBuffer).position(bufferInfo.offset);
                            ((Buffer) outputBuffer).limit(bufferInfo.offset + bufferInfo.size);
                            if (this.videoTrackIndex != null) {
                                this.muxer.writeSampleData(this.videoTrackIndex, outputBuffer, bufferInfo);
                            }

                            this.videoEncoder.releaseOutputBuffer(outputIndex, false);
                        }
                    }
                    if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                        break;
                    }
                    // After the first wait, normal frames poll with no timeout so the loop never
                    // blocks; on the last call each wait is 200 ms until the end-of-stream flag
                    // appears.
                    outputIndex = this.videoEncoder.dequeueOutputBuffer(bufferInfo, last ? 200000L : 0L);
                }
            }
        }
    }

    /**
     * Runs the whole encoder lifetime: it encodes until recording ends, finishes the stream and
     * releases the codec and muxer, all on this one thread.
     */
    public class RecorderThread extends Thread {
        public RecorderThread() {
            super("liveness_video_recorder_thread");
        }

        @Override
        public void run() {
            // The duration limit counts from when the thread starts, not from the first frame.
            VideoRecorder.this.startTimeMs = System.currentTimeMillis();

            // An exception from one frame is printed and the loop continues. After
            // maxDurationMs, for example 5000, this thread calls stop() itself.
            while(VideoRecorder.this.recording) {
                try {
                    VideoRecorder.this.encodeNextFrame();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                long currentMs = System.currentTimeMillis();
                long recordedMs = currentMs - VideoRecorder.this.startTimeMs;
                if (recordedMs >= VideoRecorder.this.maxDurationMs) {
                    VideoRecorder.this.stop();
                }
            }

            // The stream is ended on this thread, then the codec and muxer are released here.
            try {
                // finishing is still set here when stop ran with an open encoder, so this call
                // queues the end-of-stream input and drains the remaining output.
                VideoRecorder.this.encodeNextFrame();
            } catch (Exception e) {
                e.printStackTrace();
            }

            VideoRecorder.this.releaseResources();
            // RecorderThread is built without a Runnable, so this call does nothing.
            super.run();
        }
    }

    /**
     * Selects the codec in getInputBuffer and getOutputBuffer, and the track field that
     * onFormatChanged fills.
     */
    public enum MediaType {
        VideoType,
        AudioType;

        private MediaType() {
        }
    }
}
