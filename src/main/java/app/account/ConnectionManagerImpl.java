/*
 * Keeps one ConnectionRecord per IntentTarget and shares one binding among every ServiceConnection
 * that asks for the same target. bindService creates or reuses a record and registers the
 * connection. unbindService removes the connection and, once the record is empty, posts a delayed
 * message so ConnectionCallback can unbind and drop the record. All map access and record changes
 * happen under the lock on connectionRecords, which ConnectionRecord and ConnectionCallback also
 * take.
 */
package app.account;

import android.content.Context;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.HashMap;
import java.util.concurrent.Executor;

import ipc.CallbackHandler;
import stats.BindingTracker;
import strings.StringDecoder;
import textcodec.TextDecoder;

final class ConnectionManagerImpl extends ConnectionManager {

    private volatile Handler handler;
    private final Context applicationContext;
    /**
     * Keys are IntentTarget values and values are ConnectionRecord instances. getConnectionRecords
     * also hands out this map, and callers use it as the lock object.
     */
    private final HashMap connectionRecords;
    private final ConnectionCallback callback;
    private final BindingTracker stats;
    private final long unbindDelayMs;
    private final long bindTimeoutMs;
    ConnectionManagerImpl(Context context, Looper thisLooper) {
        this.connectionRecords = new HashMap();
        this.callback = new ConnectionCallback(this, null);
        this.applicationContext = context.getApplicationContext();
        this.handler = new CallbackHandler(thisLooper, this.callback);
        this.stats = BindingTracker.getInstance();
        // An emptied record waits 5000 ms before being unbound, so a quick rebind to the same
        // target reuses the binding. A bind that has not connected after 300000 ms is treated as
        // disconnected.
        this.unbindDelayMs = 5000L;
        this.bindTimeoutMs = 300000L;
    }

    public final long getBindTimeoutMs() {
        return this.bindTimeoutMs;
    }

    public final Context getContext() {
        return this.applicationContext;
    }

    public final Handler getHandler() {
        return this.handler;
    }

    public final BindingTracker getStats() {
        return this.stats;
    }

    public final HashMap getConnectionRecords() {
        return this.connectionRecords;
    }

    @Override
    protected final void unbindService(IntentTarget cid, ServiceConnection conn, String tag) {
        int seed = TextDecoder.seed();
        Checks.checkNotNullWithMessage(conn, TextDecoder.decode(1595,
                seed * 3 % seed == 0 ? ""
                : StringDecoder.decode("", 120)));

        synchronized (this.connectionRecords) {
            ConnectionRecord connection = (ConnectionRecord) this.connectionRecords.get(cid);
            // Unbinding a target with no record, or a connection not registered for it, throws
            // IllegalStateException with the target's text appended.
            if (connection == null) {
                String description = cid.toString();
                int seed1 = TextDecoder.seed();
                throw new IllegalStateException(TextDecoder.decode(118,
                        seed1 * 5 % seed1 != 0 ? StringDecoder.decode("", 91)
                        : "") + description);
            }
            if (!connection.containsConnection(conn)) {
                String description = cid.toString();
                int seed1 = TextDecoder.seed();
                throw new IllegalStateException(TextDecoder.decode(6,
                        seed1 * 2 % seed1 == 0
                        ? ""
                        : TextDecoder.decode(60, "")) + description);
            }
            connection.removeConnection(conn,tag);
            // The service is not unbound yet: message 0 fires after unbindDelayMs, and
            // ConnectionCallback unbinds only if the record is still empty then. For example,
            // removing the last connection at time t leads to an unbind near t + 5000 ms unless a
            // bind comes first.
            if (connection.isEmpty()) {
                Message msg = this.handler.obtainMessage(0, cid);
                this.handler.sendMessageDelayed(msg, this.unbindDelayMs);
            }

        }

    }

    @Override
    protected final boolean bindService(IntentTarget cid, ServiceConnection conn,
                                        String tag, Executor executor) {
        boolean return_value ;
        int seed = TextDecoder.seed();
        Checks.checkNotNullWithMessage(conn, TextDecoder.decode(1505,
                seed * 4 % seed != 0 ? StringDecoder.decode("", 30) : ""));

        synchronized (this.connectionRecords) {
            ConnectionRecord connection = (ConnectionRecord) this.connectionRecords.get(cid);
            // For the first bind on a target, the connection is registered before binding starts,
            // and then the record is stored. The entry stays in the map even if the bind fails, in
            // which case isBound is false.
            if (connection == null) {
                connection = new ConnectionRecord(this, cid);
                connection.addConnection(conn, conn,tag);
                connection.bindService(tag, executor);
                this.connectionRecords.put(cid, connection);
            }
            else {
                // Cancels any pending delayed unbind for this target, so a record emptied a moment
                // ago survives this bind.
                this.handler.removeMessages(0, cid);
                // Registering the same ServiceConnection twice for one target throws
                // IllegalStateException.
                if (connection.containsConnection(conn)) {
                    String description = cid.toString();
                    int seed1 = TextDecoder.seed();
                    throw new IllegalStateException(TextDecoder.decode(5,
                            seed1 * 4 % seed1 != 0 ? TextDecoder.decode(116, "")
                            : "") + description);
                }
                connection.addConnection(conn, conn, tag);

                // In state 1 the new connection gets the existing binder at once. In state 2 a new
                // bind starts. In state 3 nothing happens here, because onServiceConnected will
                // call every registered connection when the pending bind completes.
                switch (connection.getState()) {
                    case 1:
                        conn.onServiceConnected(connection.getComponentName(), connection.getBinder());
                        break;
                    case 2:
                        connection.bindService(tag, executor);
                        break;
                }
            }
            // Reports whether the record's latest bind attempt succeeded, not whether it has
            // connected yet.
            return_value = connection.isBound();
        }
        return return_value;
    }

}
