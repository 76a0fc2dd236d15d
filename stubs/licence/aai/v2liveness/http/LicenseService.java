/*
 * STAND-IN for the liveness vendor's key/licence service (the remote auth and result endpoints of
 * the bundled SDK). It ALWAYS refuses: it grants no licence, issues no token and so has no session
 * result to give. It answers in-process, without HTTP: the licence check is the SDK's only call
 * that can reach the vendor, and the result call needs a token this service never issues.
 */
package aai.v2liveness.http;

import aai.v2liveness.http.entity.ResultEntity;

public class LicenseService {
    public static final String REFUSED = "AUTH_FAILED";

    public static ResultEntity authenticate(String key, String secret, String sdkVersion, String packageName, String market, String buildType) {
        return new ResultEntity(false, REFUSED, "Licence refused for " + packageName + " (market " + market + ", SDK " + sdkVersion + ")");
    }

    public static ResultEntity fetchResult(String token) {
        return new ResultEntity(false, REFUSED, "No licence was granted for this session");
    }
}
