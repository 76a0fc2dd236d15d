/*
 * Runnable that, when run, asks the stored Facebook AccessTokenManager to refresh the current
 * access token, passing a null refresh callback.
 */
package app.graph.tasks;

import com.facebook.AccessToken;
import com.facebook.AccessTokenManager;

public final class DeferredRunnable implements Runnable {

    public final AccessTokenManager target;

    public DeferredRunnable(AccessTokenManager target, AccessToken.AccessTokenRefreshCallback callback) {
        this.target = target;
    }

    @Override
    public final void run() {
        target.refreshCurrentAccessToken(null);
    }
}
