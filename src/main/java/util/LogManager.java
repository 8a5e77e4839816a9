/*
 * Singleton front for logging and analytics: writeLog goes to the debug logger under this class's
 * tag, while sendLog, sendScreen and sendEvent go to the analytics tracker, and startSession
 * enables that tracker.
 */
package util;

import app.util.AnalyticsTracker;
import app.util.Logger;

/**
 * ウォレット復旧画面のログと分析イベントの送信。
 */
public class LogManager {

    private static final String TAG = LogManager.class.getSimpleName();
    private static final LogManager sInstance = new LogManager();

    public static LogManager getInstance() {
        return sInstance;
    }

    public void writeLog(String text) {
        Logger.debug(TAG, text);
    }

    public void sendLog(String text) {
        AnalyticsTracker.getInstance().logMessageEvent(TAG, text);
    }

    public void startSession() {
        AnalyticsTracker.getInstance().enable();
    }

    public void sendScreen(String screen) {
        AnalyticsTracker.getInstance().logScreenView(screen);
    }

    public void sendEvent(String category, String action) {
        AnalyticsTracker.getInstance().logSimpleEvent(category, action);
    }
}
