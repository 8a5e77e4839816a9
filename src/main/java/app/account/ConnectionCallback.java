/*
 * Handles the delayed messages that ConnectionManagerImpl and ConnectionRecord post on the
 * manager's handler. Both cases look up a ConnectionRecord by its IntentTarget while holding the
 * lock on the shared records map, the same lock that binding and unbinding take. Each message
 * therefore acts on the record's current state, not on the state it had when posted.
 */
package app.account;

import android.content.ComponentName;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import strings.StringDecoder;
import textcodec.TextDecoder;

final class ConnectionCallback implements Handler.Callback {
    final ConnectionManagerImpl manager;

    ConnectionCallback(ConnectionManagerImpl mgr, ClientMarker child) {
        this.manager = mgr;
    }

    @Override
    public final boolean handleMessage(Message msg) {
        // 0: release a record without connections, 1: binding did not finish in time
        switch(msg.what) {
            case 0:
                // Holding the map lock keeps the emptiness check and the removal from interleaving
                // with a concurrent bind or unbind.
                synchronized (this.manager.getConnectionRecords()) {
                    final IntentTarget target = (IntentTarget)msg.obj;
                    final ConnectionRecord conn = (ConnectionRecord) this.manager.getConnectionRecords().get(target);
                    // A record already gone from the map, or one that gained a connection after
                    // the message was posted, is left alone. The message still counts as handled.
                    if (conn == null || !conn.isEmpty()) {
                        return true;
                    } else {
                        // Only a record whose last bind succeeded is unbound through the tracker.
                        // One that never bound is just dropped from the map.
                        if (conn.isBound()) {
                            int seed = StringDecoder.seed();
                            final String tag = StringDecoder.decode(seed * 3 % seed != 0 ? TextDecoder.decode(30, "")
                                    : "", 179);
                            conn.unbindService(tag);
                        }
                        this.manager.getConnectionRecords().remove(target);
                        return true;
                    }
                }
            case 1:
                synchronized (this.manager.getConnectionRecords()) {
                    final IntentTarget intentTarget = (IntentTarget) msg.obj;
                    final ConnectionRecord conn2 = (ConnectionRecord) this.manager.getConnectionRecords().get(intentTarget);
                    // State 3 means the bind is still pending when the timeout posted by
                    // ConnectionRecord.bindService fires. A record that connected or disconnected
                    // in the meantime is skipped.
                    if (conn2 != null && conn2.getState() == 3) {
                        final String description = String.valueOf(intentTarget);
                        int seed = StringDecoder.seed();
                        final String message = StringDecoder.decode(seed * 5 % seed == 0
                                ? ""
                                : StringDecoder.decode("", 26), 2257) + description;
                        // A fresh Exception is created only to attach a stack trace to the logged
                        // error.
                        final Exception e = new Exception();
                        int seed1 = StringDecoder.seed();
                        Log.e(
                                StringDecoder.decode(seed1 * 3 % seed1 == 0 ? "" : TextDecoder.decode(122, ""), 6),
                                message, e);
                        // The name falls back from the record's last component name to the
                        // target's. If both are null, it is built from the target's package name,
                        // checked with checkNotNull, and a fixed class name.
                        ComponentName name = conn2.getComponentName();
                        if (name == null) {
                            name = intentTarget.getComponentName();
                        }
                        if (name == null) {
                            final String packageName = intentTarget.getPackageName();
                            Checks.checkNotNull(packageName);
                            int seed2 = StringDecoder.seed();
                            name = new ComponentName(packageName,
                                    StringDecoder.decode(seed2 * 5 % seed2 == 0 ? "" : TextDecoder.decode(41, ""), 1711));
                        }
                        // Reports the disconnect to every registered connection and sets state 2,
                        // so the next bind on the manager starts a new bind.
                        conn2.onServiceDisconnected(name);
                    }
                }
                return true;
            // Returning false marks any other message code as not handled by this callback.
            default: return false;
        }
    }
}
