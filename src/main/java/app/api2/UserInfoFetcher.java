/*
 * Fetches card and notice item lists from the URL given by getAppEmergencyUrl and stores them in
 * ItemListCache. fetchUserInfo sends the request, handleUserResponse logs the reply, and
 * parseUserInfo fills the cache and builds the UserInfoResult2 passed to the callback. On an
 * accepted response the current time is stored through setExpiredDate, which
 * AccountSyncer.refreshUserIfStale compares with the profile's updated date.
 */
package app.api2;

import android.text.TextUtils;

import app.network.RequestManager;
import app.network.request.HttpCallback;
import app.network.request.HttpRequest;
import app.network.request.HttpResponse;
import app.network.request.UrlProvider;
import app.prefs.UserPrefs;
import app.storage.ItemListCache;
import app.strings.StringDecoder;
import app.text.TextDecoder;
import app.util.AmountFormatter;
import app.util.AnalyticsTracker;
import app.util.BroadcastHelper;

import com.ixvano.android.dcard.model.http.apiobjects.CardLists;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoFetcher {

    private static final UserInfoFetcher instance = new UserInfoFetcher();

    public static UserInfoFetcher getInstance() {
        return instance;
    }

    /**
     * Accepts status 200 or any response that BroadcastHelper.isSslError flags. An accepted empty
     * body clears the cache, and a non-empty one replaces both lists and the saved JSON.
     */
    private UserInfoResult2 parseUserInfo(HttpResponse response) {
        if (response == null) {
            return null;
        }
        UserInfoResult2 result = new UserInfoResult2();
        result.setStatusCode(response.getStatusCode());
        result.setHeaders(response.getHeaders());
        String body = response.getBody();
        try {
            int status = response.getStatusCode();
            if (status == 200 || BroadcastHelper.isSslError(response)) {
                if (!TextUtils.isEmpty(body)) {
                    JSONObject json = new JSONObject(body);
                    CardLists cardLists = new CardLists();
                    cardLists.toObject(json);
                    ItemListCache.getInstance().setPrimaryList(cardLists.getCardItems());
                    ItemListCache.getInstance().setSecondaryList(cardLists.getNoticeItems());
                    ItemListCache.getInstance().saveResponse(json);
                } else {
                    ItemListCache.getInstance().clearCache();
                }
                // Stamped for both the empty and the non-empty case. Any JSONException skips this
                // stamp, so the data keeps counting as stale and refreshUserIfStale fetches again.
                UserPrefs.getInstance().setExpiredDate(new Date(System.currentTimeMillis()));
            }
        } catch (JSONException ex) {
        }
        return result;
    }

    public void fetchUserInfo(final UserInfoCallback callback) {
        String url = UrlProvider.getInstance().getAppEmergencyUrl();
        int methodSeed;
        HttpRequest request = new HttpRequest(url,
                StringDecoder.decode((methodSeed = StringDecoder.seed()) * 3 % methodSeed != 0 ? TextDecoder.decode(103, "") : "", 6));
        request.setFormat(AmountFormatter.getFormat());
        int acceptSeed = StringDecoder.seed();
        request.setAccept(StringDecoder.decode(acceptSeed * 2 % acceptSeed != 0 ? StringDecoder.decode("", 106) : "", 117));
        RequestManager.getInstance().execute(request, new HttpCallback() {
            @Override
            public void onResponse(HttpResponse response) {
                handleUserResponse(callback, response);
            }
        });
    }

    private void handleUserResponse(UserInfoCallback callback, HttpResponse response) {
        if (response != null) {
            int tagSeed = TextDecoder.seed();
            String tag = TextDecoder.decode(3, tagSeed * 2 % tagSeed == 0 ? "" : StringDecoder.decode("", 114));
            int messageSeed = TextDecoder.seed();
            AnalyticsTracker.getInstance().logResponse(tag, TextDecoder.decode(-32,
                    messageSeed * 2 % messageSeed != 0 ? TextDecoder.decode(53, "")
                    : ""), response);
        }
        // The callback is called without a null check, so callers must pass one. It receives null
        // when the response was null.
        callback.onResult(parseUserInfo(response));
    }
}
