/*
 * Sends five HTTP requests and turns each reply into a BaseApiResponse for the caller's
 * ResultCallback. Each fetch method builds an HttpRequest from a UrlProvider address and adds
 * parameters. fetchFirst uses addDefaultParams and the other four use addAuthParams. It then hands
 * the request to RequestManager, whose callback logs the response through AnalyticsTracker before
 * a matching parse method converts it. The parameter helpers read shared session state from
 * SessionCookieStore, TokenStore2 and AmountFormatter at the moment a request is built. The parse
 * methods record the status code, cookies and headers, and mark each failure with a ResultCode.
 */
package app.api2;

import android.text.TextUtils;

import app.network.RequestManager;
import app.network.request.HttpCallback;
import app.network.request.HttpRequest;
import app.network.request.HttpResponse;
import app.network.request.UrlProvider;
import app.seed.StringTable;
import app.storage.SessionCookieStore;
import app.storage.SessionCookieStore.SessionCookie;
import app.storage.TokenStore2;
import app.text.StringDecoder;
import app.util.AmountFormatter;
import app.util.AnalyticsTracker;

import com.ixvano.android.dcard.model.http.apiobjects.AuthResult;
import com.ixvano.android.dcard.model.http.apiobjects.BaseResultObject;
import com.ixvano.android.dcard.model.http.apiobjects.BaseResultObject.ResultCode;
import com.ixvano.android.dcard.model.http.apiobjects.CardMemberInfo;
import com.ixvano.android.dcard.model.http.apiobjects.DCServerBaseObject;
import com.ixvano.android.dcard.model.http.apiobjects.FifthStepResult;
import com.ixvano.android.dcard.model.http.apiobjects.SecondStepResult;
import com.ixvano.android.dcard.model.http.apiobjects.ThirdStepResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发送五个接口请求并把响应解析为 {@link BaseApiResponse} 的单例客户端.
 */
public class ApiClient3 {

    /**
     * Lazily created by getInstance; the client keeps no other fields, so every request reads its
     * state from the stores it calls rather than from this object.
     */
    private static ApiClient3 instance;

