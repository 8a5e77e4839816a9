/*
 * Loads application settings into ApiSettingsCache, either from a bundled asset or from the
 * server, and refreshes CardSettings from a second endpoint. Freshness is tracked with timestamps
 * in UserPrefs: handleResponse stores one through setTotalBytes and refreshIfStale reads it back,
 * while requestSettings stores the last login date and refreshIfOutdated compares against it. Both
 * network paths log the response through AnalyticsTracker and parse the body with parseResponse.
 * They invoke the CardSyncManager callback once the response has been handled, whether or not
 * parsing succeeded.
 */
package app.api2;

import android.content.Context;
import android.text.TextUtils;

import app.network.RequestManager;
import app.network.request.HttpCallback;
import app.network.request.HttpRequest;
import app.network.request.HttpResponse;
import app.network.request.UrlProvider;
import app.prefs.UserPrefs;
import app.storage.CardSettings;
import app.storage.ApiSettingsCache;
import app.storage.UserCache;
import app.strings.StringDecoder;
import app.text.TextDecoder;
import app.util.AmountFormatter;
import app.util.AnalyticsTracker;

import com.ixvano.android.dcard.model.http.apiobjects.ApiSettings;

import java.io.IOException;
import java.io.InputStream;
import java.util.Date;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads the application settings from bundled assets or from the server
 * and records when they were last refreshed.
 */
public class BootstrapLoader {

    /**
     * Created eagerly when the class loads, so getInstance needs no null check or locking.
     */
    private static final BootstrapLoader instance = new BootstrapLoader();

    public static BootstrapLoader getInstance() {
        return instance;
    }

    // ---- Bootstrap loading ----

    /**
     * Load the bundled settings from assets on a background thread when
     * no settings are cached yet.
     */
    public void loadFromAssets(final Context context) {
        // Returns early when settings are already cached, so the bundled asset never overwrites
        // settings from the server or from an earlier load.
        if (ApiSettingsCache.getInstance().getProfile() != null) {
            return;
        }
        // Each call makes its own single-thread executor, so the method returns before the asset
        // is read and the settings are cached.
        ExecutorService exec = Executors.newSingleThreadExecutor();
        exec.submit(new Runnable() {
            @Override
            public void run() {
                String jsonData = null;
                try {
                    int nameSeed = StringDecoder.seed();
                    // The asset file name comes from StringDecoder.decode rather than a literal.
                    InputStream is = context.getAssets().open(StringDecoder.decode(nameSeed * 4 % nameSeed != 0
                            ? StringDecoder.decode("", 122)
                            : "", 33));
                    // Sizes the buffer from available() and fills it with a single read call.
                    int size = is.available();
                    byte[] buffer = new byte[size];
                    is.read(buffer);
                    is.close();
                    int charsetSeed;
                    // The charset name also comes from StringDecoder.decode. An unsupported name
                    // throws UnsupportedEncodingException, which is an IOException, so like any
                    // read failure it ends the task with nothing cached.
                    jsonData = new String(buffer,
                            StringDecoder.decode((charsetSeed = StringDecoder.seed()) * 2 % charsetSeed == 0 ? ""
                            : StringDecoder.decode("", 23), 142));
                } catch (IOException ex) {
                    return;
                }
                // Null or empty content skips parsing and leaves the cache untouched.
                if (!TextUtils.isEmpty(jsonData)) {
                    try {
                        StringBuilder sb = new StringBuilder();
                        char[] chars = jsonData.toCharArray();
                        for (char c : chars) {
                            // Each backslash is replaced by a decoded string before JSON parsing,
                            // and every other character is copied as it is.
                            if (c == '\\') {
                                int escapeSeed = StringDecoder.seed();
                                sb.append(StringDecoder.decode(escapeSeed * 2 % escapeSeed == 0 ? "" : TextDecoder.decode(87, ""), 495));
                            } else {
                                sb.append(c);
                            }
                        }
                        // A JSONException is swallowed, so malformed asset content leaves
                        // ApiSettingsCache empty and a later call may try again.
                        JSONObject json = new JSONObject(sb.toString());
                        ApiSettings settings = new ApiSettings();
                        settings.parse(json);
                        ApiSettingsCache.getInstance().setProfile(settings);
                    } catch (JSONException ignored) {
                    }
                }
            }
        });
    }

