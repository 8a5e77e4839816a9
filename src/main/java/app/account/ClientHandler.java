/*
 * Runs connection-related messages on the owner's looper. arg1 carries a connection generation and
 * what carries a code. Messages from an older generation are dropped, and any PendingCallback they
 * carry is released. Codes 3, 4 and 5 report failures, code 6 reports a suspension, and codes 1, 2
 * and 7 carry PendingCallback objects that either run or are released, depending on whether the
 * client is connecting or connected.
 */
package app.account;

import android.app.PendingIntent;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import app.codec.Status2;
import app.handler.LooperHandler;
import app.strings.StringTable;
import app.textfiller.StringDecoder;

final class ClientHandler extends LooperHandler {
    final ApiClient owner;

    public ClientHandler(ApiClient owner, Looper looper) {
        super(looper);
        this.owner = owner;
    }

    /**
     * Casts obj to PendingCallback, cancels it, then unregisters it, which clears its result and
     * removes it from the owner's pending list.
     */
    private static final void releaseMessage(Message message) {
        PendingCallback pendingCallback;
        pendingCallback = (PendingCallback) message.obj;
        pendingCallback.cancel();
        pendingCallback.unregister();
    }

    /**
     * Codes 1, 2 and 7 are the only ones whose obj is treated as a PendingCallback when the code
     * decides whether to run it.
     */
    private static final boolean isCallbackMessage(Message message) {
        int what = message.what;
        return what == 2 || what == 1 || what == 7;
    }

    @Override
    public final void handleMessage(Message message) {
        // Messages from an older connection attempt are discarded.
        if (owner.connectionGeneration.get() != message.arg1) {
            if (isCallbackMessage(message)) {
                releaseMessage(message);
                return;
            }
            return;
        }

        // Codes 1, 7 and 5, and code 4 when sign-in is not required, only count while the client
        // is connecting. Once it is no longer connecting, they are released without effect.
        if ((message.what == 1 || message.what == 7 || ((message.what == 4 && !owner.requiresSignIn()) || message.what == 5)) && !owner.isConnecting()) {
            releaseMessage(message);
            return;
        } else {
            if (message.what == 4) {
                // arg2 becomes the stored status. If retrying is allowed and retryConnect returns
                // false, the state drops to 3 and nothing is reported. In every other case,
                // including a retry that returned true, the failure is reported.
                ApiClient.setLastResult(owner, new Status2(message.arg2));
                if (ApiClient.shouldRetry(owner) && !ApiClient.retryConnect(owner)) {
                    ApiClient.setState(owner, 3, null);
                    return;
                } else {
                    // When no status was stored, code 8 is reported in its place.
                    Status2 status = ApiClient.getLastResult(owner) != null ? ApiClient.getLastResult(owner) : new Status2(8);
                    owner.progressCallbacks.onReportResult(status);
                    owner.onConnectionFailed(status);
                    return;
                }
            } else if (message.what == 5) {
                Status2 status = ApiClient.getLastResult(owner) != null ? ApiClient.getLastResult(owner) : new Status2(8);
                owner.progressCallbacks.onReportResult(status);
                owner.onConnectionFailed(status);
                return;
            } else if (message.what == 3) {
                // obj may carry a PendingIntent for the status; any other object is ignored and
                // becomes null.
                PendingIntent pendingIntent = message.obj instanceof PendingIntent ? (PendingIntent) message.obj : null;
                Status2 status = new Status2(message.arg2, pendingIntent);
                owner.progressCallbacks.onReportResult(status);
                owner.onConnectionFailed(status);
                return;
            } else if (message.what == 6) {
                // The state is held at 5 while listeners run, then moved to 1 only if it is still
                // 5. This keeps any state change a listener made, such as a reconnect.
                ApiClient.setState(owner, 5, null);
                if (ApiClient.getConnectionCallbacks(owner) != null) {
                    ApiClient.getConnectionCallbacks(owner).onConnectionSuspended(message.arg2);
                }
                owner.onConnectionSuspended(message.arg2);
                ApiClient.compareAndSetState(owner, 5, 1, null);
                return;
            } else if (message.what != 2 || owner.isConnected()) {
                if (isCallbackMessage(message)) {
                    ((PendingCallback) message.obj).run();
                    return;
                }
                StringBuilder sb = new StringBuilder();
                int key = StringTable.key();
                sb.append(StringTable.decode(-42, key * 3 % key == 0 ? "" : StringTable.decode(54, ""))).append(message.what);
                Exception exception = new Exception();
                int key1 = StringTable.key();
                Log.wtf(StringTable.decode(4, key1 * 4 % key1 == 0 ? "" : StringDecoder.decode("", 50)), sb.toString(), exception);
                return;
            } else {
                // Code 2 arriving while the client is not connected is released instead of run.
                releaseMessage(message);
                return;
            }
        }
    }
}
