package aai.v2liveness;

/** Which part of the session is recorded: all of it, only the preparation, or only the actions. */
public enum RecordVideoStage {
    FULL_PROCESS,
    JUST_ACTION,
    JUST_PREPARE
}
