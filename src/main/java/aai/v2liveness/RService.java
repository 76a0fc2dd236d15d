/*
 * Runs as the service named Liveness-RService, creating a new RiskInfoReport job on each
 * createService call.
 */
package aai.v2liveness;

import scan.ServiceJob;

import ai.advance.core.NLServiceParent;

public class RService extends NLServiceParent {
    @Override
    public ServiceJob createService() {
        return new RiskInfoReport();
    }

    public RService() {
        super("Liveness-RService");
    }
}
