/*
 * Sends a tracking request at most once per send interval. trackEvent needs a non-empty dcmanUID
 * and a non-null context; shouldSend reads the last send time from SharedPreferences and allows a
 * send once ten days have passed. A TrackingTask then issues the request in the background and the
 * current time is stored right away, whatever the outcome of the request. Every failure is caught
 * and logged through Logs instead of being thrown to the caller.
 */
package tracking;

import android.content.Context;
import android.content.SharedPreferences;

import java.net.MalformedURLException;
import java.util.Calendar;
import java.util.Locale;

import lombok.SneakyThrows;

import seed.SeedSource;

import text.TextFiller;

public class Tracker {
	/**
	 * Upper-cased with Locale.ENGLISH so that the tag does not change with the device locale.
	 */
	protected static final String TAG = Tracker.class.getName().toUpperCase(
			Locale.ENGLISH);
	private final String apiPath;
	private final String apiHost;
	/**
	 * Global switch read by Logs; while it is false nothing is written to the Android log.
	 */
	public static boolean debugEnabled = false;
	private Long sendIntervalMillis;
	private String baseUrl;
	private String visitorId;

	public Tracker(String trackerURL) {
		super();
		int seed = TextFiller.seed();
		this.apiPath = TextFiller.fill(seed * 2 % seed != 0 ? TextFiller.fill("", 92) : "", 84);
		int hostSeed = TextFiller.seed();
		this.apiHost = TextFiller.fill(hostSeed * 2 % hostSeed == 0 ? "" : TextFiller.fill("", 12),
				2537);
		this.baseUrl = "";
		this.visitorId = "";
		// 10 × 24 × 60 × 60 × 1000 = 864,000,000 ms.
		this.sendIntervalMillis = 10 * 24 * 60 * 60 * 1000L; /// per 10 days
		setBaseUrl(trackerURL);
	}

	/**
	 * A missing key reads as 0, so the elapsed time is huge and the first call sends; a read error
	 * gives -1, and then nothing is sent. For example, a last send 11 days ago gives 950,400,000
	 * ms ≥ 864,000,000, so the result is true.
	 */
	private boolean shouldSend(Context context) {
		boolean shouldSend = false;
		int seed = TextFiller.seed();
		Long lastSend = readTimestamp(context,
				TextFiller.fill(seed * 2 % seed == 0 ? "" : TextFiller.fill("", 118), 89));
		if (lastSend < 0) {
			return shouldSend;
		}
		Calendar cal = Calendar.getInstance();
		Long now = cal.getTimeInMillis();
		if ((now - lastSend) >= this.sendIntervalMillis) {
			shouldSend = true;
		}
		return shouldSend;
	}

	/**
	 * Returns 0 when the key has never been written and -1 when reading the preferences throws.
	 */
	private Long readTimestamp(Context context, String key) {
		Long lastSend = -1L;
		try {
			int seed = SeedSource.seed();
			SharedPreferences settings = context.getSharedPreferences(
					SeedSource.text(513, seed * 2 % seed == 0 ? "" : SeedSource.text(29, "")),
					Context.MODE_PRIVATE);
			lastSend = settings.getLong(key, 0);

		} catch (Exception e) {
			int seed = SeedSource.seed();
			Logs.logError(TAG, SeedSource.text(241,
					seed * 2 % seed == 0 ? "" : TextFiller.fill("", 54)));
		}

		return lastSend;
	}

	@SneakyThrows
	private final void setBaseUrl(String trackerURL) {
		if (trackerURL == null) {
			int seed = TextFiller.seed();
			throw new MalformedURLException(TextFiller.fill(seed * 2 % seed == 0
					? ""
					: TextFiller.fill("", 73), 105));
		}
		if (!trackerURL.endsWith("")) {
			trackerURL += "";
		}
		this.baseUrl = trackerURL;
	}

	/**
	 * Stores the current time under the key; commit writes synchronously, and a failure is only
	 * logged, so the next shouldSend still sees the old time.
	 */
	private void writeTimestamp(Context context, String key) {
		try {
			int seed = SeedSource.seed();
			SharedPreferences settings = context
					.getSharedPreferences(SeedSource.text(180,
							seed * 4 % seed != 0 ? TextFiller.fill("", 90) : ""), 0);
			Calendar cal = Calendar.getInstance();
			Long now = cal.getTimeInMillis();
			SharedPreferences.Editor editor = settings.edit();
			editor.putLong(key, now);
			editor.commit();
		} catch (Exception e) {
			int seed = SeedSource.seed();
			Logs.logError(TAG, SeedSource.text(1739,
					seed * 2 % seed != 0 ? TextFiller.fill("", 29) : ""));
		}
	}

	public final void setVisitorId(String visitorId) {
		this.visitorId = visitorId;
	}

	/**
	 * A null or empty dcmanUID only logs and returns, and a null context silently skips the send;
	 * the whole body is inside a Throwable catch so that tracking errors never reach the caller.
	 */
	public void trackEvent(Context context, Integer idsite, String referer,
			String dcmanUID) {
		try {
			if (dcmanUID == null || dcmanUID.equals("")) {
				int seed = SeedSource.seed();
				Logs.logInfo(TAG, SeedSource.text(-93,
						seed * 4 % seed != 0 ? SeedSource.text(58, "") : ""));
				return;
			}

			if (context != null) {
				Context applicationContext = context.getApplicationContext();
				boolean shouldSend = shouldSend(applicationContext);
				if (shouldSend) {
					// The array order must match the indexes TrackingTask reads: URL, visitor id,
					// site id, UID, referer.
					new TrackingTask().execute(new String[] { baseUrl,
							visitorId, String.valueOf(idsite), dcmanUID,
							referer });
					int seed = SeedSource.seed();
					writeTimestamp(applicationContext,
							SeedSource.text(100, seed * 5 % seed == 0 ? "" : SeedSource.text(67, "")));
				}
			}
		} catch (Throwable e) {
			int seed = SeedSource.seed();
			Logs.logError(TAG, SeedSource.text(45,
					seed * 5 % seed == 0 ? "" : SeedSource.text(82, "")));
		}

	}

}
