package scan;

/** A job run by an SDK service: sendResult does its work once. */
public abstract class ServiceJob {
    public abstract void sendResult(Object arg);
}
