package aai.v2liveness;

/** Why a liveness session ended without success, as read back through LivenessBitmapCache.getResultCode(). */
public enum FailureCode {
    DEVICE_NOT_SUPPORT,
    FACE_MISSING,
    MULTIPLE_FACE,
    WEAK_LIGHT,
    STRONG_LIGHT,
    ACTION_TIMEOUT,
    MUCH_MOTION,
    UNDEFINED,
    CHECKING_BAD_NETWORK,
    USER_GIVE_UP
}
