package aai.v2liveness;

/**
 * Holds one item added to LivenessResultBuffer: its content (a base64 image) and its key.
 */
class DetectionLogEntry {
    public String key;
    public String content;

    public DetectionLogEntry(String content, String key) {
        this.key = key;
        this.content = content;
    }
}
