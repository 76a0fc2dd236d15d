/*
 * Completes the Facebook SDK's access-token refresh, relays a me-request result, and runs the
 * SDK's post-initialisation steps, using only public SDK members. completeRefresh takes what the
 * refresh requests gathered, checks that the current token still belongs to the same user, then
 * builds and installs a new AccessToken that mixes refreshed values with the old ones. The other
 * two methods are static hooks that keep no state of their own.
 */
package app.graph.tasks;

import android.content.Context;

import com.facebook.AccessToken;
import com.facebook.AccessTokenManager;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphRequestBatch;
import com.facebook.GraphResponse;
import com.facebook.Profile;
import com.facebook.ProfileManager;
import com.facebook.UserSettingsManager;
import com.facebook.appevents.AppEventsLogger;

import java.util.Date;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The bodies of facebook-core 16's private lambdas these tasks call (AccessTokenManager.RefreshResult and
 * refreshCurrentAccessTokenImpl$lambda-3, GraphRequest.newMeRequest$lambda-0, FacebookSdk.sdkInitialize$lambda-9),
 * written over the SDK's public members.
 */
public final class TokenManager {
    /** What the token refresh requests answered (AccessTokenManager.RefreshResult). */
    public static final class RefreshState {
        /**
         * Null when the refresh answered no new token; the current token string is then kept.
         */
        public String accessToken;
        /**
         * Expiry in seconds since the epoch, where 0 means none came back; it is multiplied by
         * 1000L, so 1700000000 becomes 1700000000000 ms without int overflow.
         */
        public int expiresAt;
        /**
         * Boxed so null can mean absent; when present it is seconds and is scaled to milliseconds
         * like expiresAt.
         */
        public Long dataAccessExpirationTime;
        public String graphDomain;
    }

    /**
     * Reports failure only through the callback, never by throwing, and a null callback is
     * skipped; the three permission sets are used only when permissionsFetched is true.
     */
    public static void completeRefresh(RefreshState result, AccessToken current, AccessToken.AccessTokenRefreshCallback callback,
                                       AtomicBoolean permissionsFetched, Set permissions, Set declined, Set expired,
                                       AccessTokenManager manager, GraphRequestBatch batch) {
        AccessToken latest = manager.getCurrentAccessToken();
        // If the current token was cleared or now belongs to another user, this refresh result is
        // dropped so it cannot overwrite that token.
        if (latest == null || !latest.getUserId().equals(current.getUserId())) {
            if (callback != null) callback.OnTokenRefreshFailed(new FacebookException("No current access token to refresh"));
            return;
        }
        boolean fetched = permissionsFetched.get();
        // A refresh fails only when neither permissions, a token nor an expiry came back; any one
        // is enough, so permissions alone keep the old token string and expiry.
        if (!fetched && result.accessToken == null && result.expiresAt == 0) {
            if (callback != null) callback.OnTokenRefreshFailed(new FacebookException("Failed to refresh access token"));
            return;
        }
        // Each field takes the refreshed value when present and the current token's otherwise, and
        // new Date() records now as the last refresh time.
        AccessToken refreshed = new AccessToken(result.accessToken != null ? result.accessToken : current.getToken(),
                current.getApplicationId(), current.getUserId(),
                fetched ? permissions : current.getPermissions(), fetched ? declined : current.getDeclinedPermissions(),
                fetched ? expired : current.getExpiredPermissions(), current.getSource(),
                result.expiresAt != 0 ? new Date(result.expiresAt * 1000L) : current.getExpires(), new Date(),
                result.dataAccessExpirationTime != null ? new Date(result.dataAccessExpirationTime * 1000L) : current.getDataAccessExpirationTime(),
                result.graphDomain != null ? result.graphDomain : current.getGraphDomain());
        // The token is installed before the callback, so the callback already sees it as the
        // current token.
        manager.setCurrentAccessToken(refreshed);
        if (callback != null) callback.OnTokenRefreshed(refreshed);
    }

    /**
     * Passes the response's JSON object and the response itself to the callback; with a null
     * callback the result is dropped.
     */
    static void onMeRequestCompleted(GraphRequest.GraphJSONObjectCallback callback, GraphResponse response) {
        if (callback != null) callback.onCompleted(response.getJSONObject(), response);
    }

    /**
     * Order matters: the cached token and profile load before onInitialized runs, so the callback
     * sees them, and only then is the app-event logger set up and flushed. The method returns null
     * because Void has no other value.
     */
    static Void onSdkInitialized(FacebookSdk.InitializeCallback callback) {
        AccessTokenManager.getInstance().loadCurrentAccessToken();
        ProfileManager.getInstance().loadCurrentProfile();
        // A profile is fetched only when an active token exists but none was cached.
        if (AccessToken.isCurrentAccessTokenActive() && Profile.getCurrentProfile() == null) Profile.fetchProfileForCurrentAccessToken();
        if (callback != null) callback.onInitialized();
        Context context = FacebookSdk.getApplicationContext();
        AppEventsLogger.Companion.initializeLib(context, FacebookSdk.getApplicationId());
        UserSettingsManager.logIfAutoAppLinkEnabled();
        AppEventsLogger.newLogger(context.getApplicationContext()).flush();
        return null;
    }
}
