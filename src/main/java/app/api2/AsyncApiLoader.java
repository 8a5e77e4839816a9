/*
 * Loads member-site data with the stored session. Each public method names a URL, optional id and
 * code parameters, and a Parser that builds the model. load adds the cookie header and user agent
 * and sends the request through RequestManager. When the answer arrives, load wraps it in a
 * BaseApiResponse whose data the Parser fills. The callback is called once per load, with null
 * when there was no response.
 */
package app.api2;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import app.network.RequestManager;
import app.network.request.HttpCallback;
import app.network.request.HttpRequest;
import app.network.request.HttpResponse;
import app.network.request.UrlProvider;
import app.storage.SessionCookieStore;
import app.util.AmountFormatter;

import com.ixvano.android.dcard.model.http.apiobjects.DCIDCouponInformation;
import com.ixvano.android.dcard.model.http.apiobjects.DCPaymentAnnualInformation;
import com.ixvano.android.dcard.model.http.apiobjects.DCPaymentInformation;
import com.ixvano.android.dcard.model.http.apiobjects.WeeklyDayRecord;

/**
 * Member-site (Vpass) loads: coupon balance, annual payment, weekly points and payment
 * information per card id. Each JSON answer is parsed into its model; the callback gets an
 * {@link BaseApiResponse} whose data is the model (null data when the server gave none).
 */
public class AsyncApiLoader {

    private static final String ID_PARAM = "id";
    private static final String CODE_PARAM = "code";
    private static final String COOKIE_HEADER = "Cookie";

    /**
     * Turns a parsed JSON body into the model for one endpoint; it is called only for a 200 answer
     * with a non-empty body.
     */
    private interface Parser {
        Object parse(JSONObject json);
    }

    private static final AsyncApiLoader instance = new AsyncApiLoader();

    public static AsyncApiLoader getInstance() {
        return instance;
    }

    private void load(String url, String id, String code, final Parser parser, final ApiCallback callback) {
        HttpRequest request = new HttpRequest(url);
        SessionCookieStore.SessionCookie cookie = SessionCookieStore.getInstance().getSessionCookie();
        if (cookie != null && !TextUtils.isEmpty(cookie.getName()) && !TextUtils.isEmpty(cookie.getValue())) {
            request.addHeader(COOKIE_HEADER, cookie.getName() + "=" + cookie.getValue());
        }
        request.setUserAgent(AmountFormatter.getUserAgent());
        // Parameters are skipped only when null; an empty id or code is still sent as an empty
        // value.
        if (id != null) {
            request.addParam(ID_PARAM, id);
        }
        if (code != null) {
            request.addParam(CODE_PARAM, code);
        }
        RequestManager.getInstance().execute(request, new HttpCallback() {
            @Override
            public void onResponse(HttpResponse response) {
                BaseApiResponse result = null;
                if (response != null) {
                    result = new BaseApiResponse();
                    result.setStatusCode(response.getStatusCode());
                    result.setHeaders(response.getHeaders());
                    result.setError(response.getError());
                    result.setBody(response.getBody());
                    // Any status other than 200, even with a JSON body, leaves data null, so
                    // callers see only status, error and body; unlike ApiRequestExecutor, cookies
                    // are not copied here.
                    if (response.getStatusCode() == 200 && !TextUtils.isEmpty(response.getBody())) {
                        try {
                            result.setData(parser.parse(new JSONObject(response.getBody())));
                        } catch (JSONException e) {
                            result.setError(e);
                        }
                    }
                }
                callback.onResult(result);
            }
        });
    }

    /**
     * Formats the current time as 14 digits, from the year down to the seconds, with Locale.ROOT
     * so that the digits do not depend on the device language.
     */
    private static String now() {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.ROOT).format(new Date());
    }

    public void loadCouponInfo(ApiCallback callback) {
        load(UrlProvider.getInstance().getIdCouponInformationUrl(), null, null, new Parser() {
            @Override
            public Object parse(JSONObject json) {
                return DCIDCouponInformation.parseResponseFromJsonObject(json);
            }
        }, callback);
    }

    public void loadPaymentInfo(ApiCallback callback) {
        load(UrlProvider.getInstance().getAnnualPaymentInformationUrl(), null, null, new Parser() {
            @Override
            public Object parse(JSONObject json) {
                return DCPaymentAnnualInformation.parseResponseFromJsonObject(json);
            }
        }, callback);
    }

    public void loadById(String id, ApiCallback callback) {
        // The date is taken when the load starts, not when the answer arrives, and is handed to
        // the payment model together with the JSON.
        final String requestDate = now();
        load(UrlProvider.getInstance().getPaymentInformationUrl(), id, null, new Parser() {
            @Override
            public Object parse(JSONObject json) {
                return DCPaymentInformation.parseResponseFromJsonObject(json, requestDate);
            }
        }, callback);
    }

    public void loadQueuedById(String id, ApiCallback callback) {
        // Passing a null code means the weekly request carries no code parameter.
        loadAccountById(id, null, callback);
    }

    public void loadAccountById(String id, String code, ApiCallback callback) {
        load(UrlProvider.getInstance().getWeekPaymentInformationUrl(), id, code, new Parser() {
            @Override
            public Object parse(JSONObject json) {
                return WeeklyDayRecord.fromJson(json);
            }
        }, callback);
    }
}
