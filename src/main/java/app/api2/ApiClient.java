/*
 * Wraps three asynchronous JSON requests, each built the same way: a JsonBuilder payload, a
 * UrlProvider endpoint, a method and content type produced by StringTable or StringDecoder, and
 * then RequestManager.execute with an anonymous HttpCallback. Each public method reports through
 * its ApiCallback and passes null when the payload cannot be built or the response is missing.
 * queryCards and fetchDeleteKey parse the body into a ListResult through parseSettings and
 * parseDetail. notifyCardDeleted hands back the raw HttpResponse. The class keeps no per-call
 * state, and one shared instance is reached through getInstance.
 */
package app.api2;

import java.net.HttpURLConnection;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.codec.StringDecoder;
import app.network.RequestManager;
import app.network.request.HttpCallback;
import app.network.request.HttpRequest;
import app.network.request.HttpResponse;
import app.network.request.UrlProvider;
import app.text.StringTable;
import app.util.BroadcastHelper;
import app.util.JsonBuilder;

import com.ixvano.android.dcard.model.http.apiobjects.ResponseMessage;
import com.ixvano.android.dcard.model.http.apiobjects.SecureTokenParser;

/**
 * API client providing HTTP request methods for:
 * - IDS09 Detail: Query by name
 * - MFI Information: Submit list
 * - ID Cashback: Update settings
 */
public class ApiClient {

    /**
     * Created eagerly at class load, so getInstance never returns null and needs no locking.
     */
    private static final ApiClient instance = new ApiClient();

    public static ApiClient getInstance() {
        return instance;
    }

    /**
     * Parse IDS09 detail response.
     *
     * @param response HTTP response
     * @return ListResult with parsed data
     */
    private ListResult parseDetail(HttpResponse response) {
        // The result starts empty, and a null body or malformed JSON returns it with no data set,
        // so callers cannot tell those cases apart.
        ListResult result = new ListResult();

        String json = response.getBody();
        if (json == null) {
            return result;
        }

        try {
            JSONObject jsonObject = new JSONObject(json);
            ResponseMessage message = new ResponseMessage();
            // ResponseMessage fills its fields from the parsed object, and if the JSON cannot be
            // parsed, nothing is attached to the result.
            message.parseResponse(jsonObject);
            result.setData(message);
        } catch (JSONException e) {
            // Silently handle parse errors
        }

        return result;
    }

    /**
     * Parse MFI card information response.
     *
     * @param response HTTP response
     * @return ListResult with parsed data
     */
    private ListResult parseSettings(HttpResponse response) {
        ListResult result = new ListResult();

        // Uses the same null-body and JSONException handling as parseDetail, so the ListResult
        // comes back without data.
        String json = response.getBody();
        if (json == null) {
            return result;
        }

        try {
            JSONObject jsonObject = new JSONObject(json);
            // Unlike parseDetail, the data attached is the object returned by
            // SecureTokenParser.getInstance() rather than a fresh instance, and it is parsed in
            // place.
            SecureTokenParser parser = SecureTokenParser.getInstance();
            parser.parse(jsonObject);
            result.setData(parser);
        } catch (JSONException e) {
            // Silently handle parse errors
        }

        return result;
    }

    /**
     * Submit list to MFI information endpoint.
     *
     * @param data List data to submit
     * @param callback Callback when complete
     */
    public void queryCards(List data, final ApiCallback callback) {
        // A null payload from JsonBuilder skips the network call entirely and reports null at once
        // in the else branch.
        JSONObject payload = JsonBuilder.buildList(data);

        if (payload != null) {
            int seed1;
            HttpRequest request = new HttpRequest(
                UrlProvider.getInstance().getMfiCardInformationUrl(),
                StringTable.decode(-53, ((seed1 = StringTable.seed()) * 2 % seed1 != 0) ? StringTable.decode(113, "") : "")
            );

            int seed2 = StringTable.seed();
            request.setMethod(StringTable.decode(139, (seed2 * 3 % seed2 != 0) ? StringTable.decode(8, "") : ""));
            int seed3 = StringTable.seed();
            request.setContentType(StringTable.decode(6, (seed3 * 5 % seed3 != 0) ? StringDecoder.decode("", 19) : ""));
            request.setBody(payload);

            RequestManager.getInstance().execute(request, new HttpCallback() {
                @Override
                public void onResponse(HttpResponse response) {
                    if (response != null) {
                        if (!BroadcastHelper.isSslError(response)) {
                            response.getStatusCode();
                        }

                        // Every non-null response reaches parseSettings whatever its status, so an
                        // error body that is valid JSON is still parsed into the result.
                        ListResult result = parseSettings(response);
                        callback.onResult(result);
                    } else {
                        callback.onResult(null);
                    }
                }
            });
        } else {
            callback.onResult(null);
        }
    }