    private ApiClient3() {
        // 私有构造器, 强制走单例工厂方法.
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static ApiClient3 getInstance() {
        if (instance == null) {
            instance = new ApiClient3();
        }
        return instance;
    }

    // ========================================================================
    // first: 使用 addDefaultParams 添加参数.
    // ========================================================================

    public void fetchFirst(final ResultCallback cb) {
        int seed;
        // The request targets the first URL, and its second constructor argument is resolved
        // through StringTable.lookup.
        HttpRequest req = new HttpRequest(
                UrlProvider.getInstance().getFirstUrl(),
                StringTable.lookup(459, (seed = StringTable.seed()) * 4 % seed == 0 ? "" : StringTable.lookup(114, "")));
        // Passing an empty string means the final parameter that addDefaultParams appends carries
        // an empty value for this call.
        addDefaultParams(req, "");

        // cb is invoked only from inside this callback, after logging and parsing, so the caller
        // learns the outcome only when a response arrives.
        RequestManager.getInstance().execute(req, new HttpCallback() {
            @Override
            public void onResponse(HttpResponse response) {
                // A null response returns without calling cb, so in that case the caller receives
                // no result at all.
                if (response == null) {
                    return;
                }
                // The raw response is logged before parsing, so the tracker sees it even when
                // parsing later yields an error code.
                AnalyticsTracker tracker = AnalyticsTracker.getInstance();
                int seed = StringTable.seed();
                String event = StringTable.lookup(3, seed * 2 % seed == 0 ? "" : StringDecoder.decode("", 12));
                int seed2 = StringTable.seed();
                tracker.logResponse(
                        event,
                        StringTable.lookup(187, seed2 * 5 % seed2 == 0 ? "" : StringDecoder.decode("", 68)),
                        response);
                // parseFirstResponse applies the 200-only rule, so the caller must check the
                // status code when no result object is present.
                BaseApiResponse apiResponse = parseFirstResponse(response);
                cb.onResult(apiResponse);
            }
        });
    }

    // ========================================================================
    // second: 使用 addAuthParams 添加参数.
    // ========================================================================

    public void fetchSecond(final ResultCallback cb) {
        int seed;
        // The second argument comes from StringDecoder here, while fetchFirst uses StringTable;
        // both only supply strings to the request.
        HttpRequest req = new HttpRequest(
                UrlProvider.getInstance().getSecondUrl(),
                StringDecoder.decode((seed = StringDecoder.seed()) * 2 % seed != 0 ? StringTable.lookup(82, "") : "", -7));
        // Unlike fetchFirst, this request gets the session, amount and token parameters but no
        // trailing extra parameter.
        addAuthParams(req);

        RequestManager.getInstance().execute(req, new HttpCallback() {
            @Override
            public void onResponse(HttpResponse response) {
                // As in fetchFirst, a null response ends the callback without telling cb.
                if (response == null) {
                    return;
                }
                // The event name and label are resolved through StringDecoder before logResponse
                // receives the unparsed response.
                AnalyticsTracker tracker = AnalyticsTracker.getInstance();
                int seed = StringDecoder.seed();
                String event = StringDecoder.decode(seed * 4 % seed == 0 ? "" : StringDecoder.decode("", 39), 1425);
                int seed2 = StringDecoder.seed();
                tracker.logResponse(
                        event,
                        StringDecoder.decode(seed2 * 4 % seed2 != 0 ? StringTable.lookup(30, "") : "", -5),
                        response);
                // parseSecondResponse parses the body whatever the status code, so a non-200 reply
                // with JSON still produces a SecondStepResult.
                BaseApiResponse apiResponse = parseSecondResponse(response);
                cb.onResult(apiResponse);
            }
        });
    }

    // ========================================================================
    // third: 使用 addAuthParams 添加参数.
    // ========================================================================

    public void fetchThird(final ResultCallback cb) {
        int seed;
        // The same construction pattern targets the third URL, with the second argument taken from
        // StringTable.
        HttpRequest req = new HttpRequest(
                UrlProvider.getInstance().getThirdUrl(),
                StringTable.lookup(3, (seed = StringTable.seed()) * 4 % seed != 0 ? StringTable.lookup(49, "") : ""));
        // addAuthParams reads the session cookie and token when the request is built, so a token
        // stored after this line is not sent.
        addAuthParams(req);

        RequestManager.getInstance().execute(req, new HttpCallback() {
            @Override
            public void onResponse(HttpResponse response) {
                // The caller's callback fires only for non-null responses.
                if (response == null) {
                    return;
                }
                AnalyticsTracker tracker = AnalyticsTracker.getInstance();
                int seed = StringTable.seed();
                String event = StringTable.lookup(4, seed * 3 % seed == 0 ? "" : StringTable.lookup(15, ""));
                int seed2 = StringTable.seed();
                tracker.logResponse(
                        event,
                        StringTable.lookup(-17, seed2 * 5 % seed2 == 0 ? "" : StringDecoder.decode("", 110)),
                        response);
                // The parsed result carries the HTTP status code, so a caller can tell a server
                // error from a transport problem.
                BaseApiResponse apiResponse = parseThirdResponse(response);
                cb.onResult(apiResponse);
            }
        });
    }

    // ========================================================================
    // fourth: 使用 addAuthParams 添加参数.
    // ========================================================================

    public void fetchFourth(final ResultCallback cb) {
        int seed;
        // The fourth request's result is parsed into CardMemberInfo rather than a step result.
        HttpRequest req = new HttpRequest(
                UrlProvider.getInstance().getFourthUrl(),
                StringDecoder.decode((seed = StringDecoder.seed()) * 2 % seed == 0 ? "" : StringTable.lookup(5, ""), -90));
        // Same auth parameters as the second and third requests.
        addAuthParams(req);

        RequestManager.getInstance().execute(req, new HttpCallback() {
            @Override
            public void onResponse(HttpResponse response) {
                // The caller's callback fires only for non-null responses.
                if (response == null) {
                    return;
                }
                AnalyticsTracker tracker = AnalyticsTracker.getInstance();
                int seed = StringTable.seed();
                String event = StringTable.lookup(-55, seed * 4 % seed != 0 ? StringDecoder.decode("", 66) : "");
                int seed2 = StringTable.seed();
                tracker.logResponse(
                        event,
                        StringTable.lookup(-49, seed2 * 4 % seed2 != 0 ? StringTable.lookup(110, "") : ""),
                        response);
                // The parsed wrapper is handed to cb on the thread that RequestManager uses for
                // callbacks.
                BaseApiResponse apiResponse = parseFourthResponse(response);
                cb.onResult(apiResponse);
            }
        });
    }

    // ========================================================================
    // fifth: 使用 addAuthParams 添加参数.
    // ========================================================================

    public void fetchFifth(final ResultCallback cb) {
        int seed;
        // The fifth request uses the fifth URL, with its second argument resolved through
        // StringDecoder.
        HttpRequest req = new HttpRequest(
                UrlProvider.getInstance().getFifthUrl(),
                StringDecoder.decode((seed = StringDecoder.seed()) * 5 % seed != 0 ? StringDecoder.decode("", 91) : "", 35));
        // Same auth parameters as the other step requests.
        addAuthParams(req);

        RequestManager.getInstance().execute(req, new HttpCallback() {
            @Override
            public void onResponse(HttpResponse response) {
                // The caller's callback fires only for non-null responses.
                if (response == null) {
                    return;
                }
                AnalyticsTracker tracker = AnalyticsTracker.getInstance();
                int seed = StringDecoder.seed();
                String event = StringDecoder.decode(seed * 2 % seed == 0 ? "" : StringTable.lookup(109, ""), 3);
                int seed2 = StringDecoder.seed();
                tracker.logResponse(
                        event,
                        StringDecoder.decode(seed2 * 5 % seed2 != 0 ? StringTable.lookup(125, "") : "", 6),
                        response);
                // The result is parsed into FifthStepResult and passed straight to the caller.
                BaseApiResponse apiResponse = parseFifthResponse(response);
                cb.onResult(apiResponse);
            }
        });
    }

    // ========================================================================
    // ====== 解析器 ===========================================================
    // ========================================================================

    /** 仅在状态码为 200 时把 body 解析为 {@link AuthResult}. */
    private BaseApiResponse parseFirstResponse(HttpResponse response) {
        // The empty AuthResult is the placeholder that carries a failure code; a successful parse
        // replaces it with the object built by fromJson.
        BaseApiResponse apiResponse = new BaseApiResponse();
        BaseResultObject authResult = new AuthResult();

        // Unlike the other parsers, this one nests the null check, so a null response skips
        // setting the status code, cookies and headers entirely.
        if (response != null) {
            // 把状态码 & cookies & headers 都放到包裹上.
            apiResponse.setStatusCode(response.getStatusCode());
            apiResponse.setCookies(response.getCookies());
            apiResponse.setHeaders(response.getHeaders());

            // Only a 200 body is read. For example, a 404 with a JSON body leaves the wrapper with
            // status 404, cookies and headers, but no result set here.
            if (response.getStatusCode() == 200) {
                String body = response.getBody();
                if (!TextUtils.isEmpty(body)) {
                    // The JSONException is swallowed and json stays null, which the next check
                    // turns into PARSE_ERROR; for example, a body of "abc" yields PARSE_ERROR with
                    // status 200.
                    JSONObject json = null;
                    try {
                        json = new JSONObject(body);
                    } catch (JSONException ignored) {
                    }

                    if (json == null) {
                        authResult.setResultCode(ResultCode.PARSE_ERROR);
                        apiResponse.setResult(authResult);
                        return apiResponse;
                    }

                    // If fromJson returns null, setResult below receives null and no result code
                    // is recorded.
                    DCServerBaseObject dcServerBaseObject = AuthResult.fromJson(json);
                    if (dcServerBaseObject != null) {
                        // 已经得到对象; 把http状态码 都放到对象上
                        dcServerBaseObject.setStatusCode(apiResponse.getStatusCode());
                    }

                    // The placeholder authResult is discarded on this path.
                    apiResponse.setResult(dcServerBaseObject);

                    return apiResponse;
                } else {
                    // body 是空白.
                    authResult.setResultCode(ResultCode.EMPTY_BODY);
                    apiResponse.setResult(authResult);
                    return apiResponse;
                }
            }
        } else {
            // 无响应.
            authResult.setResultCode(ResultCode.NO_RESPONSE);
            apiResponse.setResult(authResult);
            return apiResponse;
        }

        return apiResponse; // 状态码非 200 时不设置结果对象.
    }

    /** 把 body 解析为 {@link SecondStepResult}. */
    private BaseApiResponse parseSecondResponse(HttpResponse response) {
        // The placeholder SecondStepResult carries the failure code when the body is missing or
        // malformed.
        BaseApiResponse apiResponse = new BaseApiResponse();
        SecondStepResult obj = new SecondStepResult();

        // The null case returns early, so the status code, cookies and headers are never read from
        // a missing response.
        if (response == null) {
            obj.setResultCode(ResultCode.NO_RESPONSE);
            apiResponse.setResult(obj);
            return apiResponse;
        }

        // 把状态码 & cookies & headers 都放到包裹上.
        apiResponse.setStatusCode(response.getStatusCode());
        apiResponse.setCookies(response.getCookies());
        apiResponse.setHeaders(response.getHeaders());

        // The placeholder also gets the status code, so an error result still shows the HTTP
        // status; for example, a 500 reply with an empty body gives EMPTY_BODY with status 500.
        obj.setStatusCode(response.getStatusCode());

        String body = response.getBody();
        if (TextUtils.isEmpty(body)) {
            obj.setResultCode(ResultCode.EMPTY_BODY);
            apiResponse.setResult(obj);
            return apiResponse;
        }

        JSONObject json = null;
        // A malformed body leaves json null instead of throwing, and this is turned into
        // PARSE_ERROR below.
        try {
            json = new JSONObject(body);
        } catch (JSONException ignored) {
        }

        if (json == null) {
            obj.setResultCode(ResultCode.PARSE_ERROR);
            apiResponse.setResult(obj);
            return apiResponse;
        }

        // The status code is copied from apiResponse, the same value already placed on the
        // wrapper; if fromJson returns null, the result becomes null with no code.
        DCServerBaseObject dcServerBaseObject = SecondStepResult.fromJson(json);
        if (dcServerBaseObject != null) {
            // 已经得到对象; 把http状态码 都放到对象上
            dcServerBaseObject.setStatusCode(apiResponse.getStatusCode());
        }

        apiResponse.setResult(dcServerBaseObject);

        return apiResponse;
    }

    /** 把 body 解析为 {@link ThirdStepResult}. */
    private BaseApiResponse parseThirdResponse(HttpResponse response) {
        // Same sequence as parseSecondResponse, with ThirdStepResult as both the placeholder and
        // the parsed type.
        BaseApiResponse apiResponse = new BaseApiResponse();
        ThirdStepResult obj = new ThirdStepResult();

        if (response == null) {
            obj.setResultCode(ResultCode.NO_RESPONSE);
            apiResponse.setResult(obj);
            return apiResponse;
        }

        // 把状态码 & cookies & headers 都放到包裹上.
        apiResponse.setStatusCode(response.getStatusCode());
        apiResponse.setCookies(response.getCookies());
        apiResponse.setHeaders(response.getHeaders());

        // The status code is set on the placeholder before any body check, so EMPTY_BODY and
        // PARSE_ERROR results carry it.
        obj.setStatusCode(response.getStatusCode());

        String body = response.getBody();
        if (TextUtils.isEmpty(body)) {
            obj.setResultCode(ResultCode.EMPTY_BODY);
            apiResponse.setResult(obj);
            return apiResponse;
        }

        JSONObject json = null;
        try {
            // A JSONException leaves json null, and the check below turns that into PARSE_ERROR.
            json = new JSONObject(body);
        } catch (JSONException ignored) {
        }

        if (json == null) {
            obj.setResultCode(ResultCode.PARSE_ERROR);
            apiResponse.setResult(obj);
            return apiResponse;
        }

        // On success the placeholder obj is dropped in favour of the parsed object.
        DCServerBaseObject dcServerBaseObject = ThirdStepResult.fromJson(json);
        if (dcServerBaseObject != null) {
            // 已经得到对象; 把http状态码 都放到对象上
            dcServerBaseObject.setStatusCode(apiResponse.getStatusCode());
        }

        apiResponse.setResult(dcServerBaseObject);

        return apiResponse;
    }

    /** 把 body 解析为 {@link CardMemberInfo}. */
    private BaseApiResponse parseFourthResponse(HttpResponse response) {
        // Same sequence again, with CardMemberInfo as the placeholder and the parsed type.
        BaseApiResponse apiResponse = new BaseApiResponse();
        CardMemberInfo obj = new CardMemberInfo();

        if (response == null) {
            obj.setResultCode(ResultCode.NO_RESPONSE);
            apiResponse.setResult(obj);
            return apiResponse;
        }

        // 把状态码 & cookies & headers 都放到包裹上.
        apiResponse.setStatusCode(response.getStatusCode());
        apiResponse.setCookies(response.getCookies());
        apiResponse.setHeaders(response.getHeaders());

        obj.setStatusCode(response.getStatusCode());

        String body = response.getBody();
        // A null or empty body stops here with EMPTY_BODY and skips JSON parsing.
        if (TextUtils.isEmpty(body)) {
            obj.setResultCode(ResultCode.EMPTY_BODY);
            apiResponse.setResult(obj);
            return apiResponse;
        }

        JSONObject json = null;
        try {
            json = new JSONObject(body);
        } catch (JSONException ignored) {
        }

        if (json == null) {
            obj.setResultCode(ResultCode.PARSE_ERROR);
            apiResponse.setResult(obj);
            return apiResponse;
        }

        // A null from fromJson becomes a null result with no error code.
        DCServerBaseObject dcServerBaseObject = CardMemberInfo.fromJson(json);
        if (dcServerBaseObject != null) {
            // 已经得到对象; 把http状态码 都放到对象上
            dcServerBaseObject.setStatusCode(apiResponse.getStatusCode());
        }

        apiResponse.setResult(dcServerBaseObject);

        return apiResponse;
    }

    /** 把 body 解析为 {@link FifthStepResult}. */
    private BaseApiResponse parseFifthResponse(HttpResponse response) {
        // Same sequence, with FifthStepResult as the placeholder and the parsed type.
        BaseApiResponse apiResponse = new BaseApiResponse();
        FifthStepResult obj = new FifthStepResult();

        if (response == null) {
            obj.setResultCode(ResultCode.NO_RESPONSE);
            apiResponse.setResult(obj);
            return apiResponse;
        }

        // 把状态码 & cookies & headers 都放到包裹上.
        apiResponse.setStatusCode(response.getStatusCode());
        apiResponse.setCookies(response.getCookies());
        apiResponse.setHeaders(response.getHeaders());

        // Error results built from the placeholder keep the HTTP status through this call.
        obj.setStatusCode(response.getStatusCode());

        String body = response.getBody();
        if (TextUtils.isEmpty(body)) {
            obj.setResultCode(ResultCode.EMPTY_BODY);
            apiResponse.setResult(obj);
            return apiResponse;
        }

        JSONObject json = null;
        try {
            json = new JSONObject(body);
        } catch (JSONException ignored) {
        }

        if (json == null) {
            obj.setResultCode(ResultCode.PARSE_ERROR);
            apiResponse.setResult(obj);
            return apiResponse;
        }

        // The parsed object receives the wrapper's status code, keeping it consistent with the
        // headers and cookies.
        DCServerBaseObject dcServerBaseObject = FifthStepResult.fromJson(json);
        if (dcServerBaseObject != null) {
            // 已经得到对象; 把http状态码 都放到对象上
            dcServerBaseObject.setStatusCode(apiResponse.getStatusCode());
        }

        apiResponse.setResult(dcServerBaseObject);

        return apiResponse;
    }

    // ========================================================================
    // ====== 参数辅助 ==========================================================
    // ========================================================================

    private void addAuthParams(HttpRequest req) {
        // 会话 cookie 的 name 和 value 均非空时, 拼接后添加.
        SessionCookie sessionCookie = SessionCookieStore.getInstance().getSessionCookie();
        // The cookie parameter is added only when a cookie exists and both its name and value are
        // non-empty; a cookie with an empty value adds nothing.
        if (sessionCookie != null
                && !TextUtils.isEmpty(sessionCookie.getName())
                && !TextUtils.isEmpty(sessionCookie.getValue())) {
            StringBuilder sb = new StringBuilder();
            // append("") adds nothing, so the parameter value is the name directly followed by the
            // value; for example, name "sid" and value "42" give "sid42".
            sb.append(sessionCookie.getName()).append("");
            sb.append(sessionCookie.getValue());
            int seed = StringDecoder.seed();
            req.addParam(StringDecoder.decode(seed * 5 % seed != 0 ? StringDecoder.decode("", 66) : "", 2585), sb.toString());
        }

        // The request info and the amount parameter are added on every call, whether or not a
        // session cookie or token exists.
        req.setRequestInfo(AmountFormatter.getRequestInfo());
        int seed = StringDecoder.seed();
        req.addParam(StringDecoder.decode(seed * 4 % seed == 0 ? "" : StringDecoder.decode("", 31), 167),
                AmountFormatter.getRequestParam());

        // token 非空时添加.
        String token = TokenStore2.getInstance().getToken();
        // A null or empty token skips the token parameter, so unauthenticated requests carry only
        // the cookie (if any) and the amount parameter.
        if (!TextUtils.isEmpty(token)) {
            int seed2 = StringDecoder.seed();
            req.addParam(StringDecoder.decode(seed2 * 4 % seed2 != 0 ? StringTable.lookup(78, "") : "", 5), token);
        }
    }

    /**
     * Adds the same cookie, request-info, amount and token parameters as addAuthParams, but
     * resolves their names through StringTable, then appends extra as a final parameter.
     */
    private void addDefaultParams(HttpRequest req, String extra) {
        // 会话 cookie 的 name 和 value 均非空时, 拼接后添加.
        SessionCookie sessionCookie = SessionCookieStore.getInstance().getSessionCookie();
        // The same guard as in addAuthParams: both the cookie name and value must be non-empty.
        if (sessionCookie != null
                && !TextUtils.isEmpty(sessionCookie.getName())
                && !TextUtils.isEmpty(sessionCookie.getValue())) {
            StringBuilder sb = new StringBuilder();
            sb.append(sessionCookie.getName()).append("");
            sb.append(sessionCookie.getValue());
            int seed = StringTable.seed();
            req.addParam(StringTable.lookup(20, seed * 5 % seed != 0 ? StringDecoder.decode("", 113) : ""), sb.toString());
        }

        // The request info and amount parameter are always added, as in addAuthParams.
        req.setRequestInfo(AmountFormatter.getRequestInfo());
        int seed = StringTable.seed();
        req.addParam(StringTable.lookup(6, seed * 2 % seed == 0 ? "" : StringTable.lookup(15, "")),
                AmountFormatter.getRequestParam());

        // token 非空时添加.
        String token = TokenStore2.getInstance().getToken();
        // The token parameter is added only for a non-empty token.
        if (!TextUtils.isEmpty(token)) {
            int seed2 = StringTable.seed();
            req.addParam(StringTable.lookup(6, seed2 * 2 % seed2 != 0 ? StringTable.lookup(12, "") : ""), token);
        }

        int seed3 = StringTable.seed();
        // extra is appended unconditionally, so an empty string (as fetchFirst passes) still adds
        // this parameter with an empty value.
        req.addParam(StringTable.lookup(5, seed3 * 4 % seed3 != 0 ? StringDecoder.decode("", 44) : ""), extra);
    }
}
