/*
 * Fetches card design data over HTTP and reports it through a callback. fetchProfile queues the
 * request, handleResponse logs any non-null response to analytics, and parseProfile turns the
 * response into a ProfileResult2 while refreshing CardDesignRepository. The callback gets null
 * when there is no response or the body is not valid JSON. Otherwise it gets a result that carries
 * status and headers, and its data field is never set.
 */
package app.api2;

import android.text.TextUtils;

import com.ixvano.android.dcard.model.http.apiobjects.ItemList;

import app.network.RequestManager;
import app.network.request.HttpCallback;
import app.network.request.HttpRequest;
import app.network.request.HttpResponse;
import app.network.request.UrlProvider;
import app.prefs.UserPrefs;
import app.storage.CardDesignRepository;
import app.strings.StringDecoder;
import app.util.AmountFormatter;
import app.util.AnalyticsTracker;
import app.util.BroadcastHelper;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class ProfileLoader {

	/**
	 * Eagerly created singleton. The class keeps no fields, so every caller shares the same
	 * stateless loader.
	 */
	private static final ProfileLoader INSTANCE = new ProfileLoader();

	public static ProfileLoader getInstance() {
		return INSTANCE;
	}

	private void handleResponse(String key, ProfileCallback2 callback, HttpResponse response) {
		if (response != null) {
			// Stores the key on the shared tracker before logResponse runs.
			AnalyticsTracker.getInstance().setKey(key);
			AnalyticsTracker tracker = AnalyticsTracker.getInstance();
			int eventSeed = StringDecoder.seed();
			String event = StringDecoder.decode(eventSeed * 4 % eventSeed != 0 ? StringDecoder.decode("", 8) : "", 39);
			int labelSeed = StringDecoder.seed();
			tracker.logResponse(
					event,
					StringDecoder.decode(labelSeed * 2 % labelSeed == 0 ? "" : StringDecoder.decode("", 22), 5),
					response
			);
		}
		parseProfile(key, response, callback);
	}

	private void parseProfile(final String cardDesignId, final HttpResponse response,
							  final ProfileCallback2 callback) {
		if (response == null) {
			callback.onResult(null);
			return;
		}
		final ProfileResult2 result = new ProfileResult2();
		result.setStatusCode(response.getStatusCode());
		result.setHeaders(response.getHeaders());
		String body = response.getBody();
		try {
			// An SSL error response is treated like a 200 here, so its body is still parsed and
			// cached.
			if (response.getStatusCode() == 200 || BroadcastHelper.isSslError(response)) {
				if (!TextUtils.isEmpty(body)) {
					// The repository is cleared before parsing. A body that fails JSON parsing
					// therefore leaves it cleared and also skips the payment date update below.
					CardDesignRepository.getInstance().clear();

					JSONObject json = new JSONObject(body);

					ItemList itemList = new ItemList();
					itemList.toObject(json);

					CardDesignRepository.getInstance().setItemList(itemList);
					CardDesignRepository.getInstance().saveJson(json);
					// On this path the callback is delivered from the Runnable passed to load, not
					// directly. setLastPaymentDate is reached once load returns.
					CardDesignRepository.getInstance().load(cardDesignId, new Runnable() {
						@Override
						public void run() {
							invokeCallback(callback, result);
						}
					});

				} else {
					callback.onResult(result);
				}

				UserPrefs.getInstance().setLastPaymentDate(new Date(System.currentTimeMillis()));
			} else {
				// Non-success statuses still produce a result with status and headers, but with no
				// repository update.
				callback.onResult(result);
			}
		} catch (JSONException ignore) {
			callback.onResult(null);
		}
	}

	private static void invokeCallback(ProfileCallback2 callback, ProfileResult2 result) {
		callback.onResult(result);
	}

	public void fetchProfile(final String key, final ProfileCallback2 callback) {
		int seed;
		HttpRequest request =
				new HttpRequest(UrlProvider.getInstance().getAppCardDesignUrl(),
						StringDecoder.decode((seed = StringDecoder.seed()) * 5 % seed != 0 ? StringDecoder.decode("", 26) : "", 6));
		request.setOptions(AmountFormatter.createOptions());
		int tagSeed = StringDecoder.seed();
		request.setTag(
				StringDecoder.decode(tagSeed * 4 % tagSeed != 0 ? StringDecoder.decode("", 39) : "", 56)
		);
		RequestManager.getInstance().execute(request, new HttpCallback() {
			@Override
			public void onResponse(HttpResponse response) {
				handleResponse(key, callback, response);
			}
		});
	}

}
