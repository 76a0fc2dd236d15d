package aai.v2liveness;

/** One detector verdict handed to the DetectionListener. */
public class DetectionEvent {
    public final Detector.WarnCode warnCode;

    public DetectionEvent(Detector.WarnCode warnCode) {
        this.warnCode = warnCode;
    }

    public Detector.WarnCode getWarnCode() {
        return warnCode;
    }
}