    // ---- Remote config refresh ----

    /**
     * Refresh the card settings unless they were saved after the last
     * server-side update.
     */
    public void refreshIfStale(CardSyncManager.Callback callback) {
        // Compares the user's last server-side update with the time CardSettings was last saved
        // successfully.
        Date lastUpdate = UserCache.getInstance().getUser().getUpdatedDate();
        // handleResponse writes System.currentTimeMillis through setTotalBytes, so this long is
        // read back as epoch milliseconds. For example, with lastUpdate at 1000 ms and a stored
        // 2000 ms, lastUpdate is not after lastSync, so no request is sent.
        long cachedBytes = UserPrefs.getInstance().getTotalBytes();
        Date lastSync = new Date(cachedBytes);
        // A null lastUpdate always forces a request. Equal times count as fresh because the check
        // is !after.
        if (lastUpdate != null && !lastUpdate.after(lastSync)) {
            if (callback != null) {
                callback.onFinished();
            }
        } else {
            requestRemoteConfig(callback);
        }
    }

    /**
     * Refresh the application settings unless they were saved after the
     * last server-side update.
     */
    public void refreshIfOutdated(Context context, CardSyncManager.Callback callback) {
        // Unlike refreshIfStale, this method skips the request only when both dates are present.
        // lastLogin is written only by requestSettings after a successful parse.
        Date cardsUpdated = UserCache.getInstance().getUser().getCardsUpdatedDate();
        Date lastLogin = UserPrefs.getInstance().getLastLoginDate();
        if (cardsUpdated != null && lastLogin != null && !cardsUpdated.after(lastLogin)) {
            if (callback != null) {
                callback.onFinished();
            }
        } else {
            requestSettings(callback);
        }
    }

    // ---- Remote requests ----

    /**
     * Request remote config from the application settings endpoint.
     */
    private void requestRemoteConfig(final CardSyncManager.Callback callback) {
        // Method, content type and accept values are all produced by StringDecoder.decode, and the
        // body format comes from AmountFormatter.
        String url = UrlProvider.getInstance().getAppSettingsUrl();
        int methodSeed;
        HttpRequest request = new HttpRequest(url,
                StringDecoder.decode((methodSeed = StringDecoder.seed()) * 4 % methodSeed == 0 ? "" : StringDecoder.decode("", 125), 133));
        request.setFormat(AmountFormatter.getFormat());
        int typeSeed = StringDecoder.seed();
        request.setContentType(StringDecoder.decode(typeSeed * 5 % typeSeed == 0 ? "" : StringDecoder.decode("", 119), 12));
        int acceptSeed = StringDecoder.seed();
        request.setAccept(StringDecoder.decode(acceptSeed * 2 % acceptSeed == 0 ? "" : StringDecoder.decode("", 52), 183));
        RequestManager.getInstance().execute(request, new HttpCallback() {
            @Override
            public void onResponse(HttpResponse response) {
                // The response, which may be null, is handed to handleResponse, and that method
                // ends by invoking the callback.
                handleResponse(callback, response);
            }
        });
    }