    /**
     * Update ID Cashback settings.
     *
     * @param enabled Flag passed to the request body
     * @param id Value passed to the request body
     * @param value Value passed to the request body
     * @param callback Callback when complete
     */
    public void notifyCardDeleted(boolean enabled, String id, String value, final ApiCallback callback) {
        // The three arguments go only into the JSON body built by buildSettings, and a null
        // payload reports null without sending a request.
        JSONObject payload = JsonBuilder.buildSettings(enabled, id, value);

        if (payload != null) {
            int seed1;
            HttpRequest request = new HttpRequest(
                UrlProvider.getInstance().getIdCashbackBalanceUrl(),
                StringDecoder.decode(((seed1 = StringDecoder.seed()) * 4 % seed1 == 0) ? "" : StringTable.decode(29, ""), 6)
            );

            int seed2 = StringDecoder.seed();
            request.setMethod(StringDecoder.decode((seed2 * 3 % seed2 != 0) ? StringTable.decode(94, "") : "", 6));
            int seed3 = StringDecoder.seed();
            request.setContentType(StringDecoder.decode((seed3 * 2 % seed3 != 0) ? StringTable.decode(29, "") : "", 9));
            request.setBody(payload);

            RequestManager.getInstance().execute(request, new HttpCallback() {
                @Override
                public void onResponse(HttpResponse response) {
                    if (response != null) {
                        // Success needs a non-null response, no SSL error and status 200, so a 204
                        // or 500, for example, reports null just as a missing response does.
                        if (BroadcastHelper.isSslError(response) || response.getStatusCode() != HttpURLConnection.HTTP_OK) {
                            callback.onResult(null);
                        } else {
                            // The raw HttpResponse is passed back rather than a ListResult, so
                            // callers of this method get the body unparsed.
                            callback.onResult(response);
                        }
                    } else {
                        callback.onResult(null);
                    }
                }
            });
        } else {
            callback.onResult(null);
        }
    }

    /**
     * Query endpoint by name.
     *
     * @param name Query name
     * @param callback Callback with ListResult
     */
    public void fetchDeleteKey(String name, final ApiCallback callback) {
        // buildQuery turns the name into the request body, and if it yields null no request is
        // sent.
        JSONObject payload = JsonBuilder.buildQuery(name);

        if (payload != null) {
            int seed1;
            HttpRequest request = new HttpRequest(
                UrlProvider.getInstance().getIds09Url(),
                StringDecoder.decode(((seed1 = StringDecoder.seed()) * 4 % seed1 == 0) ? "" : StringTable.decode(84, ""), 99)
            );

            int seed2 = StringDecoder.seed();
            request.setMethod(StringDecoder.decode((seed2 * 3 % seed2 == 0) ? "" : StringTable.decode(89, ""), 2601));
            int seed3 = StringDecoder.seed();
            request.setContentType(StringDecoder.decode((seed3 * 3 % seed3 == 0) ? "" : StringDecoder.decode("", 88), -66));
            request.setBody(payload);

            RequestManager.getInstance().execute(request, new HttpCallback() {
                @Override
                public void onResponse(HttpResponse response) {
                    // Uses the same acceptance test as notifyCardDeleted in one condition, and
                    // only a 200 without an SSL error is parsed by parseDetail.
                    if (response != null && !BroadcastHelper.isSslError(response) && response.getStatusCode() == HttpURLConnection.HTTP_OK) {
                        ListResult result = parseDetail(response);
                        // parseDetail can still return a ListResult without data when the body is
                        // null or not JSON, so a non-null result does not guarantee data.
                        callback.onResult(result);
                    } else {
                        callback.onResult(null);
                    }
                }
            });
        } else {
            callback.onResult(null);
        }
    }
}
