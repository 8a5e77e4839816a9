/*
 * Runs on the bridge's handler once a service connection arrives. It stores the interface, links
 * death, clears the binding state and then replays the queued requests in order.
 */
package app.ipc;

import android.os.IBinder;

import java.util.List;

final class ConnectedTask extends ResultRunnable {

    final ConnectionCallbacks owner;
    final IBinder binder;

    ConnectedTask(ConnectionCallbacks owner, IBinder binder) {
        super();
        this.owner = owner;
        this.binder = binder;
    }

    @Override
    public final void execute() {
        ConnectionCallbacks self = owner;
        // asInterface gives the local object in the same process and a proxy otherwise.
        ServiceBridge.setService(self.owner, ServiceStub.asInterface(binder));
        ServiceBridge.linkDeath(self.owner);
        ServiceBridge bridge = self.owner;
        ServiceBridge.clearBinding(bridge, false);
        for (Runnable request : (List<Runnable>) ServiceBridge.getPendingRequests(self.owner)) {
            request.run();
        }
        // The queue is cleared only after every request has run, so none is replayed on a later
        // connection.
        ServiceBridge.getPendingRequests(self.owner).clear();
    }
}
