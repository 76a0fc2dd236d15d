/*
 * Declares the events that a liveness detection run reports to its listener, extending the
 * detector's init callback with start, timer tick, warning, action and completion events.
 */
package aai.v2liveness.impl;

import aai.v2liveness.Detector;

public interface LivenessCallback extends Detector.DetectorInitCallback {
    void onStart();

    void onTimerTick(long progress);

    void onWarnChanged(Detector.WarnCode warnCode);

    void onDetectionComplete();

    void onActionChanged();

    void onActionFailed(Detector.DetectionFailedType failedType, Detector.DetectionType detectionType);
}
