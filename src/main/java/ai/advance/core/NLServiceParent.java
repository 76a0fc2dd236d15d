/*
 * A base for IntentService jobs. startService builds an explicit intent for the subclass with
 * optional extras. onHandleIntent runs on the service's worker thread, one intent at a time; it
 * creates a fresh job through createService and passes it the extras Bundle, or null when there is
 * no intent.
 */
package ai.advance.core;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import scan.ServiceJob;

/** A background service that runs its job (createService) once per start. */
public abstract class NLServiceParent extends IntentService {
    public NLServiceParent(String name) {
        super(name);
    }

    /**
     * Called once per handled intent, so a job holds no state from one start to the next.
     */
    public abstract ServiceJob createService();

    @Override
    protected void onHandleIntent(Intent intent) {
        createService().sendResult(intent == null ? null : intent.getExtras());
    }

    public static void startService(Context context, Class<? extends NLServiceParent> service, Bundle extras) {
        Intent intent = new Intent(context, service);
        if (extras != null) {
            intent.putExtras(extras);
        }
        context.startService(intent);
    }
}
