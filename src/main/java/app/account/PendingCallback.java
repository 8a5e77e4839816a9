/*
 * A one-shot holder for an object handed to deliver. run delivers the object if it is still set,
 * marks the callback done and unregisters it. unregister clears the object and removes the
 * callback from the owner's shared pending list. Subclasses supply cancel and deliver.
 */
package app.account;

import android.util.Log;
import app.strings.StringTable;
import app.textfiller.StringDecoder;

public abstract class PendingCallback {
    private Object result;
    final ApiClient owner;
    private boolean done;

    public PendingCallback(ApiClient owner, Object listener) {
        this.owner = owner;
        // Starts as the listener and becomes null after clearResult, which turns a later run into
        // a no-op delivery.
        result = listener;
        done = false;
    }

    protected abstract void cancel();

    protected abstract void deliver(Object result);

    public final void run() {
        Object r;
        synchronized (this) {
            // The object is read under the lock, but deliver runs outside it, so subclass code
            // never runs while holding this monitor.
            r = this.result;
            // A callback that already ran is only reported, not rejected.
            if (done) {
                String name = toString();
                StringBuilder sb = new StringBuilder();
                int key = StringDecoder.key();
                sb.append(StringDecoder.decode((key * 2 % key == 0 ? "" : StringDecoder.decode("", 36)), 103)).append(name);
                int key1 = StringDecoder.key();
                sb.append(StringDecoder.decode((key1 * 3 % key1 == 0 ? "" : StringTable.decode(90, "")), 6));
                int key2 = StringDecoder.key();
                Log.w(StringDecoder.decode((key2 * 3 % key2 == 0 ? "" : StringTable.decode(20, "")), 6), sb.toString());
            }
        }
        if (r != null) {
            deliver(r);
        }
        synchronized (this) {
            done = true;
        }
        unregister();
    }

    public final void clearResult() {
        synchronized (this) {
            this.result = null;
        }
    }

    public final void unregister() {
        clearResult();
        // The owner's list is shared across callbacks, so the removal holds that list's monitor.
        // The result is cleared first, so a queued message that still runs this callback finds
        // nothing to deliver.
        synchronized (ApiClient.getPendingCallbacks(this.owner)) {
            ApiClient.getPendingCallbacks(this.owner).remove(this);
        }
    }
}
