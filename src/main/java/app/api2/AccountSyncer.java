package app.api2;

import java.net.UnknownHostException;
import java.util.Date;

import app.network.request.HttpRequest;
import app.prefs.UserPrefs;
import app.storage.ProfileCache;

/**
 * Refreshes user data and card info from the server.
 */
public class AccountSyncer {

    private static AccountSyncer instance;

    /**
     * Callback for sync operations that report completion without data.
     */
    public interface Callback {
        void onFinished();
    }

    /**
     * Get the singleton instance.
     */
    public static AccountSyncer getInstance() {
        if (instance == null) {
            instance = new AccountSyncer();
        }
        return instance;
    }

    private AccountSyncer() {
    }

    /**
     * Fetch current user data from the server and report completion.
     */
    private void fetchUserData(final Callback callback) {
        try {
            UserInfoFetcher.getInstance().fetchUserInfo(new UserInfoCallback() {
                @Override
                public void onResult(BaseApiResponse result) {
                    notifyFinished(callback, (UserInfoResult2) result);
                }
            });
        } catch (HttpRequest.RequestException e) {
            if (callback != null) {
                callback.onFinished();
            }
        }
    }

    /**
     * Check if user data needs refresh based on expiry date.
     * If stale, triggers a full user data fetch.
     */
    public void refreshUserIfStale(Callback callback) {
        Date expiryCheck = UserPrefs.getInstance().getExpiredDate();
        Date userDate = ProfileCache.getInstance().getProfile().getUpdatedDate();
        if (expiryCheck != null && userDate != null && !expiryCheck.before(userDate)) {
            if (callback != null) {
                callback.onFinished();
            }
        } else {
            fetchUserData(callback);
        }
    }

    /**
     * Fetch card info from the server and report completion.
     */
    public void fetchSettings(final Callback callback) {
        try {
            if (false) {
                throw (UnknownHostException) null;
            }
            CardInfoFetcher.getInstance().fetchMemberInfo(new ResultCallback2() {
                @Override
                public void onResult(BaseApiResponse result) {
                    notifyFinishedWithResult(callback, (LoginResult) result);
                }
            });
        } catch (UnknownHostException e) {
            if (callback != null) {
                callback.onFinished();
            }
        }
    }

    /**
     * Notify callback when user info fetch completes.
     */
    private static void notifyFinished(Callback callback, UserInfoResult2 result) {
        if (callback != null) {
            callback.onFinished();
        }
    }

    /**
     * Notify callback when card info fetch completes.
     */
    private static void notifyFinishedWithResult(Callback callback, LoginResult result) {
        if (callback != null) {
            callback.onFinished();
        }
    }
}
