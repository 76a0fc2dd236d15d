package aai.v2liveness;

import scan.PermissionDialogBinding;

import ai.advance.core.NLServiceParent;

public class RService extends NLServiceParent {
    @Override
    public PermissionDialogBinding createService() {
        return new RiskInfoReport();
    }

    public RService() {
        super("Liveness-RService");
    }
}
