package app.api2;

import android.text.TextUtils;

import com.ixvano.android.dcard.model.http.apiobjects.User;

import app.codec.StringDecoder;
import app.network.RequestManager;
import app.network.request.HttpCallback;
import app.network.request.HttpRequest;
import app.network.request.HttpResponse;
import app.network.request.UrlProvider;
import app.storage.UserCache;
import app.text.StringTable;
import app.util.AmountFormatter;
import app.util.AnalyticsTracker;

import java.net.HttpURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Repository for the app last-modified API call.
 *
 * Provides:
 * - Fetch data from network
 * - Parse API response
 * - Store the result in UserCache
 */
public class UserRepository {

    private static final UserRepository instance = new UserRepository();

    public static UserRepository getInstance() {
        return instance;
    }

    /**
     * Check if User response object fields are all non-null.
     *
     * Validates required fields in response.
     *
     * @param user User object to validate
     * @return true if all required fields present, false otherwise
     */
    private boolean isValid(User user) {
        if (user.getAppLastModified() == null) return false;
        if (user.getCardLastModified() == null) return false;
        if (user.getCampaignLastModified() == null) return false;
        if (user.getNoticeLastModified() == null) return false;
        if (user.getContentLastModified() == null) return false;

        return true;
    }

    /**
     * Parse HTTP response and store user data.
     *
     * On success: stores user in cache
     * On failure: clears user cache
     *
     * @param response HTTP response from server
     * @return UserResult with status and headers, or null if response is null
     */
    private UserResult parseResponse(HttpResponse response) {
        if (response == null) {
            return null;
        }

        UserResult resultObject = new UserResult();
        resultObject.setStatusCode(response.getStatusCode());
        resultObject.setHeaders(response.getHeaders());

        String jsonString = response.getBody();

        try {
            if (!TextUtils.isEmpty(jsonString)) {
                JSONObject json = new JSONObject(jsonString);

                if (response.getStatusCode() == HttpURLConnection.HTTP_OK) {
                    User user = new User();
                    user.toObject(json);

                    if (isValid(user)) {
                        UserCache.getInstance().setUser(user);
                        return resultObject;
                    }
                }
            }
            // Clear cache on any failure
            UserCache.getInstance().clearUser();
        } catch (JSONException e) {
            // Clear cache on JSON parse error
            UserCache.getInstance().clearUser();
        }

        return resultObject;
    }

    /**
     * Fetch user data from network.
     *
     * Builds HTTP request and executes asynchronously.
     *
     * Response parsed and stored in UserCache.
     * Caller should read from UserCache after callback.
     *
     * Flow:
     * 1. Build HTTP request to app last-modified URL
     * 2. Execute request asynchronously
     * 3. Parse JSON response
     * 4. Validate required fields
     * 5. Store valid user in cache
     * 6. Invoke callback with result
     *
     * @param callback Handler invoked when complete
     */
    public void fetchData(final ItemCallback callback) {
        // Create request
        int seed1;
        HttpRequest request = new HttpRequest(
                UrlProvider.getInstance().getAppLastModifiedUrl(),
                StringDecoder.decode(((seed1 = StringDecoder.seed()) * 5 % seed1 == 0) ? "" : StringDecoder.decode("", 81), 99)
        );

        request.setUserAgent(AmountFormatter.getUserAgent());
        int seed2 = StringDecoder.seed();
        request.setContentType(StringDecoder.decode((seed2 * 5 % seed2 == 0) ? "" : StringTable.decode(72, ""), 136));

        // Execute and handle response
        RequestManager.getInstance().execute(request, new HttpCallback() {
            @Override
            public void onResponse(HttpResponse response) {
                // Record metrics
                if (response != null) {
                    int seed3;
                    int seed4;
                    AnalyticsTracker.getInstance().logResponse(
                        StringTable.decode(-32, ((seed3 = StringTable.seed()) * 2 % seed3 != 0) ? StringDecoder.decode("", 83) : ""),
                        StringTable.decode(1595, ((seed4 = StringTable.seed()) * 5 % seed4 != 0) ? StringDecoder.decode("", 64) : ""),
                        response
                    );
                }

                // Parse response, store in cache, invoke callback
                callback.onResult(parseResponse(response));
            }
        });
    }
}
