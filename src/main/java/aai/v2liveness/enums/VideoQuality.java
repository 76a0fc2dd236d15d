/*
 * Pairs two quality levels with a fixed int, 1,000,000 or 2,000,000, returned by getValue.
 */
package aai.v2liveness.enums;

public enum VideoQuality {
    MIDDLE(1000000),
    HIGH(2000000);

    int bitrate;

    public int getValue() {
        return this.bitrate;
    }

    private VideoQuality(int bitrate) {
        this.bitrate = bitrate;
    }
}
