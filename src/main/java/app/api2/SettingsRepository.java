package app.api2;

import android.text.TextUtils;

import com.ixvano.android.dcard.model.http.apiobjects.ContentList;

import app.codec.StringDecoder;
import app.network.RequestManager;
import app.network.request.HttpCallback;
import app.network.request.HttpRequest;
import app.network.request.HttpResponse;
import app.network.request.UrlProvider;
import app.prefs.UserPrefs;
import app.storage.ContentListCache;
import app.text.StringTable;
import app.util.AmountFormatter;
import app.util.AnalyticsTracker;
import app.util.BroadcastHelper;

import java.net.HttpURLConnection;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Repository for the app campaign API call.
 *
 * Provides:
 * - Fetch app campaign data from network
 * - Parse the response
 * - Update user preferences
 */
public class SettingsRepository {

    private static final SettingsRepository instance = new SettingsRepository();

    public static SettingsRepository getInstance() {
        return instance;
    }

    /**
     * Parse HTTP response and store settings data.
     *
     * On success: stores settings in cache, or clears them when the body is empty
     *
     * @param response HTTP response from server
     * @return ApiErrorResponse with status and headers, or null if response is null
     */
    private ApiErrorResponse parseSettings(HttpResponse response) {
        if (response == null) {
            return null;
        }

        ApiErrorResponse resultObject = new ApiErrorResponse();
        resultObject.setStatusCode(response.getStatusCode());
        resultObject.setHeaders(response.getHeaders());

        String jsonString = response.getBody();

        try {
            // Store settings on success or SSL error
            if (response.getStatusCode() == HttpURLConnection.HTTP_OK || BroadcastHelper.isSslError(response)) {
                if (!TextUtils.isEmpty(jsonString)) {
                    JSONObject json = new JSONObject(jsonString);
                    ContentList contentList = new ContentList();
                    contentList.toObject(json);

                    // Store settings in cache
                    ContentListCache.getInstance().saveItems(json, contentList.getItems());
                } else {
                    ContentListCache.getInstance().clearItems();
                }

                // Update preferences and reset directory
                UserPrefs.getInstance().setBirthDate(new Date(System.currentTimeMillis()));
                ContentListCache.getInstance().clearDirectory();
            }
        } catch (JSONException e) {
            // Silently handle JSON parse errors
        }

        return resultObject;
    }

    /**
     * Fetch app campaign settings from network.
     *
     * Builds HTTP request and executes asynchronously.
     *
     * Response parsed and settings stored in ContentListCache.
     * Caller should read from ContentListCache after callback.
     *
     * Flow:
     * 1. Build HTTP request to app campaign URL
     * 2. Execute request asynchronously
     * 3. Parse JSON response to ContentList
     * 4. Store settings in cache
     * 5. Update user preferences
     * 6. Invoke callback with result
     *
     * @param callback Handler invoked when complete
     */
    public void fetchSettings(final Callback callback) {
        // Create request
        int seed1;
        HttpRequest request = new HttpRequest(
                UrlProvider.getInstance().getAppCampaignUrl(),
                StringDecoder.decode(((seed1 = StringDecoder.seed()) * 5 % seed1 == 0) ? "" : StringTable.decode(2, ""), 3)
        );

        request.setUserAgent(AmountFormatter.getUserAgent());
        int seed2 = StringDecoder.seed();
        request.setContentType(StringDecoder.decode((seed2 * 4 % seed2 != 0) ? StringDecoder.decode("", 117) : "", 4));

        // Execute and handle response
        RequestManager.getInstance().execute(request, new HttpCallback() {
            @Override
            public void onResponse(HttpResponse response) {
                // Record metrics
                if (response != null) {
                    int seed3;
                    int seed4;
                    AnalyticsTracker.getInstance().logResponse(
                        StringTable.decode(130, ((seed3 = StringTable.seed()) * 2 % seed3 != 0) ? StringTable.decode(29, "") : ""),
                        StringTable.decode(54, ((seed4 = StringTable.seed()) * 5 % seed4 != 0) ? StringTable.decode(46, "") : ""),
                        response
                    );
                }

                // Parse response, store in cache, invoke callback
                callback.onResult(parseSettings(response));
            }
        });
    }
}
