/*
 * Sends requests for the logged-in session and turns each HTTP answer into a BaseApiResponse.
 * Every public method takes a URL from UrlProvider and lets buildRequest attach the stored session
 * cookie and the user agent. It then hands a newly created model to execute. When RequestManager
 * reports back, parse copies status, headers, cookies, error and body, and fills that model from
 * the JSON body. The RequestTask that is returned comes straight from RequestManager.
 */
package app.api2;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import app.network.RequestManager;
import app.network.request.HttpCallback;
import app.network.request.HttpRequest;
import app.network.request.HttpResponse;
import app.network.request.UrlProvider;
import app.storage.SessionCookieStore;
import app.util.AmountFormatter;

import com.ixvano.android.dcard.model.http.apiobjects.ContentBundle;
import com.ixvano.android.dcard.model.http.apiobjects.ContractInformation;
import com.ixvano.android.dcard.model.http.apiobjects.DCCardInformation;
import com.ixvano.android.dcard.model.http.apiobjects.DCServerBaseObject;

/**
 * Requests of the logged-in session: card information, card (contract) check and the
 * login-state check. Each answer is parsed into its model and handed over as {@link BaseApiResponse}.
 */
public class ApiRequestExecutor {

    private static final String COOKIE_HEADER = "Cookie";
    private static final String TOKEN_PARAM = "token";
    private static final String RETRY_PARAM = "retry";

    private static final ApiRequestExecutor instance = new ApiRequestExecutor();

    public static ApiRequestExecutor getInstance() {
        return instance;
    }

    /**
     * The Cookie header is added only when the stored cookie has both a non-empty name and a
     * non-empty value; name S and value abc give the header S=abc.
     */
    private HttpRequest buildRequest(String url) {
        HttpRequest request = new HttpRequest(url);
        SessionCookieStore.SessionCookie cookie = SessionCookieStore.getInstance().getSessionCookie();
        if (cookie != null && !TextUtils.isEmpty(cookie.getName()) && !TextUtils.isEmpty(cookie.getValue())) {
            request.addHeader(COOKIE_HEADER, cookie.getName() + "=" + cookie.getValue());
        }
        request.setUserAgent(AmountFormatter.getUserAgent());
        return request;
    }

    /**
     * Each call gets its own model instance, so requests running at the same time do not share
     * parsed state.
     */
    private RequestManager.RequestTask execute(HttpRequest request, final DCServerBaseObject model, final ApiCallback callback) {
        return RequestManager.getInstance().execute(request, new HttpCallback() {
            @Override
            public void onResponse(HttpResponse response) {
                callback.onResult(parse(response, model));
            }
        });
    }

    /**
     * A null response yields null for the callback. The model is filled for any status code, not
     * only 200, whenever the body is non-empty. A body that is not JSON replaces the transport
     * error with the JSONException and leaves data unset.
     */
    private static BaseApiResponse parse(HttpResponse response, DCServerBaseObject model) {
        if (response == null) {
            return null;
        }
        BaseApiResponse result = new BaseApiResponse();
        result.setStatusCode(response.getStatusCode());
        result.setHeaders(response.getHeaders());
        result.setCookies(response.getCookies());
        result.setError(response.getError());
        result.setBody(response.getBody());
        if (!TextUtils.isEmpty(response.getBody())) {
            try {
                model.toObject(new JSONObject(response.getBody()));
                model.setStatusCode(response.getStatusCode());
                result.setData(model);
            } catch (JSONException e) {
                result.setError(e);
            }
        }
        return result;
    }

    public RequestManager.RequestTask requestCardInformation(ApiCallback callback) {
        return execute(buildRequest(UrlProvider.getInstance().getCardInformationUrl()), new DCCardInformation(), callback);
    }

    public RequestManager.RequestTask verifyCard(ApiCallback callback) {
        return execute(buildRequest(UrlProvider.getInstance().getLoginMemberUrl()), new ContractInformation(), callback);
    }

    /**
     * The token parameter is skipped when token is null or empty, while retry is always sent, as
     * the text true or false.
     */
    public RequestManager.RequestTask request(String token, boolean retry, ApiCallback callback) {
        HttpRequest request = buildRequest(UrlProvider.getInstance().getLoginAuthUrl());
        if (!TextUtils.isEmpty(token)) {
            request.addParam(TOKEN_PARAM, token);
        }
        request.addParam(RETRY_PARAM, String.valueOf(retry));
        return execute(request, new ContentBundle(), callback);
    }
}
