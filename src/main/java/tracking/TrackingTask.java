/*
 * Runs one tracking GET off the main thread: it builds a Retrofit client on the given base URL,
 * creates TrackerService, logs the request URL and executes the call synchronously on the worker
 * thread. The second parameter, which Tracker fills with the visitor id, becomes the request path,
 * and the rest become query parameters. Any failure is logged and swallowed, and the result is
 * always null.
 */
package tracking;

import android.os.AsyncTask;

import http.GET;
import http.Path;
import http.Query;

import retrofit.Call;
import retrofit.Retrofit;

import seed.SeedSource;

import text.TextFiller;

public class TrackingTask extends
		AsyncTask<String, Void, Void> {

	@Override
	protected Void doInBackground(String... params) {
		String baseUrl = params[0];
		String authMethod = params[1];
		String idSite = params[2];
		String dcmanUID = params[3];
		String referer = params[4];
		try {
			Retrofit.Builder settings = new Retrofit.Builder();
			settings.baseUrl(baseUrl);
			Retrofit restAdapter = settings.build();
			TrackerService service = restAdapter.create(TrackerService.class);
			Call trackBeaconApiCall = service.trackPageView(authMethod, idSite, dcmanUID, referer);
			int seed = TextFiller.seed();
			Logs.logInfo(Tracker.TAG, TextFiller.fill(seed * 4 % seed != 0 ? TextFiller.fill("", 61) : "", 86)
					+ trackBeaconApiCall.request().url());
			// The call runs synchronously here, so its response is awaited on the AsyncTask worker
			// thread.
			trackBeaconApiCall.execute().body();
			
		} catch (Throwable e) {
			int seed = TextFiller.seed();
			Logs.logError(Tracker.TAG, TextFiller.fill(seed * 5 % seed == 0 ? "" : SeedSource.text(75, ""), 925));
		}

		return null;
	}
	public interface TrackerService {
		/**
		 * The path is the authMethod value alone, resolved against the base URL; idsite, dcmanUid
		 * and referer are sent as query parameters.
		 */
		@GET("{authMethod}")
		Call<Void> trackPageView(@Path("authMethod")String authMethod,
	            @Query("idsite") String idsite,
	            @Query("dcmanUid") String dcmanUID,
	            @Query("referer") String referer);
	}

}
