/*
 * Parses one detection JSON reply into a warn code, an action status, optional face info, debug
 * text and snapshot settings. parseResponse fills the public fields in that order, and any parse
 * error is logged rather than thrown, so fields set before the failure keep their values.
 */
package aai.v2liveness;

import util.ErrorLogger;

import org.json.JSONObject;

class DetectionResult {
    public FaceResult faceInfo;
    public Detector.WarnCode warnCode;
    public String debugInfo;
    public JSONObject response;
    public Detector.ActionStatus actionStatus;
    public int retryCount;
    public int sequenceNumber;

    public boolean snapshot;
    public String snapshotName;

    public void parseResponse(String json) {
        try {
            this.response = new JSONObject(json);
            this.warnCode = Detector.WarnCode.fromValue(this.response.getInt("code"));
            this.actionStatus = Detector.ActionStatus.fromValue(this.response.getInt("status"));
            String faceInfoString = this.response.getString("faceInfo");
            // An empty faceInfo string leaves faceInfo null instead of trying to parse it.
            if (!faceInfoString.equals("")) {
                this.faceInfo = FaceResult.Parser.parse(new JSONObject(this.response.getString("faceInfo")));
            }
            this.debugInfo = this.response.optString("debugInfo", "No debug info found");
            this.snapshot = this.response.optBoolean("snapshot", false);
            // Without snapshotName, the lowercase warn code name is used, or "null" when warnCode
            // is null.
            this.snapshotName = this.response.optString("snapshotName", String.valueOf(this.warnCode).toLowerCase());
        } catch (Exception e) {
            ErrorLogger.logError(e.toString());
        }
    }

    public DetectionResult() {}
}
