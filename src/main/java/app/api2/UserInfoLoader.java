/*
 * Requests recommendation data and feeds it into ImageCache. fetchUserInfo queues the request,
 * logs any non-null response to analytics, and then passes the result of parseResponse straight to
 * the callback from within onResponse. parseResponse returns null when the response is missing.
 * Otherwise it returns a UserInfoResult with status and headers, and its data field is never set.
 */
package app.api2;

import android.text.TextUtils;

import app.network.RequestManager;
import app.network.request.HttpCallback;
import app.network.request.HttpRequest;
import app.network.request.HttpResponse;
import app.network.request.UrlProvider;
import app.bitmapcache.AlbumCache;
import app.prefs.UserPrefs;
import app.storage.ImageCache;
import app.strings.StringDecoder;
import app.text.TextDecoder;
import app.util.AmountFormatter;
import app.util.AnalyticsTracker;
import app.util.BroadcastHelper;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoLoader {

	private static final UserInfoLoader INSTANCE = new UserInfoLoader();

	public static UserInfoLoader getInstance() {
		return INSTANCE;
	}

	/**
	 * Called only from the response handler in fetchUserInfo; a null response in gives a null
	 * result out.
	 */
	private UserInfoResult parseResponse(HttpResponse response) {
		if (response == null) {
			return null;
		}
		UserInfoResult result = new UserInfoResult();
		result.setStatusCode(response.getStatusCode());
		result.setHeaders(response.getHeaders());
		String body = response.getBody();
		try {
			// As in ProfileLoader, an SSL error response takes the success path.
			if (response.getStatusCode() == 200 || BroadcastHelper.isSslError(response)) {
				if (!TextUtils.isEmpty(body)) {
					JSONObject json = new JSONObject(body);
					com.ixvano.android.dcard.model.http.apiobjects.RecommendInfo info = new com.ixvano.android.dcard.model.http.apiobjects.RecommendInfo();
					info.toObject(json);
					ImageCache.getInstance().setRecent(info.getRecent());
					ImageCache.getInstance().setHistory(info.getHistory());
					ImageCache.getInstance().setPopular(info.getPopular());
					ImageCache.getInstance().setBanners(info.getBanners());
					ImageCache.getInstance().setFeatured(info.getFeatured());
					ImageCache.getInstance().setFavorites(info.getFavorites());
					ImageCache.getInstance().saveMetadata(json);
				} else {
					// An empty success body calls clearAll instead of storing new lists.
					ImageCache.getInstance().clearAll();
				}

				// These reset steps run for both empty and parsed bodies. A JSONException skips
				// all of them, and the result is still returned with its status and headers.
				UserPrefs.getInstance().setNextBillingDate(new Date(System.currentTimeMillis()));

				ImageCache.getInstance().clearImages();
				AlbumCache.getInstance().clear();
				UserPrefs.getInstance().clearHistory();
				// Prefetch runs last, after the image, album and history clears above.
				ImageCache.getInstance().prefetchImages();
			}
		} catch (JSONException ignore) {
		}

		return result;
	}

	public void fetchUserInfo(final UserInfoCallback callback) {
		int seed;
		HttpRequest request = new HttpRequest(UrlProvider.getInstance().getAppRecommendInformationUrl(),
				TextDecoder.decode(3, (seed = TextDecoder.seed()) * 5 % seed == 0 ? "" : StringDecoder.decode("", 90)));
		request.setOptions(AmountFormatter.createOptions());
		int tagSeed = TextDecoder.seed();
		request.setTag(TextDecoder.decode(3477, tagSeed * 3 % tagSeed != 0 ? TextDecoder.decode(29, "") : ""));
		RequestManager.getInstance().execute(request, new HttpCallback() {
			@Override
			public void onResponse(HttpResponse response) {
				if (response != null) {
					AnalyticsTracker tracker = AnalyticsTracker.getInstance();
					int eventSeed = TextDecoder.seed();
					String event = TextDecoder.decode(4, eventSeed * 2 % eventSeed == 0 ? "" : StringDecoder.decode("", 8));
					int labelSeed = TextDecoder.seed();
					tracker.logResponse(
							event,
							TextDecoder.decode(3, labelSeed * 2 % labelSeed == 0 ? "" : TextDecoder.decode(59, "")),
							response
					);
				}
				// Parsing runs inside onResponse, so the callback fires on whichever thread
				// RequestManager uses to deliver responses.
				callback.onResult(parseResponse(response));
			}
		});
	}


}
