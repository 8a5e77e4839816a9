/*
 * Singleton that merges concurrent NotificationActionHandler requests into one. The first
 * addListener starts a request and later callers just join the listener list until it completes.
 * Delivery waits until at least getMinScore() seconds have passed since the request started, then
 * gives every queued listener the same result and clears the list.
 */
package app.card.flow;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import app.storage.CardSettings;
import com.ixvano.android.dcard.model.http.apiobjects.ApiObject;

import java.util.ArrayList;
import java.util.List;

public class StageRefreshController {
    private static final StageRefreshController instance = new StageRefreshController();
    /**
     * Listeners waiting for the current request; contains() keeps one listener from being queued
     * twice.
     */
    private final List listeners = new ArrayList();
    /**
     * True from the start of a request until its delivery runnable runs.
     */
    private boolean pending = false;
    private long startTime = 0;

    public static StageRefreshController getInstance() {
        return instance;
    }

    // Returns 3 when a request is already pending, 2 when a new one was started.
    public int addListener(NotificationActionHandler.ResultListener listener) {
        if (!this.listeners.contains(listener)) {
            this.listeners.add(listener);
        }
        if (this.pending) {
            return 3;
        }
        this.startTime = SystemClock.elapsedRealtime();
        NotificationActionHandler.getInstance().request(new NotificationActionHandler.ResultListener() {
            @Override
            public void onResult(final boolean success, final ApiObject data) {
                long remainingDelay;
                long elapsed = SystemClock.elapsedRealtime() - StageRefreshController.this.startTime;
                // With a min score of 3 the floor is 3000 ms: a response after 1200 ms is held for
                // another 1800 ms, and one after 4000 ms is delivered at once.
                long minScoreDelay = CardSettings.getInstance().getMinScore() * 1000;
                if (minScoreDelay - elapsed >= 0) {
                    remainingDelay = minScoreDelay - elapsed;
                } else {
                    remainingDelay = 0;
                }
                // Delivery uses the looper of the thread the callback arrives on. If that thread
                // has no looper, nothing is scheduled and pending is not reset.
                Looper looper = Looper.myLooper();
                if (looper != null) {
                    Handler handler = new Handler(looper);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            handler.removeCallbacks(this);
                            // pending is cleared before listeners run, so the next addListener
                            // starts a new request.
                            StageRefreshController.this.pending = false;
                            synchronized (StageRefreshController.this.listeners) {
                                for (NotificationActionHandler.ResultListener listener : (List<NotificationActionHandler.ResultListener>) StageRefreshController.this.listeners) {
                                    listener.onResult(success, data);
                                }
                                StageRefreshController.this.listeners.clear();
                            }
                        }
                    }, remainingDelay);
                }
            }
        });
        this.pending = true;
        return 2;
    }
}
