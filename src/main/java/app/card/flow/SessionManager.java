/*
 * Logs the user out by wiping session data across the app's stores and caches, then announces it
 * through local broadcasts. clearUserData clears user-level stored data and calls restartApp.
 * restartApp calls clearAllState, then sends a second broadcast and updates the analytics screen
 * name. clearAllState first asks the server to remove the session cookie, then resets tokens,
 * caches, preferences and the fetcher and handler singletons. A session counts as present only
 * while a session cookie is stored.
 */
package app.card.flow;

import android.content.Intent;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.network.RequestManager;
import app.prefs.UserPrefs;
import app.network.request.HttpCallback;
import app.network.request.HttpRequest;
import app.network.request.HttpResponse;
import app.network.request.UrlProvider;
import seedsource.StringTable;
import app.storage.AccessTokenStore;
import app.storage.AuthTokenStore;
import app.storage.CardDesignRepository;
import app.storage.CardInformationCache;
import app.storage.ChatCache;
import app.storage.FavoriteCache;
import app.storage.LoginStateManager;
import app.storage.NoticeCache;
import app.storage.PaymentCache;
import app.storage.PaymentRepository;
import app.storage.PreferenceStore;
import app.storage.SessionIdHolder;
import app.storage.SessionCookieStore;
import app.storage.SessionCookieStore.SessionCookie;
import app.storage.StringCache;
import app.storage.TokenStore;
import app.storage.TokenStore2;
import app.storage.UserCache;
import app.storage.VpassCache;
import app.storage.VpassResultCache;
import textfiller.StringDecoder;
import app.util.AmountFormatter;
import app.util.AnalyticsTracker;
import util.ErrorTracker;

import com.ixvano.android.dcard.DCardApplication;
import com.ixvano.android.dcard.model.http.apiobjects.UserInfo;
import com.ixvano.android.dcard.model.statemanager.StateManager;

public class SessionManager {

    /**
     * Created eagerly at class load and returned by getInstance.
     */
    private static final SessionManager instance = new SessionManager();

    public static SessionManager getInstance() {
        return instance;
    }

    /**
     * Part of clearAllState: clears the access token store and the favorite, chat and notice
     * caches.
     */
    private void resetCaches() {
        AccessTokenStore.getInstance().clear();
        FavoriteCache.getInstance().clear();
        ChatCache.getInstance().clear();
        NoticeCache.getInstance().clear();
    }

    // Sends the stored session cookie to the cookie removal endpoint; the response is ignored.
    private void sendErrorReport() {

        // The cookie is read here, before clearAllState wipes the session data, which is why this
        // step runs first there.
        final SessionCookie session = SessionCookieStore.getInstance().loadSessionCookie();

        if (session != null) {
            // The header value is built from the cookie's name followed by its value.
            final StringBuilder stringBuilder = new StringBuilder()
                    .append(session.getName())
                    .append("")
                    .append(session.getValue());

            // No request is sent when the cookie has an empty value.
            if (!TextUtils.isEmpty(session.getValue())) {
                int seed = StringTable.seed();
                final HttpRequest removeCookieRequest = new HttpRequest(UrlProvider.getInstance().getRemoveCookieUrl(),
                        StringTable.decode(2491, seed * 5 % seed == 0 ? "" : StringTable.decode(63, "")));
                seed = StringTable.seed();
                String headerName = StringTable.decode(1127, seed * 5 % seed == 0 ? "" : StringTable.decode(54, ""));
                final String cookie = stringBuilder.toString();
                removeCookieRequest.addHeader(headerName, cookie);
                removeCookieRequest.setUserAgent(AmountFormatter.getUserAgent());
                seed = StringTable.seed();
                removeCookieRequest.setContentType(StringTable.decode(1395,
                        seed * 3 % seed != 0 ? StringDecoder.decode("", 89) : ""));
                final HttpCallback callback = new HttpCallback() {
                    public void onResponse(HttpResponse httpResponse) {
                    }
                };
                RequestManager.getInstance().execute(removeCookieRequest, callback);
            }
        }
    }

    public boolean hasSession() {
        return SessionCookieStore.getInstance().loadSessionCookie() != null;
    }

    /**
     * The same check as hasSession: a stored session cookie.
     */
    public boolean isLoggedIn() {
        return hasSession();
    }

