package app.api2;

import app.codec.StringDecoder;
import app.network.RequestManager;
import app.network.request.HttpCallback;
import app.network.request.HttpRequest;
import app.network.request.HttpResponse;
import app.network.request.UrlProvider;
import app.storage.UserInfoCache;
import app.text.StringTable;
import app.util.AmountFormatter;
import app.util.AnalyticsTracker;

import com.ixvano.android.dcard.model.http.apiobjects.AppVersionInfo;

import java.net.HttpURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Requests the version information and stores it in UserInfoCache.
 */
public abstract class ApiRequests {

    /**
     * Safe JSON parsing with error handling.
     *
     * @param jsonString JSON string to parse
     * @return Parsed JSONObject, or null if parsing failed
     */
    private static JSONObject parseJson(String jsonString) {
        try {
            return new JSONObject(jsonString);
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Build HttpCallback that dispatches to CompletionCallback.
     *
     * Handles analytics tracking, success storage, and completion dispatch.
     *
     * @param completionCallback Callback to invoke on completion
     * @return Configured HttpCallback
     */
    private static HttpCallback buildResponseCallback(final CompletionCallback completionCallback) {
        return new HttpCallback() {
            @Override
            public void onResponse(HttpResponse response) {
                if (response == null) {
                    completionCallback.onComplete();
                    return;
                }

                int seed1;
                int seed2;
                AnalyticsTracker.getInstance().logResponse(
                    StringTable.decode(-69, ((seed1 = StringTable.seed()) * 2 % seed1 != 0) ? StringTable.decode(4, "") : ""),
                    StringTable.decode(68, ((seed2 = StringTable.seed()) * 5 % seed2 != 0) ? StringDecoder.decode("", 106) : ""),
                    response
                );

                if (response.getStatusCode() == HttpURLConnection.HTTP_OK) {
                    String jsonString = response.getBody();
                    if (jsonString == null) {
                        completionCallback.onComplete();
                        return;
                    }

                    // Parse JSON and store result
                    JSONObject json = parseJson(jsonString);
                    if (json != null) {
                        storeResult(json);
                    }
                }

                completionCallback.onComplete();
            }
        };
    }

    /**
     * Send HTTP request to service.
     *
     * Executes request with pre-configured parameters.
     * Manages callback and dispatches result.
     */
    public static void sendRequest(final CompletionCallback callback) {
        // Create and configure HTTP request
        int seed1;
        HttpRequest request = new HttpRequest(
            UrlProvider.getInstance().getVersionUrl(),
            StringTable.decode(4, ((seed1 = StringTable.seed()) * 3 % seed1 != 0) ? StringTable.decode(103, "") : "")
        );

        request.setUserAgent(AmountFormatter.getUserAgent());
        int seed2 = StringTable.seed();
        request.setContentType(StringTable.decode(4, (seed2 * 2 % seed2 != 0) ? StringDecoder.decode("", 113) : ""));

        // Create response handler and execute
        HttpCallback responseHandler = buildResponseCallback(callback);
        RequestManager.getInstance().execute(request, responseHandler);
    }

    /**
     * Store successful API result in cache.
     *
     * @param jsonResponse Parsed JSON response
     */
    private static void storeResult(JSONObject jsonResponse) {
        if (jsonResponse == null) {
            return;
        }

        // Parse API response and store in cache
        AppVersionInfo appVersionInfo = new AppVersionInfo();
        appVersionInfo.parseResponse(jsonResponse);

        UserInfoCache.getInstance().setUserInfo(appVersionInfo);
    }
}
