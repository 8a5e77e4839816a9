package com.ixvano.android.dcard.d;

import java.util.ArrayList;
import java.util.List;

/** Read state of the recommended notices; tells the listening screens when it changes. */
public final class i_2 {

    /** Listens to changes of the read list. */
    public interface a {
        void onRecommendIdReadListDataChanged();
    }

    private static final i_2 INSTANCE = new i_2();
    private final List<a> mListeners = new ArrayList<>();

    public static i_2 a() {
        return INSTANCE;
    }

    public void c(a listener) {
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void d(a listener) {
        mListeners.remove(listener);
    }

    public void b() {
        for (a listener : new ArrayList<>(mListeners)) {
            listener.onRecommendIdReadListDataChanged();
        }
    }
}
