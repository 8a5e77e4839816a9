package flow;

/**
 * Callbacks of a banner refresh request.
 */
public interface RefreshCallbacks {

    /**
     * TextLookup.requestRefresh calls this on the main thread.
     */
    interface Listener {
        /** @param flag whether the banner order is to be shuffled */
        void onResult(boolean flag);
    }
}
