package com.ixvano.android.dcard.d;

import java.util.ArrayList;
import java.util.List;

/** Read state of the recommended notices; tells the listening screens when it changes. */
public final class RecommendedNoticeReadState {

    /** Listens to changes of the read list. */
    public interface ReadListListener {
        void onRecommendIdReadListDataChanged();
    }

    private static final RecommendedNoticeReadState INSTANCE = new RecommendedNoticeReadState();
    /**
     * Listeners are held strongly until removed, so a screen must remove itself.
     */
    private final List<ReadListListener> mListeners = new ArrayList<>();

    public static RecommendedNoticeReadState getInstance() {
        return INSTANCE;
    }

    public void addListener(ReadListListener listener) {
        // Duplicate adds are ignored, so each listener is told once per change.
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void removeListener(ReadListListener listener) {
        mListeners.remove(listener);
    }

    public void notifyReadListChanged() {
        // Iterates over a copy, so a listener may remove itself during the callback without a
        // ConcurrentModificationException.
        for (ReadListListener listener : new ArrayList<>(mListeners)) {
            listener.onRecommendIdReadListDataChanged();
        }
    }
}
