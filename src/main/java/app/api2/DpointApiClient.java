/*
 * Sends account, card and session requests and turns each asynchronous HttpResponse into an
 * ApiResponse that is handed to a ResultCallback. Requests get their headers either from
 * buildRequest, which adds a session-cookie header, the user agent and caller headers, or, in
 * fetchSessionData, directly from a stored token or the cookie. All calls go through one shared
 * instance, and parseResponse refills that instance's responseModel instead of creating a new one,
 * until clearCache replaces it. refreshToken runs fetchModel only while no terminal ID is stored,
 * then writes the outcome back to PreferenceStore.
 */
package app.api2;

import android.text.TextUtils;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import codec.StringCodec;
import app.network.request.HttpCallback;
import app.network.request.HttpRequest;
import app.network.request.HttpResponse;
import app.network.request.UrlProvider;
import app.network.RequestManager;
import app.storage.PreferenceStore;
import app.storage.SessionCookieStore;
import strings.StringTable;
import app.util.AmountFormatter;
import app.util.AnalyticsTracker;
import app.util.Logger;

import com.ixvano.android.dcard.model.http.apiobjects.AccountInfo;
import com.ixvano.android.dcard.model.http.apiobjects.CardSummary;
import com.ixvano.android.dcard.model.http.apiobjects.NicknameInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class DpointApiClient {

    /**
     * Created eagerly when the class loads; getInstance always returns this same object.
     */
    private static final DpointApiClient instance = new DpointApiClient();

    /**
     * Shared by every parseResponse call: each one fills this object and attaches it to the
     * ApiResponse it returns.
     */
    private AccountInfo responseModel = new AccountInfo();

    /**
     * Builds the request URL, appending param directly to url only when base matches a constant
     * decoded with StringCodec and param is non-empty. Otherwise url is used as given. A malformed
     * result throws MalformedURLException, which buildRequest catches.
     */
    private static URL buildUrl(final String base, final String url, final String param) throws MalformedURLException {
        String fullUrl = url;
        int seed = StringCodec.seed();
        // base is the value buildRequest also passes as HttpRequest's second argument, and it must
        // be non-null here because equals is called on it.
        if (base.equals(StringCodec.decode(seed * 4 % seed != 0 ? StringTable.decode(68, "") : "", 2703))
                && !TextUtils.isEmpty(param)) {
            final String rb = fullUrl.contains("") ? "" : "";
            fullUrl = fullUrl + rb + param;
        }
        return new URL(fullUrl);
    }

    /**
     * Copies status, headers and error but never reads the body, so the attached model keeps
     * whatever state the caller gave it.
     */
    private ApiResponse buildResponse(final HttpResponse response, CardSummary model) {
        ApiResponse apiResponse = new ApiResponse();
        apiResponse.setStatusCode(response.getStatusCode());
        apiResponse.setHeaders(response.getHeaders());
        apiResponse.setError(response.getError());
        apiResponse.setData(model);
        return apiResponse;
    }

    /**
     * Requests account information with a referer header and an extra URL parameter, leaving flag
     * false so buildRequest adds no flag header. The callback receives the parseResponse result.
     */
    private void fetchModel(final ResultCallback callback) {
        // Header
        final Map<String, String> headers = new HashMap<String, String>();
        int seed = StringTable.seed();
        // This map goes to buildRequest, which adds its entries after its own headers.
        headers.put(StringTable.decode(693, seed * 3 % seed != 0 ? StringTable.decode(54, "") : ""), UrlProvider.getInstance().getDaccountRefererUrl());

        String url = UrlProvider.getInstance().getDaccountInformationUrl();
        int seed2 = StringTable.seed();
        // The two decoded parts are joined into the data argument, which buildUrl may append to
        // the URL.
        String reqParam = StringTable.decode(5, seed2 * 5 % seed2 != 0 ? StringCodec.decode("", 94) : "") + "";
        int seed3 = StringTable.seed();
        reqParam += StringTable.decode(6, seed3 * 2 % seed3 != 0 ? StringCodec.decode("", 10) : "");
        int seed4 = StringTable.seed();
        RequestManager.getInstance().execute(buildRequest(url, StringTable.decode(435, seed4 * 2 % seed4 == 0 ? "" : StringTable.decode(11, "")), reqParam, headers, false),
            new HttpCallback() {
                @Override
                public void onResponse(final HttpResponse response) {
                    // A null response never reaches the callback, so a caller waiting on it gets
                    // no result at all.
                    if (response != null) {
                        callback.onResult(parseResponse(response));
                    }
                }
            }
        );
    }

    public static DpointApiClient getInstance() {
        return instance;
    }

    /**
     * Returns null only for a null response. A null body, a null decode result or invalid JSON all
     * give a response with status, headers and error but no data.
     */
    private ApiResponse parseResponse(final HttpResponse response) {
        if (response == null) {
            return null;
        }

        ApiResponse apiResponse = new ApiResponse();
        apiResponse.setStatusCode(response.getStatusCode());
        apiResponse.setHeaders(response.getHeaders());
        apiResponse.setError(response.getError());

        String body = response.getBody();
        if (body == null) {
            return apiResponse;
        }

        // The body goes through AmountFormatter.decode before JSON parsing. Unlike parseModel and
        // parseWithFallback, this method does not parse the raw text.
        String deterced = AmountFormatter.decode(body);
        try {
            if (deterced != null) {
                JSONObject jsonObject = new JSONObject(deterced);
                // Fills the shared responseModel, so earlier results delivered from this method
                // point at the same object.
                responseModel.parseInfo(jsonObject);
                apiResponse.setData(responseModel);
            }
        } catch (JSONException e) {
            // Ignored
        }

        return apiResponse;

    }

    /**
     * Has no null check on response, so callers must pass a non-null one, as fetchSessionData
     * does. Each call parses into a new NicknameInfo.
     */
    private ApiResponse parseModel(final HttpResponse response) {
        ApiResponse apiResponse = new ApiResponse();
        apiResponse.setStatusCode(response.getStatusCode());
        apiResponse.setHeaders(response.getHeaders());
        apiResponse.setError(response.getError());

        String body = response.getBody();
        if (body == null) {
            return apiResponse;
        }

        try {
            JSONObject jsonObject = new JSONObject(body);
            final NicknameInfo model = new NicknameInfo();
            model.parse(jsonObject);
            apiResponse.setData(model);
        } catch (JSONException e) {
            int seed = StringTable.seed();
            String tag = StringTable.decode(-32, seed * 2 % seed != 0 ? StringCodec.decode("", 75) : "");
            int seed2 = StringTable.seed();
            Logger.logError(tag, StringTable.decode(92, seed2 * 4 % seed2 != 0 ? StringTable.decode(120, "") : ""), e);
        }

        return apiResponse;
    }

    /**
     * When the JSON carries a particular key, its string becomes the message and the model is left
     * unfilled. Otherwise the caller's CardSummary is filled and attached.
     */
    private ApiResponse parseWithFallback(final HttpResponse response, CardSummary model) {
        if (response == null) {
            return null;
        }

        ApiResponse apiResponse = new ApiResponse();
        apiResponse.setStatusCode(response.getStatusCode());
        apiResponse.setHeaders(response.getHeaders());
        apiResponse.setError(response.getError());

        final String responseBody = response.getBody();
        if (responseBody == null) {
            return apiResponse;
        }

        try {
            JSONObject jsonObject = new JSONObject(responseBody);
            int seed = StringTable.seed();
            if (jsonObject.has(StringTable.decode(3, seed * 5 % seed != 0 ? StringCodec.decode("", 78) : ""))) {
                int seed2 = StringTable.seed();
                apiResponse.setMessage(jsonObject.optString(StringTable.decode(3, seed2 * 5 % seed2 != 0 ? StringTable.decode(99, "") : "")));
            } else {
                model.toObject(jsonObject);
                apiResponse.setData(model);
            }
        } catch (JSONException e) {
            int seed = StringTable.seed();
            String tag = StringTable.decode(111, seed * 5 % seed == 0 ? "" : StringTable.decode(49, ""));
            int seed2 = StringTable.seed();
            Logger.logError(tag, StringTable.decode(-44, seed2 * 2 % seed2 != 0 ? StringTable.decode(115, "") : ""), e);
        }

        return apiResponse;
    }

    /**
     * Assembles an HttpRequest in this order: optional cookie header, user agent, a header chosen
     * by nickname, a header chosen by flag, then the caller's headers in HashMap key order. If
     * buildUrl throws, the unmodified url is used.
     */
    private HttpRequest buildRequest(final String url, final String nickname, final String data, Map<String, String> headers, final boolean flag)
    {
        String uri = url;
        try {
            uri = buildUrl(nickname, url, data).toString();
        } catch (MalformedURLException e) {
            // Ignored
        }

        // Header
        HttpRequest request = new HttpRequest(uri, nickname);
        SessionCookieStore.SessionCookie cookie = SessionCookieStore.getInstance().getSessionCookie();
        // The cookie can be absent or have an empty value. In that case no session header is
        // added.
        String protocolHeader = (cookie != null ? cookie.getValue() : null);
        if (!TextUtils.isEmpty(protocolHeader)) {
            int seed = StringCodec.seed();
            String headerName = StringCodec.decode(seed * 3 % seed != 0 ? StringTable.decode(122, "") : "", 5);
            int seed2 = StringCodec.seed();
            // The header value is a decoded prefix followed by the raw cookie value.
            request.addHeader(headerName, StringCodec.decode(seed2 * 2 % seed2 == 0 ? "" : StringTable.decode(15, ""), 5) + protocolHeader);
        }
        request.setUserAgent(AmountFormatter.getUserAgent());

        int seed = StringCodec.seed();
        // nickname must be non-null, because equals is called on it here as it already was in
        // buildUrl.
        if (nickname.equals(StringCodec.decode(seed * 3 % seed != 0 ? StringTable.decode(81, "") : "", 181))) {
            int seed2 = StringCodec.seed();
            request.addHeader(StringCodec.decode(seed2 * 5 % seed2 != 0 ? StringTable.decode(97, "") : "", 3), "");
        }
        // Only request() passes true; fetchModel passes false.
        if (flag) {
            int seed2 = StringCodec.seed();
            String headerName = StringCodec.decode(seed2 * 4 % seed2 == 0 ? "" : StringCodec.decode("", 50), 4);
            int seed3 = StringCodec.seed();
            request.addHeader(headerName, StringCodec.decode(seed3 * 2 % seed3 == 0 ? "" : StringCodec.decode("", 122), 3));
        }
        // The caller's headers are added last; a null map simply adds none.
        if (headers != null) {
            Iterator<String> itr = headers.keySet().iterator();
            while (itr.hasNext()) {
                String key = itr.next();
                request.addHeader(key, headers.get(key));
            }
        }
        return request;
    }

    /**
     * Builds its request directly rather than through buildRequest, so the URL is never extended
     * and the auth header logic differs. The callback receives null for a null response, or
     * otherwise a parseModel result carrying NicknameInfo data on success.
     */
    public void fetchSessionData(final ResultCallback callback) {
        int seed;
        HttpRequest request = new HttpRequest(UrlProvider.getInstance().getDpointCardInformationUrl(),
                StringTable.decode(5, (seed = StringTable.seed()) * 5 % seed == 0 ? "" : StringTable.decode(10, "")));
        // Header
        String token = SessionCookieStore.getInstance().loadSessionToken();
        // True when the stored session has expired; an expired or empty stored token sends the
        // code to the cookie branch below.
        boolean text = SessionCookieStore.getInstance().isSessionExpired();
        if (TextUtils.isEmpty(token) || text) {
            SessionCookieStore.SessionCookie cookie = SessionCookieStore.getInstance().getSessionCookie();
            token = (cookie != null ? cookie.getValue() : null);
            // If the cookie value is also empty, the request goes out with no auth header.
            if (!TextUtils.isEmpty(token)) {
                int seed2 = StringTable.seed();
                String headerName = StringTable.decode(4, seed2 * 4 % seed2 == 0 ? "" : StringTable.decode(100, ""));
                int seed3 = StringTable.seed();
                request.addHeader(headerName, StringTable.decode(74, seed3 * 2 % seed3 == 0 ? "" : StringTable.decode(71, "")) + token);
            }
        } else {
            // A non-empty, unexpired stored token gets a different header name from the cookie
            // branch.
            int seed2 = StringTable.seed();
            String headerName = StringTable.decode(455, seed2 * 2 % seed2 == 0 ? "" : StringCodec.decode("", 102));
            int seed3 = StringTable.seed();
            request.addHeader(headerName, StringTable.decode(111, seed3 * 5 % seed3 == 0 ? "" : StringCodec.decode("", 117)) + token);
        }
        request.setUserAgent(AmountFormatter.getUserAgent());
        int seed4 = StringTable.seed();
        // These fixed headers are added in every case, after the auth header and the user agent.
        request.addHeader(StringTable.decode(3, seed4 * 2 % seed4 == 0 ? "" : StringCodec.decode("", 36)), "");
        int seed5 = StringTable.seed();
        String headerName = StringTable.decode(4, seed5 * 5 % seed5 != 0 ? StringTable.decode(54, "") : "");
        int seed6 = StringTable.seed();
        request.addHeader(headerName, StringTable.decode(34, seed6 * 2 % seed6 == 0 ? "" : StringTable.decode(10, "")));

        RequestManager.getInstance().execute(request, new HttpCallback() {
            @Override
            public void onResponse(final HttpResponse response) {
                // Unlike fetchModel, a null response still reaches the callback, as null.
                if (response == null) {
                    callback.onResult(null);
                    return;
                }

                int seed7 = StringTable.seed();
                String category = StringTable.decode(3, seed7 * 3 % seed7 != 0 ? StringTable.decode(17, "") : "");
                int seed8 = StringTable.seed();
                // The response is logged to analytics before parsing, so it is tracked even when
                // parsing fails.
                AnalyticsTracker.getInstance().logResponse(category, StringTable.decode(104, seed8 * 4 % seed8 == 0 ? "" : StringTable.decode(118, "")), response);
                ApiResponse bundle = parseModel(response);

                callback.onResult(bundle);
            }
        });
    }

    public void fetchUserInfo(final api.ResponseListener listener) {
        // Adapts an api.ResponseListener: its onResponse receives exactly what fetchSessionData
        // delivers, including null.
        fetchSessionData(listener::onResponse);
    }

    public void clearCache() {
        // Responses already delivered keep the old AccountInfo; only later parseResponse calls
        // fill the new one.
        responseModel = new AccountInfo();
    }

    /**
     * Does nothing when a terminal ID is already stored. Otherwise it fetches account info and
     * stores either its label or null.
     */
    public void refreshToken() {
        String termId = PreferenceStore.getInstance().getTerminalId();
        if (!TextUtils.isEmpty(termId)) {
            return;
        }

        fetchModel(new ResultCallback() {
            @Override
            public void onResult(Object model) {
                // fetchModel calls back only for non-null responses, and parseResponse returns
                // non-null for those, so this cast receives an ApiResponse.
                handleAccountInfo((ApiResponse) model);
            }

            public void handleAccountInfo(final ApiResponse response) {
                String terminalIdentifier = null;
                // Data is null when the body was missing, failed to decode or was not valid JSON.
                AccountInfo model = (AccountInfo) response.getData();
                if (200 == response.getStatusCode() && model != null) {
                    int seed = StringCodec.seed();
                    // The name is compared with a constant decoded by StringCodec. On a match, the
                    // label becomes the terminal ID.
                    if (StringCodec.decode(seed * 2 % seed != 0 ? StringCodec.decode("", 65) : "2456", 3).equals(model.getName())) {
                        terminalIdentifier = model.getLabel();
                    }
                }
                // Update
                PreferenceStore.getInstance().setTerminalId(terminalIdentifier);
            }
        });
    }

    /**
     * Fetches card information with flag true and no extra headers. A fresh CardSummary is created
     * for each response.
     */
    public void request(final ResultCallback callback) {
        String uri = UrlProvider.getInstance().getDpointInformationUrl();
        int seed = StringTable.seed();
        String method = StringTable.decode(92, seed * 4 % seed != 0 ? StringTable.decode(84, "") : "");
        int seed2 = StringTable.seed();
        RequestManager.getInstance().execute(buildRequest(uri, method, StringTable.decode(4, seed2 * 4 % seed2 != 0 ? StringCodec.decode("", 67) : ""), null, true),
                new HttpCallback() {
                    @Override
                    public void onResponse(final HttpResponse response) {
                        final CardSummary model = new CardSummary();
                        if (response == null) {
                            // A null response returns without calling back, so the caller gets no
                            // result.
                            return;
                        }
                        int seed3 = StringCodec.seed();
                        String category = StringCodec.decode(seed3 * 4 % seed3 != 0 ? StringCodec.decode("", 121) : "", 6);
                        int seed4 = StringCodec.seed();
                        AnalyticsTracker.getInstance().logResponse(category, StringCodec.decode(seed4 * 4 % seed4 != 0 ? StringTable.decode(73, "") : "", -69), response);

                        // The body is parsed only when three conditions hold: status is 200, a
                        // particular header is present, and its value matches a pattern decoded by
                        // StringCodec.
                        if (response.getStatusCode() == 200) {
                            Map headers = response.getHeaders();
                            if (headers != null) {
                                int seed5 = StringCodec.seed();
                                if (headers.containsKey(StringCodec.decode(seed5 * 2 % seed5 != 0 ? StringCodec.decode("", 36) : "", 147))) {
                                    int seed6 = StringCodec.seed();
                                    // String.valueOf is needed because the raw Map may hold a
                                    // non-String value, such as a list.
                                    String headerValue = String.valueOf(headers.get(StringCodec.decode(seed6 * 5 % seed6 != 0 ? StringTable.decode(57, "") : "", 126)));
                                    int seed7 = StringCodec.seed();
                                    if (headerValue.matches(StringCodec.decode(seed7 * 5 % seed7 != 0 ? StringCodec.decode("", 96) : "", 136))) {
                                        callback.onResult(parseWithFallback(response, model));
                                        return;
                                    }
                                }
                            }
                        }

                        // Reached for a non-200 status, missing headers, a missing header or a
                        // non-matching value. The empty model is marked invalid and the body is
                        // never read.
                        model.setValid(false);
                        callback.onResult(buildResponse(response, model));
                    }
                }
        );
    }
}
