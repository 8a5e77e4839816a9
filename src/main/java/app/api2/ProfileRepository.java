package app.api2;

import android.text.TextUtils;

import com.ixvano.android.dcard.model.http.apiobjects.CardList;

import app.codec.StringDecoder;
import app.network.RequestManager;
import app.network.request.HttpCallback;
import app.network.request.HttpRequest;
import app.network.request.HttpResponse;
import app.network.request.UrlProvider;
import app.prefs.UserPrefs;
import app.storage.CardListCache;
import app.text.StringTable;
import app.util.AmountFormatter;
import app.util.AnalyticsTracker;

import java.net.HttpURLConnection;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Repository for the before-login API call.
 *
 * Provides:
 * - Fetch card list from network
 * - Parse the response
 * - Update user preferences
 */
public class ProfileRepository {

    private static final ProfileRepository instance = new ProfileRepository();

    public static ProfileRepository getInstance() {
        return instance;
    }

    /**
     * Parse HTTP response and store card list data.
     *
     * On success: stores cards in cache, or clears them when the body is empty
     *
     * @param response HTTP response from server
     * @return ProfileResult with status and headers, or null if response is null
     */
    private ProfileResult parseResponse(HttpResponse response) {
        if (response == null) {
            return null;
        }

        ProfileResult resultObject = new ProfileResult();
        resultObject.setStatusCode(response.getStatusCode());
        resultObject.setHeaders(response.getHeaders());

        String jsonString = response.getBody();

        try {
            if (response.getStatusCode() == HttpURLConnection.HTTP_OK) {
                if (!TextUtils.isEmpty(jsonString)) {
                    JSONObject json = new JSONObject(jsonString);
                    CardList cardList = new CardList();
                    cardList.toObject(json);

                    // Store cards in cache
                    CardListCache.getInstance().saveItems(json, cardList.getItems());
                } else {
                    CardListCache.getInstance().clearItems();
                }

                // Update preferences and reset directory
                UserPrefs.getInstance().setRegisteredDate(new Date(System.currentTimeMillis()));
                CardListCache.getInstance().clearDirectory();
            }
        } catch (JSONException e) {
            // Silently handle JSON parse errors
        }

        return resultObject;
    }

    /**
     * Fetch before-login information from network.
     *
     * Builds HTTP request and executes asynchronously.
     *
     * Response parsed and card list stored in CardListCache.
     * Caller should read from CardListCache after callback.
     *
     * Flow:
     * 1. Build HTTP request to before-login URL
     * 2. Execute request asynchronously
     * 3. Parse JSON response to CardList
     * 4. Store cards in cache
     * 5. Update user preferences
     * 6. Invoke callback with result
     *
     * @param callback Handler invoked when complete
     */
    public void fetchUserInfo(final ProfileCallback callback) {
        // Create request
        int seed1;
        HttpRequest request = new HttpRequest(
                UrlProvider.getInstance().getAppBeforeLoginUrl(),
                StringTable.decode(351, ((seed1 = StringTable.seed()) * 3 % seed1 != 0) ? StringDecoder.decode("", 38) : "")
        );

        request.setUserAgent(AmountFormatter.getUserAgent());
        int seed2 = StringTable.seed();
        request.setContentType(StringTable.decode(9, (seed2 * 3 % seed2 == 0) ? "" : StringDecoder.decode("", 36)));

        // Execute and handle response
        RequestManager.getInstance().execute(request, new HttpCallback() {
            @Override
            public void onResponse(HttpResponse response) {
                // Record metrics
                if (response != null) {
                    int seed3;
                    int seed4;
                    AnalyticsTracker.getInstance().logResponse(
                        StringDecoder.decode(((seed3 = StringDecoder.seed()) * 3 % seed3 == 0) ? "" : StringTable.decode(21, ""), -41),
                        StringDecoder.decode(((seed4 = StringDecoder.seed()) * 4 % seed4 == 0) ? "" : StringDecoder.decode("", 116), 4),
                        response
                    );
                }

                // Parse response, store in cache, invoke callback
                callback.onResult(parseResponse(response));
            }
        });
    }
}
