/*
 * Replaces the process-wide uncaught-exception handler with a singleton that logs the failing
 * thread's name and throwable, then passes the exception on to the handler that was the default
 * when the singleton was first built. sendErrorLog forwards a category, info and url to the
 * analytics tracker as a detailed event.
 */
package support;

import android.content.Context;

import app.util.AnalyticsTracker;
import app.util.Logger;

/**
 * 未捕捉例外とエラーログの送信。
 */
public class ErrorReporter implements Thread.UncaughtExceptionHandler {

    private static final String TAG = ErrorReporter.class.getSimpleName();
    private static ErrorReporter sInstance;

    private final Thread.UncaughtExceptionHandler mDefaultHandler;

    private ErrorReporter(Thread.UncaughtExceptionHandler defaultHandler) {
        mDefaultHandler = defaultHandler;
    }

    public static synchronized ErrorReporter getInstance() {
        if (sInstance == null) {
            // The handler captured here is the default at the first call, so a default set later
            // is never chained.
            sInstance = new ErrorReporter(Thread.getDefaultUncaughtExceptionHandler());
        }
        return sInstance;
    }

    /** 未捕捉例外を記録するハンドラを一度だけ登録する。 */
    public static synchronized void install(Context context) {
        // A repeated call finds this handler already installed and changes nothing, so it is never
        // wrapped around itself.
        if (Thread.getDefaultUncaughtExceptionHandler() instanceof ErrorReporter) {
            return;
        }
        Thread.setDefaultUncaughtExceptionHandler(getInstance());
    }

    public void sendErrorLog(String category, String info, String url) {
        AnalyticsTracker.getInstance().logDetailedEvent(category, info, url);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        Logger.errorWithCause(TAG, thread.getName(), throwable);
        // With no earlier default handler, the exception is only logged.
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, throwable);
        }
    }
}
