/*
 * Batch callback that carries the state captured when a Facebook token-refresh batch was built and
 * passes it back to TokenManager.completeRefresh once the batch finishes. The constructor stores
 * each argument by reference, so the sets and the AtomicBoolean remain the same objects the
 * creator holds, and changes made during completion are visible to it.
 */
package app.graph.tasks;

import com.facebook.AccessToken;
import com.facebook.AccessTokenManager;
import com.facebook.GraphRequestBatch;

import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

public final class TokenRefreshTask implements GraphRequestBatch.Callback {

    public final TokenManager.RefreshState owner;
    public final AccessToken accessToken;
    /**
     * Shared flag object; whoever created this task sees any update completeRefresh makes to it.
     */
    public final AtomicBoolean refreshing;
    public final Set permissions;
    public final Set declinedPermissions;
    public final Set expiredPermissions;
    public final AccessTokenManager accessTokenManager;

    public TokenRefreshTask(TokenManager.RefreshState owner, AccessToken accessToken, AccessToken.AccessTokenRefreshCallback callback,
                            AtomicBoolean refreshing, Set permissions, Set declinedPermissions,
                            Set expiredPermissions, AccessTokenManager accessTokenManager) {
        this.owner = owner;
        this.accessToken = accessToken;
        this.refreshing = refreshing;
        this.permissions = permissions;
        this.declinedPermissions = declinedPermissions;
        this.expiredPermissions = expiredPermissions;
        this.accessTokenManager = accessTokenManager;
    }

    @Override
    public final void onBatchCompleted(GraphRequestBatch response) {
        // Every stored field and the finished batch are passed along, with null in the
        // refresh-callback position.
        TokenManager.completeRefresh(owner, accessToken, null, refreshing, permissions, declinedPermissions, expiredPermissions, accessTokenManager, response);
    }
}
