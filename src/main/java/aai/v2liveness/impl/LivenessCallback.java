package aai.v2liveness.impl;

import aai.v2liveness.Detector;

/**
 * Detector lifecycle events. Initialization callbacks are inherited from DetectorInitCallback.
 */
public interface LivenessCallback extends Detector.DetectorInitCallback {
    void onStart();

    void onProgress(long progress);

    void onWarning(Detector.WarnCode warnCode);

    void onComplete();

    void onDetectionFailed(Detector.DetectionFailedType failedType, Detector.DetectionType detectionType);
}
