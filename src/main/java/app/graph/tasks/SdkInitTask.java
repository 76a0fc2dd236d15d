/*
 * Callable that, when invoked, returns whatever TokenManager.onSdkInitialized(null) returns.
 */
package app.graph.tasks;

import com.facebook.FacebookSdk;

import java.util.concurrent.Callable;

public final class SdkInitTask implements Callable {

    public SdkInitTask(FacebookSdk.InitializeCallback callback) {
    }

    @Override
    public final Object call() {
        return TokenManager.onSdkInitialized(null);
    }
}