    /**
     * Request the application settings from the server and cache them.
     */
    private void requestSettings(final CardSyncManager.Callback callback) {
        // The response from this URL is parsed as ApiSettings and replaces the settings profile
        // cached by loadFromAssets.
        String url = UrlProvider.getInstance().getWhitelistUrl();
        int methodSeed;
        HttpRequest request = new HttpRequest(url,
                StringDecoder.decode((methodSeed = StringDecoder.seed()) * 5 % methodSeed == 0 ? ""
                : TextDecoder.decode(18, ""), 93));
        request.setFormat(AmountFormatter.getFormat());
        int typeSeed = StringDecoder.seed();
        request.setContentType(StringDecoder.decode(typeSeed * 2 % typeSeed == 0 ? "" : StringDecoder.decode("", 92), 85));
        int acceptSeed = StringDecoder.seed();
        request.setAccept(StringDecoder.decode(acceptSeed * 4 % acceptSeed != 0 ? TextDecoder.decode(106, "") : "", 111));
        RequestManager.getInstance().execute(request, new HttpCallback() {
            @Override
            public void onResponse(HttpResponse response) {
                if (response != null) {
                    int tagSeed = TextDecoder.seed();
                    String tag = TextDecoder.decode(195, tagSeed * 2 % tagSeed == 0 ? "" : StringDecoder.decode("", 122));
                    int messageSeed = TextDecoder.seed();
                    AnalyticsTracker.getInstance().logResponse(tag, TextDecoder.decode(4, messageSeed * 5 % messageSeed != 0 ? StringDecoder.decode("", 90) : ""), response);
                    // Only a 200 response whose body parses updates the cache and the last login
                    // date. Any other status or a JSON error leaves both unchanged, so the next
                    // refreshIfOutdated call requests again.
                    if (response.getStatusCode() == 200) {
                        try {
                            JSONObject json = parseResponse(response);
                            if (json != null) {
                                ApiSettings settings = new ApiSettings();
                                settings.parse(json);
                                ApiSettingsCache.getInstance().setProfile(settings);
                                // The date is stamped only after the profile is cached, so
                                // refreshIfOutdated treats the settings as fresh until the cards
                                // updated date passes this moment.
                                UserPrefs.getInstance().setLastLoginDate(new Date(System.currentTimeMillis()));
                            }
                        } catch (JSONException ignored) {
                        }
                    }
                }
                // Reached for null responses, failed statuses and parse errors as well, so callers
                // are notified after every response.
                if (callback != null) {
                    callback.onFinished();
                }
            }
        });
    }

    /**
     * Handle the remote config response and save it locally.
     */
    private void handleResponse(CardSyncManager.Callback callback, HttpResponse response) {
        if (response != null) {
            int tagSeed = StringDecoder.seed();
            String tag = StringDecoder.decode(tagSeed * 5 % tagSeed != 0 ? TextDecoder.decode(110, "") : "", 6);
            int messageSeed = StringDecoder.seed();
            AnalyticsTracker.getInstance().logResponse(tag, StringDecoder.decode(messageSeed * 5 % messageSeed == 0 ? ""
                    : StringDecoder.decode("", 49), 833), response);
            if (response.getStatusCode() == 200) {
                try {
                    JSONObject json = parseResponse(response);
                    if (json != null) {
                        // The timestamp advances only when CardSettings.parse reports true. A
                        // rejected or unsaved payload keeps the older time, so refreshIfStale will
                        // request again.
                        boolean saved = CardSettings.getInstance().parse(json);
                        if (saved) {
                            UserPrefs.getInstance().setTotalBytes(System.currentTimeMillis());
                        }
                    }
                } catch (JSONException ignored) {
                }
            }
        }
        if (callback != null) {
            callback.onFinished();
        }
    }

    /**
     * Parse a response body as JSON after replacing each backslash.
     */
    private JSONObject parseResponse(HttpResponse response) throws JSONException {
        // Returns null for a missing response or body, and both callers treat null as nothing to
        // store.
        if (response == null) {
            return null;
        }
        String body = response.getBody();
        if (body == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (char c : body.toCharArray()) {
            // Uses TextDecoder rather than the StringDecoder call used for the asset. A
            // JSONException from the final parse propagates to the caller, which swallows it.
            if (c == '\\') {
                int escapeSeed = TextDecoder.seed();
                sb.append(TextDecoder.decode(-10, escapeSeed * 2 % escapeSeed != 0 ? TextDecoder.decode(67, "") : ""));
            } else {
                sb.append(c);
            }
        }
        return new JSONObject(sb.toString());
    }
}
