/*
 * Picks up to nine audit frames during a liveness check, three for each of the mouth, blink and
 * head-turn actions. collectFrame tags each frame with its detection type and passes it to the
 * matching collector. Each collector fills its three slots with the first three frames, then swaps
 * a slot only when a newer frame scores better for it. The slots and headUpdated persist across
 * calls until flushToCache encodes the non-null frames into LivenessBitmapCache and resets them
 * for the next session.
 */
package aai.v2liveness;

import common.JsonFormatter;
import common.DebugLogger;

class FrameCollector {

    public LivenessFrame headFirst, headSecond, headLast;
    public boolean headUpdated;
    public LivenessFrame mouthMiddle, mouthMax, mouthMiddle2;
    public LivenessFrame blinkMin, blinkMiddle, blinkMiddle2;

    public void reset() {
        headFirst = headSecond = headLast = null;
        headUpdated = false;
        blinkMin = blinkMiddle = blinkMiddle2 = null;
        mouthMiddle = mouthMax = mouthMiddle2 = null;
    }

    /**
     * The response is logged before any check. A null type returns without touching the frame. Any
     * other type is written onto the frame before the faceInfo check, so a frame dropped for
     * having no face still carries its type. Types other than MOUTH, BLINK and POS_YAW are
     * ignored.
     */
    public void collectFrame(LivenessFrame frame, DetectionResult result, Detector.DetectionType detectionType) {
        DebugLogger.log(JsonFormatter.format(result.response.toString()));
        if (detectionType == null) {
            return;
        }
        frame.detectionType = detectionType;
        if (result.faceInfo == null) {
            DebugLogger.log("摇头无人脸信息");
            return;
        }

        if (detectionType == Detector.DetectionType.MOUTH) {
            collectMouth(frame, result);
        } else if (detectionType == Detector.DetectionType.BLINK) {
            collectBlink(frame, result);
        } else if (detectionType == Detector.DetectionType.POS_YAW) {
            collectHeadPose(frame, result);
        }
    }

    /**
     * The first three mouth frames fill mouthMiddle, mouthMiddle2 and mouthMax in that order,
     * whatever their values. Each later frame goes to at most one slot, tried in order:
     * mouthMiddle if at least as close to 0.6, else mouthMiddle2 if at least as close to 0.8, else
     * mouthMax if strictly larger.
     */
    public final void collectMouth(LivenessFrame frame, DetectionResult result) {
        float mouthValue = result.faceInfo.mouthValue;
        if (mouthMiddle == null) {
            mouthMiddle = frame;
            DebugLogger.log("张嘴中间值初次赋值：" + mouthValue + "\t\t\t" + frame.timestamp);
            return;
        } else if (mouthMiddle2 == null) {
            mouthMiddle2 = frame;
            DebugLogger.log("张嘴中间值2初次赋值：" + mouthValue + "\t\t\t" + frame.timestamp);
            return;
        } else if (mouthMax == null) {
            mouthMax = frame;
            DebugLogger.log("张嘴最大值初次赋值：" + mouthValue + "\t\t\t" + frame.timestamp);
            return;
        }

        float targetMiddle = 0.6f;
        float targetMiddle2 = 0.8f;
        float maxMouth = Integer.MIN_VALUE;

        // Ties go to the new frame, since the test is <=. Example: with mouthMiddle at 0.5, a
        // frame at 0.95 is farther from 0.6 and moves on. Against mouthMiddle2 at 0.7 it is also
        // farther from 0.8, so it replaces mouthMax only if mouthMax is below 0.95.
        float middleDiff = Math.abs(targetMiddle - mouthMiddle.faceResult.mouthValue);
        float currentDiff = Math.abs(targetMiddle - mouthValue);
        if (currentDiff <= middleDiff) {
            mouthMiddle = frame;
            DebugLogger.log("张嘴中间值获取：" + mouthValue + "\t\t\t" + frame.timestamp);
            return;
        }

        float middle2Diff = Math.abs(targetMiddle2 - mouthMiddle2.faceResult.mouthValue);
        float currentDiff2 = Math.abs(targetMiddle2 - mouthValue);
        if (currentDiff2 <= middle2Diff) {
            mouthMiddle2 = frame;
            DebugLogger.log("张嘴中间值2获取：" + mouthValue + "\t\t\t" + frame.timestamp);
            return;
        }

        float compareMouth = mouthMax != null ? mouthMax.faceResult.mouthValue : maxMouth;
        if (mouthValue > compareMouth) {
            mouthMax = frame;
            DebugLogger.log("------->张嘴最大值获取：" + mouthValue + "\t\t\t" + frame.timestamp);
        }
    }

