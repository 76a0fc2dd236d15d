/*
 * Collects one liveness session's telemetry as keyed values passed to record: settings at
 * construction, timed events, frame and cost statistics, warn code counts, failure and give-up
 * reasons, and sampled face crops. Frame-pipeline callers feed it through onFrameResult,
 * collectFrameData and the cost and frame counters, while session-level calls such as
 * finishDetectionRound, onDetectionFailed, onGiveUp and onServerResult record outcomes.
 * reportSession hands sampled crops to LivenessResultBuffer and writes summary figures;
 * buildResult then adds warn counts and action logs and clears them. failedCount and giveUpCount
 * are static, so they carry across instances in one process.
 */
package aai.v2liveness;

import util.JsonUtils;

import aai.v2liveness.http.entity.ResultEntity;

import ai.advance.event.EventBase;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class LivenessMetrics extends EventBase {

    /**
     * Static, so failures add up across instances; onServerResult sets it back to zero after
     * reporting it.
     */
    public static int failedCount = 0;
    public static int giveUpCount = 0;
    /**
     * Set only by the BEFORE_INIT event; until then it is zero, so relative_time equals the raw
     * timestamp.
     */
    public long sdkInitTime;
    public long lastEventTime;
    public JSONArray successActionList;
    public long cameraStartTime;
    /**
     * True between markUploadStarted and clearUploadPending; reportSession treats an upload still
     * pending as a user give-up.
     */
    public boolean uploadPending = false;
    public long uploadStartTime;
    public boolean sdkSuccess;
    /**
     * Parsed per-frame remote logs for the current action; emptied when an action round ends or a
     * result is built.
     */
    public List actionLog;
    public long detectionStartTime;
    public Detector.ActionStatus lastActionStatus;
    public int detectionFrameCount = 0;
    public Detector.DetectionType detectionType;
    /**
     * first holds the sampling start time in milliseconds, second the list of base64 face crops.
     */
    public Pair mouthActionPair;
    public int mouthFrameCountdown;
    public Pair blinkActionPair;
    /**
     * Runs parallel to blinkActionPair: each sampled blink frame adds one image to each list, and
     * both drop their oldest entry together.
     */
    public Pair blinkPictureList;
    public int blinkFrameCountdown;
    /**
     * Maps lowercase warn code names to how many active frames reported them.
     */
    public Map warnCodeCounts;
    public int holdStillCount;

    public float modelAvgCost;
    public int modelMinCost;
    public int modelMaxCost;

    public float frameAvgCost;

    public int compressMinCost;
    public int compressMaxCost;
    public float compressAvgCost;

    public int cameraFrameCount;
    public int discardFrameCount;


    /**
     * Keys already sent through recordUniqueEvent; nothing here clears it, so each key is reported
     * at most once per instance.
     */
    public HashSet reportedKeys;

    public final AtomicInteger faceCaptureCount = new AtomicInteger(0);
    public final AtomicInteger captureAttemptCount = new AtomicInteger(0);

    // Incremental mean: folds one more sample into the average of count samples
    public static float runningAverage(float current, int sample, int count) {
        // Example: average 10, new sample 16, count 3 gives 10 + 6 / 3 = 12; a count of 1 returns
        // the sample itself.
        return current + (sample - current) / count;
    }

    public LivenessMetrics(Context context) {
        super(context, "LIVENESS_DETECTION", GuardianLivenessDetectionSDK.getVersion());

        GuardianLivenessDetectionSDK.DetectionLevel level = RiskInfoSink.getDetectionLevel();
        if (level != null) {
            this.record("detectionLevel", level.name());
        }

        this.reportedKeys = new HashSet();
        this.record("action_time_limit", GuardianLivenessDetectionSDK.actionTimeLimitMs);
        this.record("prepare_time_limit", 50000);
        this.record("result_picture_size", GuardianLivenessDetectionSDK.getResultPictureSize());
        this.record("open_occlusion", LivenessJNI.occOpened());
        this.record("record_video_switch", GuardianLivenessDetectionSDK.recordVideoEnabled);
        this.record("capture_picture_queue", GuardianLivenessDetectionSDK.capturePictureQueue);
        if (GuardianLivenessDetectionSDK.recordVideoEnabled) {
            this.record("record_video_quality", GuardianLivenessDetectionSDK.videoQuality);
            this.record("record_video_stage", GuardianLivenessDetectionSDK.recordStage);
            this.record("record_video_max_seconds", GuardianLivenessDetectionSDK.videoDuration);
        }

    }

    public void recordEvent(String event) {

        // Case-insensitive match, so the stage name may arrive in any case.
        if (event.equalsIgnoreCase(LivenessStage.BEFORE_INIT.name())) {
            sdkInitTime = System.currentTimeMillis();
        }

        // Keep event timestamps distinct from the previous one
        long eventTime = System.currentTimeMillis();
        // Only the previous event is compared: two events in the same millisecond get t and t + 1.
        if (eventTime == lastEventTime) {
            eventTime += 1;
        }
        lastEventTime = eventTime;

        JSONObject eventInfo = new JSONObject();
        JsonUtils.put(eventInfo, "timestamp", eventTime);
        JsonUtils.put(eventInfo, "relative_time", eventTime - sdkInitTime);

        this.record(event, eventInfo);
    }

    public void markFaceCaptured() {
        int captureNumber = faceCaptureCount.incrementAndGet();
        this.record("face_capture_times", captureNumber);
        // The capture number ties this start event to the face_capture_N_failed keys written by
        // recordCaptureFailure.
        recordEvent("face_capture_" + captureNumber + "_start");
    }

    /**
     * sampleCount is the running-average count, so it must be the 1-based index of this
     * sample.
     */
    public void recordModelCost(int modelCost, int sampleCount, int frameCost) {
        // A stored zero counts as unset, so the first sample always replaces it; with costs 5 then
        // 3, max stays 5 and min becomes 3.
        if (modelMaxCost < modelCost || modelMaxCost == 0) {
            modelMaxCost = modelCost;
        }
        if (modelMinCost > modelCost || modelMinCost == 0) {
            modelMinCost = modelCost;
        }
        // Frame cost shares the model sample count, so both averages advance one sample per call.
        modelAvgCost = runningAverage(modelAvgCost, modelCost, sampleCount);
        frameAvgCost = runningAverage(frameAvgCost, frameCost, sampleCount);
    }

    public void recordCompressCost(int compressCost, int sampleCount) {
        // Same zero-as-unset rule as recordModelCost.
        if (compressMaxCost < compressCost || compressMaxCost == 0) {
            compressMaxCost = compressCost;
        }
        if (compressMinCost > compressCost || compressMinCost == 0) {
            compressMinCost = compressCost;
        }

        compressAvgCost = runningAverage(compressAvgCost, compressCost, sampleCount);

    }

    public void clearUploadPending() {
        uploadPending = false;
    }

    public void recordCameraFps(int frameCount) {
        // Skipped before markCameraStart or with no frames, since there is no interval to divide.
        if (frameCount == 0 || cameraStartTime == 0) {
            return;
        }
        long cameraDuration = System.currentTimeMillis() - cameraStartTime;
        // Frames per second over the whole camera run: 60 frames after 2000 ms gives 60 / 2.0 =
        // 30.
        this.record("camera_fps", frameCount / (cameraDuration / 1000f));
    }

    public void recordModelFps(int frameCount) {
        if (frameCount == 0 || cameraStartTime == 0) {
            return;
        }
        long cameraDuration = System.currentTimeMillis() - cameraStartTime;
        // Same interval as camera_fps: model frames are measured from camera start, not from
        // detection start.
        this.record("model_fps", frameCount / (cameraDuration / 1000f));
    }

    public void recordCompressFps(int frameCount) {
        if (frameCount == 0 || cameraStartTime == 0) {
            return;
        }
        long cameraDuration = System.currentTimeMillis() - cameraStartTime;
        this.record("compress_fps", frameCount / (cameraDuration / 1000f));
    }

    public void onServerResult(ResultEntity result) {
        try {
            // failed_times is written before the reset, so it reports the failures that came
            // before this server result.
            recordFailedTimes();

            failedCount = 0;
            record("server_detection_success", result.success);
            record("final_success", result.success);
            record("liveness_id", LivenessBitmapCache.getSessionToken());
            // NO_RESPONSE means the upload itself failed, so that reason is recorded instead of a
            // server message.
            if ("NO_RESPONSE".equals(result.code)) {
                recordFailedReason("picture_upload_failed");
            } else if (!result.success) {
                record("server_detection_failed_message", result.message);
            }
            recordUploadDuration();
        } catch (Exception ignore) {

        }
    }

    public void setDetectionStartTime(long detectionStartTime) {
        this.detectionStartTime = detectionStartTime;
    }

    public void markUploadStarted() {
        uploadPending = true;
        uploadStartTime = System.currentTimeMillis();
    }

    public void markSdkSuccess() {
        sdkSuccess = true;
        record("sdk_detection_success", Boolean.TRUE);
    }

    public void recordUiCallbackResult(boolean isSuccess) {
        this.record("ui_callback_result", isSuccess);
    }

    public void recordPrepareDuration() {
        // Relies on markCameraStart having run; with a zero start time the value is the raw clock
        // time.
        this.record("prepare_duration", System.currentTimeMillis() - cameraStartTime);
    }

    // Samples face crops during mouth/blink actions, keeping a bounded sliding window
    public void collectFrameData(LivenessFrame frame, DetectionResult detectionResult) {
        if (frame == null || detectionResult == null) {
            return;
        }

        if (!RiskInfoSink.isCropSamplingEnabled()) {
            return;
        }

        if (detectionType == Detector.DetectionType.MOUTH && RiskInfoSink.getMouthWindow() > 0) {
            if (mouthActionPair == null) {
                // The first sampled frame fixes the window start time, which is never moved
                // afterwards.
                mouthActionPair = new Pair<>(System.currentTimeMillis(), new ArrayList<String>());
                mouthFrameCountdown = RiskInfoSink.getMouthFrameInterval();
            }

            // Countdown gating: with interval 3 the counter goes 2, 1, 0 and only the third frame
            // is cropped; an interval of 0 samples every frame.
            if (mouthFrameCountdown > 0) {
                mouthFrameCountdown--;
            }

            if (mouthFrameCountdown != 0) {
                return;
            }

            // Timeout is measured from the first sampled frame against the configured window
            // length.
            boolean isTimeout = System.currentTimeMillis() - (Long) mouthActionPair.first > RiskInfoSink.getMouthWindow();
            boolean isCountEnough = ((ArrayList<String>) mouthActionPair.second).size() >= RiskInfoSink.getMouthMinCount();
            // At the maximum size, or past the window with the minimum met, the oldest crop is
            // dropped before the new one is added, so the list slides instead of growing.
            if (((ArrayList<String>) mouthActionPair.second).size() >= RiskInfoSink.getMouthMaxCount() || isTimeout && isCountEnough) {
                if (((ArrayList<String>) mouthActionPair.second).size() > 0) {
                    ((ArrayList<String>) mouthActionPair.second).remove(0);
                }
            }
            ((ArrayList<String>) mouthActionPair.second).add(frame.cropFaceBase64(detectionResult.faceInfo));
            // Rearmed after each sample so the next crop comes the configured number of frames
            // later.
            mouthFrameCountdown = RiskInfoSink.getMouthFrameInterval();
        } else if (detectionType == Detector.DetectionType.BLINK && RiskInfoSink.getBlinkWindow() > 0) {
            if (blinkActionPair == null) {
                blinkActionPair = new Pair<>(System.currentTimeMillis(), new ArrayList<String>());
                blinkPictureList = new Pair<>(System.currentTimeMillis(), new ArrayList<String>());
                blinkFrameCountdown = RiskInfoSink.getBlinkFrameInterval();
            }

            if (blinkFrameCountdown > 0) {
                blinkFrameCountdown--;
            }

            if (blinkFrameCountdown != 0) {
                return;
            }

            boolean timedOut = System.currentTimeMillis() - (Long) blinkActionPair.first > RiskInfoSink.getBlinkWindow();
            boolean hasEnough = ((ArrayList<String>) blinkActionPair.second).size() >= RiskInfoSink.getMouthMinCount();
            if (((ArrayList<String>) blinkActionPair.second).size() >= RiskInfoSink.getMouthMaxCount() || timedOut && hasEnough) {
                if (((ArrayList<String>) blinkActionPair.second).size() > 0) {
                    ((ArrayList<String>) blinkActionPair.second).remove(0);
                }
                if (((ArrayList<String>) blinkPictureList.second).size() > 0) {
                    ((ArrayList<String>) blinkPictureList.second).remove(0);
                }
            }
            // Index 0 goes to the blink crops and index 1 to the picture list; when null, neither
            // list grows but the countdown is still rearmed.
            String[] imageData = frame.cropFaceImages(detectionResult.faceInfo);
            if (imageData != null) {
                ((ArrayList<String>) blinkActionPair.second).add(imageData[0]);
                ((ArrayList<String>) blinkPictureList.second).add(imageData[1]);
            }
            blinkFrameCountdown = RiskInfoSink.getBlinkFrameInterval();
        }

    }

    public void onFrameResult(LivenessFrame frame, DetectionResult result, boolean isRemote) {
        // Stored before the null check so countWarnCode and recordUniqueEvent see the latest
        // status, even a null one.
        this.lastActionStatus = result.actionStatus;
        if (this.lastActionStatus == null) {
            return;
        }
        countWarnCode(result.warnCode);

        JSONObject response = result.response;
        if (response == null) {
            return;
        }

        String debugInfo = response.optString("log");
        if (!TextUtils.isEmpty(debugInfo)) {
            try {
                // Only remote results with a valid log are kept, and only those count toward
                // detectionFrameCount.
                if (JsonUtils.isValidLog(debugInfo) && isRemote) {
                    JSONObject debugLog = new JSONObject(debugInfo);
                    if (actionLog == null) {
                        actionLog = new ArrayList<>();
                    }
                    actionLog.add(debugLog);
                    detectionFrameCount++;
                }
            } catch (Exception ignore) {
            }
        }

        // The thumbnail is reported once per snapshotName through recordUniqueEvent's key check.
        if (result.snapshot) {
            String encoded = frame.toBase64Thumbnail();
            recordUniqueEvent(encoded, result.snapshotName);
        }

    }

    public void recordUniqueEvent(String content, String key) {
        if (!RiskInfoSink.isLogEnabled()) {
            return;
        }

        // lastActionStatus stays null until a frame result has arrived, so nothing is queued
        // before then.
        if (content == null || lastActionStatus == null || key == null) {
            return;
        }

        if (reportedKeys.contains(key)) {
            return;
        }
        // Marked before queueing, so later calls with this key return early.
        reportedKeys.add(key);
        DetectionLogEntry entry = new DetectionLogEntry(content, key);
        LivenessResultBuffer.addItem(entry);
    }

    public final void countWarnCode(Detector.WarnCode warnCode) {
        if (warnCode == null) {
            return;
        }
        // Only frames with an active action status are counted; earlier or inactive frames are
        // ignored.
        if (lastActionStatus == null || !lastActionStatus.isActive()) {
            return;
        }
        if (warnCodeCounts == null) {
            warnCodeCounts = new HashMap();
        }
        String warnCodeName = warnCode.name().toLowerCase();
        int updatedCount = 1;
        if (warnCodeCounts.containsKey(warnCodeName)) {
            // Example: a code seen twice before is stored as 3 after this frame.
            updatedCount += (Integer) warnCodeCounts.get(warnCodeName);
        }
        warnCodeCounts.put(warnCodeName, updatedCount);
    }

    public void setPreviewSizes(JSONArray previewSizes) {
        this.record("camera_preview_size_list", previewSizes);
    }

    public void setDetectionType(Detector.DetectionType detectionType) {
        this.detectionType = detectionType;
    }

    public final void recordDetectionStats() {
        // Keys take the action prefix, for example blink_duration, or prepare_duration when no
        // type is set.
        String currentAction = currentActionName();
        this.record(currentAction + "_detection_frame_count", detectionFrameCount);
        // Relies on setDetectionStartTime for the current action; with a zero start time the value
        // is the raw clock time.
        long detectionDuration = System.currentTimeMillis() - detectionStartTime;
        this.record(currentAction + "_duration", detectionDuration);
    }

    public void recordHoldStillTimes() {
        // Pre-increment, so the first call records 1.
        this.record("hold_still_show_times", ++holdStillCount);
    }

    public void recordFrameCounts(int processedFrames, int discardedFrames, int detectedFrames) {
        this.record("pre_process_frame_count", processedFrames);
        this.record("pre_process_discard_frame_count", discardedFrames);
        this.record("detected_frame_count", detectedFrames);
    }

    public void recordThreadWaits(int preProcessWaits, int modelWaits) {
        this.record("pre_process_thread_wait_times", preProcessWaits);
        this.record("model_thread_wait_times", modelWaits);
    }

    public void recordCompareFailed(String errorCode) {
        this.record("auth_failed_response", "" + errorCode);
    }

    public void recordMetaDataFailure(String response) {
        this.record("get_face_meta_data_failed_response", "" + response);
    }

    public void recordException(Exception e) {
        StringWriter writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        try {
            e.printStackTrace(printWriter);
            String errorMessage = writer.toString();
            // A random suffix gives each exception its own key, so several can be recorded in one
            // session.
            String errorKey = "exception_" + UUID.randomUUID();
            this.record(errorKey, errorMessage);
        } catch (Exception ignore) {
        } finally {
            // Closes the writer even when formatting or recording throws.
            printWriter.close();
        }
    }

    public void recordPreProcessConfig() {
        this.record("pre_process_thread_count", RiskInfoSink.getPreProcessThreadCount());
        this.record("pre_process_queue_max_size", RiskInfoSink.getPreProcessQueueSize());
        this.record("yuv_queue_max_size", RiskInfoSink.getYuvQueueSize());
    }

    public void setViewSize(String sizeInfo) {
        this.record("camera_view_size", sizeInfo);
    }

    public long uploadElapsed() {
        if (uploadStartTime != 0) {
            return System.currentTimeMillis() - uploadStartTime;
        }
        // -1 signals that no upload has started.
        return -1;
    }

    public final void recordUploadDuration() {
        if (uploadStartTime != 0) {
            this.record("upload_picture_duration", System.currentTimeMillis() - uploadStartTime);
        }
    }

    public final void recordGiveUpTimes() {
        this.record("give_up_times", giveUpCount);
    }

    public final void recordCostStats() {
        this.record("model_max_cost", modelMaxCost);
        this.record("model_min_cost", modelMinCost);
        this.record("model_avg_cost", modelAvgCost);
        this.record("compress_max_cost", compressMaxCost);
        this.record("compress_min_cost", compressMinCost);
        this.record("compress_avg_cost", compressAvgCost);
        this.record("frame_avg_cost", frameAvgCost);
    }

    public final void resetDetectionCount() {
        detectionFrameCount = 0;
    }

    public void reportSession() {

        try {
            // Actions that never sampled are passed as null rather than as empty lists.
            ArrayList<String> blinkPhotos = blinkActionPair == null ? null : (ArrayList<String>) blinkActionPair.second;
            ArrayList<String> blinkFaces = blinkPictureList == null ? null : (ArrayList<String>) blinkPictureList.second;
            ArrayList<String> mouthPhotos = mouthActionPair == null ? null : (ArrayList<String>) mouthActionPair.second;
            LivenessResultBuffer.fillArrays(blinkPhotos, blinkFaces, mouthPhotos);

            this.record("camera_frame_count", cameraFrameCount);
            this.record("camera_discard_frame_count", discardFrameCount);

            recordUploadDuration();
            recordCostStats();

            // When authGiveUp is set, the result is marked failed with reason auth_give_up.
            if (authGiveUp) {
                recordResult(false, "auth_give_up");
            }

            if (successActionList != null) {
                this.record("success_action_list", successActionList);
            }
            // An upload still pending here means no server result cleared it, so it counts as a
            // give-up with failure code USER_GIVE_UP.
            if (uploadPending) {
                LivenessMetrics.giveUpCount++;
                recordGiveUpTimes();
                LivenessBitmapCache.setFailureCode(FailureCode.USER_GIVE_UP);
                recordFailedReason("upload_picture_give_up");
            }

            if (resultJson != null) {
                JSONObject extra = RiskInfoSink.getExtraParams();
                Iterator<String> keys = extra.keys();
                // Each extra parameter is copied into the result as a string, overwriting any key
                // of the same name.
                while (keys.hasNext()) {
                    String key = keys.next();
                    resultJson.put(key, extra.optString(key));
                }
            }
        } catch (Exception ignore) { }

        // Cleared outside the try, so the next session starts new sampling windows even if
        // reporting threw.
        blinkActionPair = null;
        blinkPictureList = null;
        mouthActionPair = null;
    }

    public void incrementCaptureCount() {
        captureAttemptCount.incrementAndGet();
    }

    public void recordCaptureFailure(LivenessFrame frame, Detector.WarnCode warnCode) {
        // Reads without incrementing, so the keys match the latest markFaceCaptured number, for
        // example face_capture_2_failed for capture 2.
        int captureNumber = faceCaptureCount.get();
        String eventPrefix = "face_capture_" + captureNumber;
        recordEvent(eventPrefix + "_failed");
        record(eventPrefix + "_failed_reason", warnCode);
        record(eventPrefix + "_frame_count", captureAttemptCount.get());
        String encoded = frame.toBase64Thumbnail();
        // Keying by capture number and warn code keeps one thumbnail per failure cause per
        // capture.
        String uniqueKey = eventPrefix + "_" + warnCode;
        recordUniqueEvent(encoded, uniqueKey);
    }

    public void setDetectTypes(ArrayList actions) {
        if (actions == null) {
            return;
        }
        try {
            JSONArray actionArray = new JSONArray();
            Iterator actionIterator = actions.iterator();
            while (actionIterator.hasNext()) {
                // A non-DetectionType element throws here; the catch records it as an exception
                // and action_list is not written.
                Detector.DetectionType actionType = (Detector.DetectionType) actionIterator.next();
                actionArray.put(actionType.name().toLowerCase());
            }
            this.record("action_list", actionArray);
        } catch (Exception e) {
            recordException(e);
        }
    }

    public int incrementCameraFrame() {
        int frameIndex = ++cameraFrameCount;
        // Recomputes camera_fps on every frame, so the stored value follows the latest count; the
        // returned index is 1-based.
        recordCameraFps(frameIndex);
        return frameIndex;
    }

    public int incrementDiscardFrame() {
        int frameIndex = ++discardFrameCount;
        return frameIndex;
    }

    public void markCameraStart() {
        this.cameraStartTime = System.currentTimeMillis();
    }

    public void onDetectionFailed(Detector.DetectionFailedType detectionFailedType, boolean isDetecting) {

        // Incremented before recording, so the first failure reports 1.
        failedCount++;
        recordFailedTimes();

        if (isDetecting) {
            // The reason joins the lowercase action name and failure type; outside detection the
            // prefix is prepare_.
            recordFailedReason((currentActionName() + "_" + detectionFailedType.name()).toLowerCase());
            recordDetectionStats();
        } else {
            recordFailedReason(("prepare_" + detectionFailedType.name()).toLowerCase());
            recordPrepareDuration();
        }
        record("sdk_detection_success", Boolean.FALSE);
        record("final_success", Boolean.FALSE);
        // Reset so the next attempt counts its frames from zero.
        resetDetectionCount();
    }

    public void finishDetectionRound() {
        recordDetectionStats();
        resetDetectionCount();
        if (successActionList == null) {
            successActionList = new JSONArray();
        }
        // Appends the finished action's lowercase name; reportSession later writes this list as
        // success_action_list.
        successActionList.put(currentActionName());
        // Emptying the log keeps one action's frame logs out of the next action's report.
        clearActionList();
    }

    public final void recordFailedTimes() {
        this.record("failed_times", failedCount);
    }

    public final void clearActionList() {
        if (actionLog != null) {
            actionLog.clear();
        }
    }

    public final void recordFailedReason(String reason) {
        //检测过程中出现异常或失败的原因
        this.record("failed_reason", reason);
    }

    public void onGiveUp(boolean isDetecting) {
        giveUpCount++;
        recordGiveUpTimes();
        if (isDetecting) {
            recordFailedReason(currentActionName() + "_give_up");
            recordDetectionStats();
        } else {
            recordPrepareDuration();
            recordFailedReason("prepare_give_up");
        }
    }

    public final String currentActionName() {
        if (detectionType != null) {
            return detectionType.name().toLowerCase();
        }
        // prepare is the label used before any detection type is set.
        return "prepare";
    }

    public final void buildLogs() {
        // Without a result object there is nowhere to add the logs.
        if (resultJson == null)
            return;
        if (warnCodeCounts != null) {
            JSONObject warnLog = JsonUtils.toJsonObject(warnCodeCounts);
            try {
                resultJson.putOpt("prepare_log", warnLog);
            } catch (JSONException ignore) {
            }
        }
        // Successful sessions keep only the warn counts; action logs are added only when the SDK
        // did not succeed.
        if (sdkSuccess) {
            return;
        }
        if (actionLog == null || actionLog.size() <= 0) {
            return;
        }
        JSONArray logList = new JSONArray();
        for (int i = 0; i < actionLog.size(); i++) {
            Object logItem = actionLog.get(i);
            logList.put(logItem);
        }
        try {
            // Stored under the current action name, for example mouth_action_log.
            resultJson.putOpt(currentActionName() + "_action_log", logList);
        } catch (JSONException ignore) {
        }
    }

    @Override
    public JSONObject buildResult() {

        JSONObject result = super.fillResult(resultJson);
        // A null result yields an empty object, skipping the logs and leaving the counts
        // uncleared.
        if (result == null) {
            return new JSONObject();
        }
        try {

            buildLogs();
            if (actionLog != null) {
                // Cleared after building so a later buildResult does not repeat the same logs and
                // counts.
                actionLog.clear();
            }
            if (warnCodeCounts != null) {
                this.warnCodeCounts.clear();
            }
        } catch (Exception ignore) {
        }
        return result;
    }

    @Override
    public JSONObject fillResult(JSONObject resultJson) {

        return super.fillResult(resultJson);
    }

    @Override
    public String getAppId() {
        return RiskInfoSink.getAppId();
    }

    @Override
    public String getSdkInfo() {
        return GuardianLivenessDetectionSDK.getSdkInfo();
    }

    @Override
    public String getVersionName() {
        return GuardianLivenessDetectionSDK.getVersionName();
    }
}
