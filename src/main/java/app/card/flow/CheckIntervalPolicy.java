/*
 * Decides whether a periodic check is due, using cached server info, the stored launch count and
 * the last run timestamp. The cached info provides three strings: a state that must match the
 * current connectivity state, a count limit and an interval in days.
 */
package app.card.flow;

import com.ixvano.android.dcard.DCardApplication;
import com.ixvano.android.dcard.model.http.apiobjects.AppVersionInfo;

import app.connectivity.ConnectivityChecker;
import app.prefs.UserPrefs;
import app.storage.UserInfoCache;

import java.util.concurrent.TimeUnit;

public abstract class CheckIntervalPolicy {
	
	/**
	 * 状態が一致し、回数が上限未満で前回から指定日数以上経過している場合に true を返す
	 */
	public static boolean isCheckDue() {
		UserInfoCache userInfoCache = UserInfoCache.getInstance();
		UserPrefs userPrefs = UserPrefs.getInstance();
		
		AppVersionInfo userInfo = userInfoCache.getUserInfo();
		if (userInfo == null) return false;
		String statusUrl = userInfo.getStoreUrl();
		String countStr = userInfo.getMessage();
		String intervalStr = userInfo.getUpdateType();

		int count = userPrefs.getLaunchCount();
		long lastExec = userPrefs.getTimestamp();
		long now = System.currentTimeMillis();
		
		if (ConnectivityChecker.matchesState(ConnectivityChecker.getState(DCardApplication.getAppContext()), statusUrl) == ConnectivityChecker.Result.OK) {
			try {
				// A non-numeric limit or interval throws NumberFormatException, which is
				// swallowed, so the result is false. Example: limit 5, count 2 and interval 3 give
				// a threshold of 259,200,000 ms, so the check is due once three days have passed
				// since lastExec.
				int limit = Integer.parseInt(countStr);
				int interval = Integer.parseInt(intervalStr);
				if (count < limit && interval > 0) {
					long threshold = TimeUnit.MILLISECONDS.convert(interval, TimeUnit.DAYS);
					return (now - lastExec) >= threshold;
				}
			} catch (NumberFormatException nfe) {}
		}

		return false;
	}
}
