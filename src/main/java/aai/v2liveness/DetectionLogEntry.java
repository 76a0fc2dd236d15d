package aai.v2liveness;

/**
 * Holds one key/value item added to LivenessResultBuffer; the constructor takes the key first.
 */
class DetectionLogEntry {
    public String eventValue;
    public String eventKey;

    public DetectionLogEntry(String eventKey, String eventValue) {
        this.eventValue = eventValue;
        this.eventKey = eventKey;
    }
}
