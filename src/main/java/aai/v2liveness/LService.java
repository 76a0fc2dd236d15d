package aai.v2liveness;

import scan.PermissionDialogBinding;

import ai.advance.core.NLServiceParent;

public class LService extends NLServiceParent {
    public LService() {
        super("Liveness-LService");
    }

    @Override
    public PermissionDialogBinding createService() {
        // A new LivenessNlService is created on every call; the parent receives the name given in
        // the constructor.
        return new LivenessNlService();
    }
}
