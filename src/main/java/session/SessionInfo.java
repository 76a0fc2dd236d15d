package session;

/** The vendor server's answer for one liveness session. */
public class SessionInfo {
    public String transactionId;
    public boolean success;
    public String pricingStrategy;
    public String message;
    public String code;

    public SessionInfo() {
    }
}