    /**
     * An OK_ACTIONDONE warning is checked first and puts the frame in headLast at any point, even
     * before headFirst is set. Otherwise the first three frames fill headFirst, headSecond and
     * headLast in turn. After that, headLast changes only on OK_ACTIONDONE.
     */
    public final void collectHeadPose(LivenessFrame frame, DetectionResult result) {
        if (result.warnCode == Detector.WarnCode.OK_ACTIONDONE) {
            headLast = frame;
            DebugLogger.log("摇头最后：" + frame.faceResult.yaw + "," + frame.faceResult.pitch + "," + frame.faceResult.roll);
            return;
        }
        if (headFirst == null) {
            headFirst = frame;
            DebugLogger.log("摇头1初次赋值：" + frame.faceResult.yaw + "," + frame.faceResult.pitch + "," + frame.faceResult.roll);
            return;
        }
        if (headSecond == null) {
            headSecond = frame;
            DebugLogger.log("摇头2初次赋值：" + frame.faceResult.yaw + "," + frame.faceResult.pitch + "," + frame.faceResult.roll);
            return;
        }
        if (headLast == null) {
            headLast = frame;
            DebugLogger.log("摇头最后一张初次赋值：" + frame.faceResult.yaw + "," + frame.faceResult.pitch + "," + frame.faceResult.roll);
            return;
        }
        // The first head frame is replaced only once, by a frame more than 500 ms away from it.
        if (!headUpdated && Math.abs(headFirst.timestamp - frame.timestamp) > 500) {
            headUpdated = true;
            headFirst = frame;
            DebugLogger.log("摇头1更新：" + frame.faceResult.yaw + "," + frame.faceResult.pitch + "," + frame.faceResult.roll);
            return;
        }
        // Reached only when the frame did not just replace headFirst. headSecond keeps moving.
        // Example: with headSecond at 2000, a frame at 3100 replaces it and one at 2900 does not.
        if (Math.abs(headSecond.timestamp - frame.timestamp) > 1000) {
            headSecond = frame;
            DebugLogger.log("摇头2更新：" + frame.faceResult.yaw + "," + frame.faceResult.pitch + "," + frame.faceResult.roll);
        }
    }

    /**
     * Works like collectMouth on the average of both eyes, but the minimum is tested before the
     * targets 0.3 and 0.8. Example: with blinkMin at 0.2, a frame at 0.1 becomes blinkMin and is
     * not offered to the middle slots.
     */
    public final void collectBlink(LivenessFrame frame, DetectionResult result) {
        float eyeValue = result.faceInfo.getEyeAverage();
        DebugLogger.log("左眼：" + result.faceInfo.leftEye + ",右眼：" + result.faceInfo.rightEye);
        if (blinkMiddle == null) {
            blinkMiddle = frame;
            DebugLogger.log("眨眼中间值初次赋值：" + eyeValue + "\t\t\t" + frame.timestamp);
            return;
        } else if (blinkMiddle2 == null) {
            blinkMiddle2 = frame;
            DebugLogger.log("眨眼中间值2初次赋值：" + eyeValue + "\t\t\t" + frame.timestamp);
            return;
        } else if (blinkMin == null) {
            blinkMin = frame;
            DebugLogger.log("眨眼最小值初次赋值：" + eyeValue + "\t\t\t" + frame.timestamp);
            return;
        }

        float targetMiddle = 0.3f;
        float targetMiddle2 = 0.8f;

        if (eyeValue < blinkMin.faceResult.getEyeAverage()) {
            blinkMin = frame;
            DebugLogger.log("------->眨眼最小值获取：" + eyeValue + "\t\t\t" + frame.timestamp);
            return;
        }

        float middleDiff = Math.abs(targetMiddle - blinkMiddle.faceResult.getEyeAverage());
        float currentDiff = Math.abs(targetMiddle - eyeValue);
        if (currentDiff <= middleDiff) {
            blinkMiddle = frame;
            DebugLogger.log("眨眼中间值获取：" + eyeValue + "\t\t\t" + frame.timestamp);
            return;
        }

        float middle2Diff = Math.abs(targetMiddle2 - blinkMiddle2.faceResult.getEyeAverage());
        float currentDiff2 = Math.abs(targetMiddle2 - eyeValue);
        if (currentDiff2 <= middle2Diff) {
            blinkMiddle2 = frame;
            DebugLogger.log("眨眼中间值2获取：" + eyeValue + "\t\t\t" + frame.timestamp);
        }
    }

    /**
     * addImageData skips empty slots, and the cache is sorted by timestamp when read, so this
     * adding order does not set the final order. The logged size counts every entry in the shared
     * list. reset runs last, so a repeat call with no new frames adds nothing.
     */
    public void flushToCache() {
        LivenessBitmapCache.addImageData(mouthMiddle2);
        LivenessBitmapCache.addImageData(mouthMiddle);
        LivenessBitmapCache.addImageData(mouthMax);

        LivenessBitmapCache.addImageData(blinkMiddle2);
        LivenessBitmapCache.addImageData(blinkMiddle);
        LivenessBitmapCache.addImageData(blinkMin);

        LivenessBitmapCache.addImageData(headFirst);
        LivenessBitmapCache.addImageData(headSecond);
        LivenessBitmapCache.addImageData(headLast);

        DebugLogger.log("审计图构建完成:" + LivenessBitmapCache.getSortedImageData().size());
        reset();
    }

    public FrameCollector() {}
}
