package app.graph.tasks;

import com.facebook.AccessToken;

public final class DeferredRunnable implements Runnable {

    public final TokenManager target;

    /**
     * Only target is kept. The callback is dropped, and run passes null instead.
     */
    public DeferredRunnable(TokenManager target, AccessToken.mmMMM3_2 callback) {
        this.target = target;
    }

    @Override
    public final void run() {
        TokenManager.refreshToken(target, null);
    }
}
