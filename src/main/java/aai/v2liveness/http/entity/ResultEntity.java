package aai.v2liveness.http.entity;

/** Result of a call to the vendor's service. code "NO_RESPONSE" means the network failed. */
public class ResultEntity {
    public boolean success;
    public String code;
    public String message;

    public ResultEntity(boolean success, String code, String message) {
        this.success = success;
        this.code = code;
        this.message = message;
    }
}
