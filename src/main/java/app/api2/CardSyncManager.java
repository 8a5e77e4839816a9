/*
 * Saves card information, then runs an update chain in which each step starts only from the
 * previous step's callback. UserRepository fetches data, then BootstrapLoader refreshes what is
 * stale and then what is outdated, and only after that are the callbacks told. The per-call
 * callback, the registered callbacks and the single listener are notified in that order.
 */
package app.api2;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import app.storage.CardInformationCache;

import com.ixvano.android.dcard.model.http.apiobjects.DCCardInformation;

/**
 * Brings the card data in line with the server: stores the card information, reloads the
 * last-modified dates and the settings/config they point at, then tells the callbacks.
 */
public class CardSyncManager {

    public interface Callback {
        void onComplete();

        /**
         * Implementers that define only onComplete also get onFinished, which forwards to it.
         */
        default void onFinished() {
            onComplete();
        }
    }

    private static CardSyncManager instance;

    private final Context context;
    private final List<Callback> callbacks = new ArrayList<Callback>();
    private Callback listener;

    private CardSyncManager(Context context) {
        // Only the application context is kept, and the first context passed to getInstance
        // decides it; later contexts are ignored.
        this.context = context.getApplicationContext();
    }

    public static synchronized CardSyncManager getInstance(Context context) {
        if (instance == null) {
            instance = new CardSyncManager(context);
        }
        return instance;
    }

    public void register(Callback callback) {
        // Null and duplicates, judged by equals, are ignored, so a callback registered twice is
        // told only once.
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void unregister(Callback callback) {
        callbacks.remove(callback);
    }

    public void setListener(Callback listener) {
        this.listener = listener;
    }

    public void saveCardInformation(DCCardInformation information, Callback callback) {
        CardInformationCache.getInstance().saveCardInformation(information);
        requestUpdate(callback);
    }

    public void requestUpdate(final Callback callback) {
        UserRepository.getInstance().fetchData(new ItemCallback() {
            @Override
            public void onResult(Object result) {
                BootstrapLoader.getInstance().refreshIfStale(new Callback() {
                    @Override
                    public void onComplete() {
                        BootstrapLoader.getInstance().refreshIfOutdated(context, new Callback() {
                            @Override
                            public void onComplete() {
                                notifyComplete(callback);
                            }
                        });
                    }
                });
            }
        });
    }

    private void notifyComplete(Callback callback) {
        if (callback != null) {
            callback.onComplete();
        }
        // Iterating over a copy lets a callback unregister itself while it is being told, without
        // breaking the loop.
        for (Callback registered : new ArrayList<Callback>(callbacks)) {
            registered.onComplete();
        }
        if (listener != null) {
            listener.onComplete();
        }
    }
}
