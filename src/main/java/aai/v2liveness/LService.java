/*
 * Runs as the service named Liveness-LService, creating a new LivenessNlService job on each
 * createService call.
 */
package aai.v2liveness;

import scan.ServiceJob;

import ai.advance.core.NLServiceParent;

public class LService extends NLServiceParent {
    public LService() {
        super("Liveness-LService");
    }

    @Override
    public ServiceJob createService() {
        return new LivenessNlService();
    }
}
