/*
 * Forwards info and error messages to Android's Log only while Tracker.debugEnabled is true.
 */
package tracking;

import android.util.Log;

public abstract class Logs {

	public static void logInfo(String tag, String message) {
		if (Tracker.debugEnabled) {
			Log.i(tag, message);
		}
	}

	public static void logError(String tag, String message) {
		if (Tracker.debugEnabled) {
			Log.e(tag, message);
		}
	}

}
