package flow;

import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.List;

/**
 * Order of the campaign rotation banners: shuffled once per app session, kept afterwards.
 */
public class TextLookup {
    private static boolean sShuffled = false;

    /**
     * Shuffles in place, so the list must be modifiable.
     */
    public void sortItems(List list) {
        Collections.shuffle(list);
    }

    /**
     * Posts the refresh result to the listener on the main thread.
     *
     * @return true when the listener will be called
     */
    public boolean requestRefresh(final RefreshCallbacks.Listener listener) {
        final boolean shuffle;
        // Locked so that only the first request in the process sees true, even across threads.
        synchronized (TextLookup.class) {
            shuffle = !sShuffled;
            sShuffled = true;
        }
        // The listener runs later on the main thread, never inside this call.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onResult(shuffle);
            }
        });
        return true;
    }
}