    public void clearAllState() {
        // Must come before the cookie store is cleared on the next line, because it reads the
        // stored session cookie.
        sendErrorReport();
        SessionCookieStore.getInstance().clearAllSessionData();
        SessionCookieStore.getInstance().setCookieList(null);
        SessionCookieStore.getInstance().setSessionToken(null);
        // Fully qualified because the storage class has the same simple name as this class.
        app.storage.SessionManager.getInstance().setSession(null);
        AuthTokenStore.getInstance().clearToken();
        StringCache.getInstance().clear();
        TokenStore2.getInstance().clearToken();
        CardInformationCache.getInstance().saveCardInformation(null);
        CardDesignRepository.getInstance().clear();
        TokenStore.getInstance().setToken(null);
        PreferenceStore.getInstance().setSessionToken(null);
        PreferenceStore.getInstance().putPreference(null);
        PreferenceStore.getInstance().setDeviceId(null);

        // The stored user object is kept, and only its name is cleared before it is saved back.
        final UserInfo userInfo = UserCache.getInstance().getUser();
        userInfo.setName(null);
        UserCache.getInstance().setUser(userInfo);
        SessionIdHolder.getInstance().setSessionId(null);
        UserPrefs.getInstance().setReminderDate(null);
        LoginStateManager.getInstance().setLoggedIn(true);
        // Clears VpassDataManager callbacks and resets the period fetcher, message handler and
        // card manager state tied to the old session.
        VpassDataManager.getInstance().clearAllCallbacks();
        PeriodFetcher.getInstance().reset();

        MessageActionHandler.getInstance().reset();
        CardManager2.getInstance().reset();

        resetCaches();

        ErrorTracker.getInstance().setEnabled(true);
        UserPrefs.getInstance().setPinEnabled(false);
        UserPrefs.getInstance().setAutoSync(false);
        UserPrefs.getInstance().setEnabled(true);
        PreferenceStore.getInstance().setTerminalId(null);
        UserPrefs.getInstance().setLastPurchaseDate(null);
        PaymentRepository.getInstance().setPaymentInfo(null);
        UserPrefs.getInstance().setLastRefundDate(null);
        VpassResultCache.getInstance().setCardInfo(null);
        UserPrefs.getInstance().setLastBackupDate(null);
        PaymentCache.getInstance().setServiceInfo(null);
        UserPrefs.getInstance().setLastRestoreDate(null);
        VpassCache.getInstance().setServiceInfo(null);
        NotificationActionHandler.getInstance().clearNotifications();
        StateManager.reset();
        UserPrefs.getInstance().setLastPollDate(null);
        UserPrefs.getInstance().setSessionDate(null);
        UserPrefs.getInstance().setProxyEnabled(false);

        // The broadcast goes out after every store above has been cleared, so receivers see the
        // logged-out state.
        final Intent intent = new Intent();
        int seed = StringTable.seed();
        String action = StringTable.decode(231, seed * 5 % seed != 0 ? StringTable.decode(52, "") : "");
        intent.setAction(action);
        final LocalBroadcastManager localBroadcastInstance = LocalBroadcastManager.getInstance(DCardApplication.getAppContext());
        localBroadcastInstance.sendBroadcast(intent);
    }

    /**
     * Clears everything first, then sends a separate broadcast and records a screen name with the
     * analytics tracker.
     */
    public void restartApp() {
        clearAllState();

        int seed = StringTable.seed();
        final Intent completeIntent = new Intent(StringTable.decode(10,
                seed * 4 % seed != 0 ? StringTable.decode(56, "") : ""));
        final LocalBroadcastManager appLocalBroadcastInstance = LocalBroadcastManager.getInstance(DCardApplication.getAppContext());
        appLocalBroadcastInstance.sendBroadcast(completeIntent);

        final AnalyticsTracker analyticsTracker = AnalyticsTracker.getInstance();

        seed = StringTable.seed();
        final String screenName = StringTable.decode(242, seed * 5 % seed == 0 ? "" : StringDecoder.decode("", 94));
        analyticsTracker.updateScreenName(screenName);
    }

    /**
     * Clears the stored user cookie, user name, payment and card caches and several stored dates,
     * then calls restartApp, so a full clearAllState follows.
     */
    public void clearUserData() {
        SessionCookieStore.getInstance().clearStoredUserCookie();
        PreferenceStore.getInstance().setUserName(null);
        LoginStateManager.getInstance().reset();
        PaymentRepository.getInstance().refresh();
        PaymentRepository.getInstance().clear();
        UserPrefs.getInstance().setLastCheckDate(null);
        UserPrefs.getInstance().setTags(null);

        PaymentCache.getInstance().clear();
        UserPrefs.getInstance().setEndDate(null);

        VpassCache.getInstance().clear();
        UserPrefs.getInstance().setUpdateDate(null);

        VpassResultCache.getInstance().clearStoredCardInfo();
        UserPrefs.getInstance().setLastGraphDate(null);
        restartApp();
    }

}
