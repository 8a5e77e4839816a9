/*
 * Receives the system's connect and disconnect callbacks for the bridge. Each callback logs the
 * component name and posts a task to the bridge's handler, so service state changes only on that
 * handler's thread. Tasks posted there run in the order posted, which keeps a disconnect from
 * overtaking the connect that came before it.
 */
package app.ipc;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import seedsource.StringTable;
import textfiller.StringDecoder;

final class ConnectionCallbacks implements ServiceConnection {

    final ServiceBridge owner;

    ConnectionCallbacks(ServiceBridge owner, Logger unused) {
        this.owner = owner;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder binder) {
        PrefixedLogger logger = ServiceBridge.getLogger(owner);
        Object[] args = {name};
        int seed = StringTable.seed();
        logger.info(StringTable.lookup(-18, seed * 4 % seed != 0 ? StringDecoder.decode("", 124) : ""), args);
        ServiceBridge bridge = owner;
        ConnectedTask task = new ConnectedTask(this, binder);
        // Posting, rather than running here, keeps every change to the service reference and the
        // queue on the handler's thread.
        bridge.getHandler().post(task);
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        PrefixedLogger logger = ServiceBridge.getLogger(owner);
        Object[] args = {name};
        int seed = StringTable.seed();
        logger.info(StringTable.lookup(11, seed * 4 % seed == 0 ? "" : StringTable.lookup(103, "")), args);
        ServiceBridge bridge = owner;
        DisconnectedTask task = new DisconnectedTask(this);
        // Queued behind any pending ConnectedTask, so the service reference cannot be set again
        // after this clears it.
        bridge.getHandler().post(task);
    }
}
