/*
 * Fetches member card information and keeps ProfileCache in step with what the server returns.
 * fetchMemberInfo sends the request, handleMemberResponse logs the reply, and parseMemberInfo
 * builds the LoginResult that is passed to the ResultCallback2. The cache is replaced only on a
 * 200 response with a non-empty JSON body whose CardInfo2 has a payload. Every other non-null
 * response clears the cache.
 */
package app.api2;

import android.text.TextUtils;

import app.network.RequestManager;
import app.network.request.HttpCallback;
import app.network.request.HttpRequest;
import app.network.request.HttpResponse;
import app.network.request.UrlProvider;
import app.storage.ProfileCache;
import app.strings.StringDecoder;
import app.text.TextDecoder;
import app.util.AmountFormatter;
import app.util.AnalyticsTracker;

import com.ixvano.android.dcard.model.http.apiobjects.CardInfo2;

import org.json.JSONException;
import org.json.JSONObject;

public class CardInfoFetcher {

    private static final CardInfoFetcher instance = new CardInfoFetcher();

    public static CardInfoFetcher getInstance() {
        return instance;
    }

    /**
     * The result carries the status code and headers even when the body is rejected. It is null
     * only when the response itself is null, and in that case the cache is not touched.
     */
    private LoginResult parseMemberInfo(HttpResponse response) {
        if (response == null) {
            return null;
        }
        LoginResult result = new LoginResult();
        result.setStatusCode(response.getStatusCode());
        result.setHeaders(response.getHeaders());
        String body = response.getBody();
        try {
            if (!TextUtils.isEmpty(body)) {
                JSONObject json = new JSONObject(body);
                int status = response.getStatusCode();
                if (status == 200) {
                    CardInfo2 cardInfo = new CardInfo2();
                    cardInfo.toObject(json);
                    if (hasPayload(cardInfo)) {
                        ProfileCache.getInstance().setProfile(cardInfo);
                    } else {
                        ProfileCache.getInstance().clear();
                    }
                    return result;
                }
            }
            // Reached for an empty body or any status other than 200.
            ProfileCache.getInstance().clear();
        } catch (JSONException ex) {
            ProfileCache.getInstance().clear();
        }
        return result;
    }

    /**
     * The HTTP method and accept value are produced by TextDecoder.decode, and the format comes
     * from AmountFormatter.
     */
    public void fetchMemberInfo(final ResultCallback2 callback) {
        String url = UrlProvider.getInstance().getAppLastModified2Url();
        int methodSeed;
        HttpRequest request = new HttpRequest(url,
                TextDecoder.decode(3, (methodSeed = TextDecoder.seed()) * 2 % methodSeed == 0 ? "" : StringDecoder.decode("", 3)));
        request.setFormat(AmountFormatter.getFormat());
        int acceptSeed = TextDecoder.seed();
        request.setAccept(TextDecoder.decode(1517,
                acceptSeed * 3 % acceptSeed == 0 ? ""
                : TextDecoder.decode(102, "")));
        RequestManager.getInstance().execute(request, new HttpCallback() {
            @Override
            public void onResponse(HttpResponse response) {
                handleMemberResponse(callback, response);
            }
        });
    }

    private void handleMemberResponse(ResultCallback2 callback, HttpResponse response) {
        if (response != null) {
            int tagSeed = StringDecoder.seed();
            String tag = StringDecoder.decode(tagSeed * 4 % tagSeed == 0 ? "" : TextDecoder.decode(86, ""), 172);
            int messageSeed = StringDecoder.seed();
            AnalyticsTracker.getInstance().logResponse(tag, StringDecoder.decode(messageSeed * 2 % messageSeed != 0 ? StringDecoder.decode("", 126)
                    : "", 3), response);
        }
        // The callback is dereferenced without a null check, so callers must supply one. It
        // receives null when the response was null.
        callback.onResult(parseMemberInfo(response));
    }

    /**
     * A CardInfo2 counts as usable only if its payload is non-null.
     */
    private boolean hasPayload(CardInfo2 cardInfo) {
        return cardInfo.getPayload() != null;
    }
}
