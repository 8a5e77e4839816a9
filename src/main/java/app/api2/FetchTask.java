/*
 * Builds the web-view user agent on a new thread and delivers it on the main thread through the
 * listener set on this task. The listener is read only when the posted runnable runs. A listener
 * set after execute still receives the result, as long as it is set before that runnable runs.
 */
package app.api2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebSettings;

import app.network.UserAgentInfo;

/**
 * Builds the web-view user agent (system default + separator + app token) off the main thread
 * and hands it to the listener on the main thread.
 */
public class FetchTask {

    private final Context context;
    private final String separator;
    private final String token;
    private UserAgentCallback listener;

    public FetchTask(Context context, String separator, String token) {
        this.context = context.getApplicationContext();
        this.separator = separator;
        this.token = token;
    }

    public void setListener(UserAgentCallback listener) {
        this.listener = listener;
    }

    public void execute() {
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                UserAgentInfo info;
                try {
                    String base = WebSettings.getDefaultUserAgent(context);
                    // A null separator or token counts as empty; with separator " " and token
                    // "App/1", a default agent D becomes "D App/1".
                    info = new UserAgentInfo(UserAgentInfo.Type.SUCCESS,
                            base + (separator == null ? "" : separator) + (token == null ? "" : token));
                } catch (RuntimeException e) {
                    // Any runtime failure of the system call is reported as FAILURE with a null
                    // agent rather than thrown.
                    info = new UserAgentInfo(UserAgentInfo.Type.FAILURE, null);
                }
                final UserAgentInfo result = info;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onResult(result);
                        }
                    }
                });
            }
        }).start();
    }
}
