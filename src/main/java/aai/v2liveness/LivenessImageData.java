/*
 * Holds one audit picture as a base64 JPEG string with its capture timestamp and detection type;
 * only the type can change after construction.
 */
package aai.v2liveness;

public class LivenessImageData {
    public final String base64Image;
    public final long timestamp;
    public Detector.DetectionType detectionType;

    public LivenessImageData(String base64Image, long timestamp, Detector.DetectionType detectionType) {
        this.base64Image = base64Image;
        this.timestamp = timestamp;
        this.detectionType = detectionType;
    }
}
