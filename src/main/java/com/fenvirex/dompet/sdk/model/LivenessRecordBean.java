package com.fenvirex.dompet.sdk.model;

/** The backend's liveness verdict for an order: riskStatus pass/livedetect/reject, and the check's state ("0" to do). */
public class LivenessRecordBean {
    public String riskStatus;
    public String livenessId;
    public Integer livingCount;
    public String livingStatus;
}
