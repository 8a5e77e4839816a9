/*
 * Fetches configuration info, caches it in SettingsCache, and downloads the file it references
 * when the stored version is out of date. fetchConfig clears the cached settings, sends the
 * request and hands the reply to parseConfigResponse. It then compares UserPrefs.getSortOrder with
 * the parsed FirstEntryInfo and either finishes or calls downloadAndStoreConfig. On success the
 * download saves the body to the cache file and records the new version and start date. Every
 * branch shown ends by calling onFinished when a callback is given.
 */
package app.api2;

import android.text.TextUtils;

import java.util.Date;

import app.network.RequestManager;
import app.network.request.HttpCallback;
import app.network.request.HttpRequest;
import app.network.request.HttpResponse;
import app.network.request.UrlProvider;
import app.prefs.UserPrefs;
import app.storage.SettingsCache;
import app.strings.StringDecoder;
import app.text.TextDecoder;
import app.util.AmountFormatter;
import app.util.AnalyticsTracker;

import com.ixvano.android.dcard.model.http.apiobjects.FirstEntryInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigFetcher {

    /**
     * Created lazily on the first getInstance call.
     */
    private static ConfigFetcher instance;

    /**
     * Returns true only for status 200 with a non-empty body that parses as JSON. Both the raw
     * JSON and the parsed FirstEntryInfo are then saved.
     */
    private boolean parseConfigResponse(HttpResponse response) {
        if (response == null) {
            return false;
        }
        ConfigHttpResponse parsed = new ConfigHttpResponse();
        parsed.setStatusCode(response.getStatusCode());
        parsed.setHeaders(response.getHeaders());
        String body = response.getBody();
        try {
            int status = response.getStatusCode();
            if (status == 200 && !TextUtils.isEmpty(body)) {
                JSONObject json = new JSONObject(body);
                FirstEntryInfo firstEntry = new FirstEntryInfo();
                firstEntry.toObject(json);
                SettingsCache.getInstance().saveSettings(json, firstEntry);
                return true;
            }
        } catch (JSONException ex) {
        }
        return false;
    }

    private void downloadAndStoreConfig(final FirstEntryInfo info, final ConfigCallback callback) {
        if (info == null) {
            if (callback != null) {
                callback.onFinished();
            }
            return;
        }
        // The info's label is used as the download URL.
        final String downloadUrl = info.getLabel();
        // The cache directory is deleted before the URL is checked, so a null label still leaves
        // no cached file behind.
        SettingsCache.getInstance().deleteCacheDir();
        if (downloadUrl == null) {
            if (callback != null) {
                callback.onFinished();
            }
            return;
        }
        int methodSeed;
        HttpRequest request = new HttpRequest(downloadUrl,
                TextDecoder.decode(33, (methodSeed = TextDecoder.seed()) * 4 % methodSeed == 0 ? "" : StringDecoder.decode("", 13)));
        request.setFormat(AmountFormatter.getFormat());
        int acceptSeed = TextDecoder.seed();
        request.setAccept(TextDecoder.decode(30, acceptSeed * 5 % acceptSeed == 0 ? "" : TextDecoder.decode(65, "")));
        RequestManager.getInstance().execute(request, new HttpCallback() {
            @Override
            public void onResponse(HttpResponse response) {
                // The response is used without a null check, unlike the fetchConfig handler.
                int status = response.getStatusCode();
                if (status == 200) {
                    String body = response.getBody();
                    if (!TextUtils.isEmpty(body)) {
                        int firstSeed = StringDecoder.seed();
                        // The body must contain two decoded markers before it is saved; otherwise
                        // nothing is stored and the stored version stays as it was.
                        if (body.contains(StringDecoder.decode(firstSeed * 5 % firstSeed != 0 ? TextDecoder.decode(80, "")
                                : "", 32))) {
                            int secondSeed = StringDecoder.seed();
                            if (body.contains(StringDecoder.decode(secondSeed * 4 % secondSeed != 0 ? StringDecoder.decode("", 29)
                                    : "", 5))) {
                                SettingsCache.getInstance().saveCacheFile(body);
                                // The version and start date are recorded only if the file exists
                                // after saving. A failed write therefore keeps the old version,
                                // and the next fetchConfig downloads again.
                                if (SettingsCache.getInstance().getCacheFile().exists()) {
                                    UserPrefs.getInstance().setSortOrder(info.getStatus());
                                    UserPrefs.getInstance().setStartDate(new Date(System.currentTimeMillis()));
                                }
                            }
                        }
                    }
                }
                if (callback != null) {
                    callback.onFinished();
                }
            }
        });
    }

    /**
     * Fetches the configuration info from the server and downloads the
     * referenced file unless the stored version is already current.
     */
    public void fetchConfig(final ConfigCallback callback) {
        String configUrl = UrlProvider.getInstance().getUserPolicyUrl();
        int methodSeed;
        HttpRequest request = new HttpRequest(configUrl,
                TextDecoder.decode(3, (methodSeed = TextDecoder.seed()) * 5 % methodSeed == 0 ? "" : StringDecoder.decode("", 86)));
        request.setFormat(AmountFormatter.getFormat());
        int acceptSeed = TextDecoder.seed();
        request.setAccept(TextDecoder.decode(165,
                acceptSeed * 2 % acceptSeed != 0 ? StringDecoder.decode("", 35)
                : ""));
        // Cached settings are cleared before the request is sent, not after the response arrives.
        SettingsCache.getInstance().clearSettings();
        RequestManager.getInstance().execute(request, new HttpCallback() {
            @Override
            public void onResponse(HttpResponse response) {
                if (response != null) {
                    int tagSeed = StringDecoder.seed();
                    String tag = StringDecoder.decode(tagSeed * 4 % tagSeed != 0 ? TextDecoder.decode(125, "") : "",
                            -50);
                    int messageSeed = StringDecoder.seed();
                    AnalyticsTracker.getInstance().logResponse(tag, StringDecoder.decode(messageSeed * 3 % messageSeed == 0 ? "" : StringDecoder.decode("", 56), 58), response);
                }
                if (!parseConfigResponse(response)) {
                    if (callback != null) {
                        callback.onFinished();
                    }
                    return;
                }
                // Reads back the info that parseConfigResponse has just saved.
                FirstEntryInfo firstEntry = SettingsCache.getInstance().getSettings();
                int currentVersion = UserPrefs.getInstance().getSortOrder();
                // Resets the tutorial flag when no version is stored or the stored version is
                // below getCount. For example, with a stored 3 and a count of 5 the flag is reset.
                if (currentVersion == 0 || currentVersion < firstEntry.getCount()) {
                    UserPrefs.getInstance().setTutorialShown(false);
                }
                // With a stored 3 and a status of 3, 3 >= 3 holds, so the download is skipped. A
                // stored 0 always downloads.
                if (currentVersion != 0 && currentVersion >= firstEntry.getStatus()) {
                    if (callback != null) {
                        callback.onFinished();
                    }
                    // The start date is refreshed even though nothing was downloaded, after the
                    // callback has run.
                    UserPrefs.getInstance().setStartDate(new Date(System.currentTimeMillis()));
                } else {
                    try {
                        downloadAndStoreConfig(firstEntry, callback);
                    } catch (HttpRequest.RequestException ex) {
                        if (callback != null) {
                            callback.onFinished();
                        }
                    }
                }
            }
        });
    }

    public static ConfigFetcher getInstance() {
        if (instance == null) {
            instance = new ConfigFetcher();
        }
        return instance;
    }
}
