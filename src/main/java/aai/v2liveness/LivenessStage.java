package aai.v2liveness;

/** Session stages recorded as timed events in LivenessMetrics. */
public enum LivenessStage {
    BEFORE_INIT,
    AUTH_START,
    AUTH_END,
    DETECTION_START
}
