package app.ipc2;

import jp.normenia.android.IDcardCooperationCallbacks;

/**
 * The callbacks of the card cooperation service as the app implements them; transport {@link IDcardCooperationCallbacks}.
 */
public interface Callback extends IDcardCooperationCallbacks {

    /**
     * Extend this for a binder stub that is also a Callback.
     */
    abstract class Stub extends IDcardCooperationCallbacks.Stub implements Callback {
    }
}
