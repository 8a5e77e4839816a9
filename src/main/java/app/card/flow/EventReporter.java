/*
 * Abstract base that posts event data as JSON to a URL and reports whether the server answered
 * 200. post(url, ...) builds and sends the request. postAll wraps an array under the "items" key.
 * The two PayloadSender overrides send to the URL held by the store and adapt the boolean result
 * to the caller's Callback. Subclasses decide how pending listeners, results and empty records are
 * handled.
 */
package app.card.flow;

import app.api2.EventReportApiClient;
import app.bitmapcache.ImageLoadSource;
import app.bitmapcache.ImageLoader;
import app.network.RequestManager;
import app.network.request.HttpCallback;
import app.network.request.HttpRequest;
import app.network.request.HttpResponse;
import app.prefs.UserPrefs;
import app.records.BaseRecord;
import app.storage.BaseTimedCache;
import app.util.AmountFormatter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 表示・押下などのイベントを通知先（キャッシュが保持する URL）へ送る。
 * 派生クラスは保存先のキャッシュと結果の扱いを実装する。
 */
public abstract class EventReporter implements PayloadSender {

    /**
     * postAll puts the array under this key, giving a body of the form {"items": [...]}.
     */
    private static final String ITEMS_KEY = "items";

    static class Config {
    }

    public interface CompletionListener {
        void onComplete(boolean success);
    }

    public interface Payload {
        String getPrimary();

        String getSecondary();
    }

    protected final Config config;
    protected final BaseTimedCache store;
    protected final EventReportApiClient api;
    protected final UserPrefs prefs;
    protected final ImageLoader imageLoader;
    protected final List pendingListeners = new ArrayList();

    EventReporter(Config config, BaseTimedCache store, EventReportApiClient api, UserPrefs prefs, ImageLoader imageLoader) {
        this.config = config;
        this.store = store;
        this.api = api;
        this.prefs = prefs;
        this.imageLoader = imageLoader;
    }

    abstract void addPending(CompletionListener listener);

    abstract void flush();

    abstract void handleResult(BaseRecord record);

    abstract int getResultCode(BaseRecord record);

    abstract ImageLoadSource.Kind getType();

    abstract Payload createPayload();

    abstract void flushPending(boolean success);

    abstract void onEmpty(BaseRecord record);

    void post(String url, JSONObject body, final CompletionListener listener) {
        HttpRequest request = new HttpRequest(url, "POST");
        // Every event request sends the user agent string from AmountFormatter.
        request.setUserAgent(AmountFormatter.getUserAgent());
        request.setContentType("application/json");
        request.setBody(body);
        RequestManager.getInstance().execute(request, new HttpCallback() {
            @Override
            public void onResponse(HttpResponse response) {
                // A null response, or any status other than 200 such as 201 or 204, is reported as
                // failure.
                listener.onComplete(response != null && response.getStatusCode() == 200);
            }
        });
    }

    void postAll(String url, JSONArray body, CompletionListener listener) {
        try {
            // A JSONException while wrapping the array is reported as failure instead of being
            // thrown.
            post(url, new JSONObject().put(ITEMS_KEY, body), listener);
        } catch (JSONException e) {
            listener.onComplete(false);
        }
    }

    @Override
    public void post(BaseRecord record, JSONObject body, final Callback callback) {
        // The URL is read from the store on each call, so a change in the store takes effect with
        // the next send.
        post(store.getUrl(), body, new CompletionListener() {
            @Override
            public void onComplete(boolean success) {
                // This bridges CompletionListener to the PayloadSender Callback and passes the
                // boolean through unchanged.
                callback.onResult(success);
            }
        });
    }

    @Override
    public void postArray(BaseRecord record, JSONArray body, final Callback callback) {
        // Arrays take the same route through postAll, so the body sent is wrapped under the items
        // key.
        postAll(store.getUrl(), body, new CompletionListener() {
            @Override
            public void onComplete(boolean success) {
                callback.onResult(success);
            }
        });
    }
}
