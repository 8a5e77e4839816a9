/*
 * Tracks one binding to a service target and fans its connect and disconnect events out to every
 * registered ServiceConnection. The record is itself the ServiceConnection handed to the binding
 * tracker. It moves from state 2 to 3 when a bind starts, to 1 on connect, and back to 2 on
 * disconnect, failure or unbind. ConnectionManagerImpl changes it under the lock on the shared
 * records map, and the service callbacks take that same lock.
 */
package app.account;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Message;
import android.os.StrictMode;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

import platform.ApiLevels;

final class ConnectionRecord implements ServiceConnection, BindingRecord {
    private final IntentTarget key;
    /**
     * ConnectionManagerImpl always passes the same connection as key and value. Keys are used for
     * membership checks and values are the ones notified.
     */
    private final Map callbacks;
    // 1 = connected, 2 = not bound, 3 = binding
    private int state;
    private IBinder binder;
    private ComponentName componentName;

    final ConnectionManagerImpl manager;
    private boolean bound;


    public ConnectionRecord(ConnectionManagerImpl mgr, IntentTarget key) {
        this.manager = mgr;
        this.key = key;
        callbacks = new HashMap();
        state = 2;
    }

    public final int getState() {
        return state;
    }

    public final ComponentName getComponentName() {
        return componentName;
    }

    public final IBinder getBinder() {
        return binder;
    }

    /**
     * The tag is not stored. Adding the same connection again replaces its entry.
     */
    public final void addConnection(ServiceConnection conn, ServiceConnection n2, String tag) {
        callbacks.put(conn, n2);
    }

    public final void bindService(String callingPackage, Executor executor) {
        // State 3 is set before binding, so a timeout message or ConnectionManagerImpl sees a
        // pending bind. It drops back to 2 only if the bind fails.
        state = 3;

        StrictMode.VmPolicy policy = StrictMode.getVmPolicy();
        // On Android S and later, the current VM policy is copied with permitUnsafeIntentLaunch
        // added before binding. The finally block restores the earlier policy on every path.
        if (ApiLevels.isAtLeastS()) {
            StrictMode.VmPolicy newPolicy = new StrictMode.VmPolicy.Builder(policy).permitUnsafeIntentLaunch().build();

            StrictMode.setVmPolicy(newPolicy);
        }

        try {
            boolean nope = manager.getStats().bindService(manager.getContext(), callingPackage, this.key.resolveIntent(manager.getContext()),
                    this, this.key.getFlags(), executor);
            this.bound = nope;

            // A successful bind posts message 1 after the manager's bind timeout.
            // onServiceConnected, onServiceDisconnected and unbindService each cancel it.
            if (this.bound) {
                Message msg = this.manager.getHandler().obtainMessage(1, this.key);
                this.manager.getHandler().sendMessageDelayed(msg, this.manager.getBindTimeoutMs());
            } else {
                // A failed bind is still followed by an unbind through the tracker. An
                // IllegalArgumentException from that unbind is ignored.
                this.state = 2;

                try {
                    this.manager.getStats().unbindService(this.manager.getContext(), this);
                } catch (IllegalArgumentException e) {
                    return;
                }
            }
        } finally {
            StrictMode.setVmPolicy(policy);

        }
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder binder) {
        synchronized (manager.getConnectionRecords()) {
            // Cancels the bind timeout and stores the binder and name, so connections added later
            // in state 1 get them directly.
            manager.getHandler().removeMessages(1, this.key);
            this.binder = binder;
            this.componentName = name;

            for (ServiceConnection callback :
                    (Iterable<ServiceConnection>)(callbacks.values())) {
                callback.onServiceConnected(name, binder);
            }

            // State 1 is set only after every callback has run, so a callback that throws leaves
            // the state at its earlier value.
            state = 1;
        }

    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        synchronized (manager.getConnectionRecords()) {
            manager.getHandler().removeMessages(1, this.key);
            // bound is left unchanged, so ConnectionCallback can still unbind this record once it
            // is empty.
            binder = null;
            componentName = name;


            for (ServiceConnection callback :
                    (Iterable<ServiceConnection>)(callbacks.values())) {
                callback.onServiceDisconnected(name);
            }

            // State 2 lets the next bindService on the manager start a fresh bind for this record.
            state = 2;
        }

    }

    public final void removeConnection(ServiceConnection conn, String tag) {
        // The tag is not used. Removing a connection that is not registered does nothing.
        callbacks.remove(conn);
    }
    public final void unbindService(String callingPackage) {
        // Cancels the timeout, unbinds through the tracker, then resets bound and state, so the
        // record reads as not bound.
        this.manager.getHandler().removeMessages(1, this.key);
        this.manager.getStats().unbindService(this.manager.getContext(), this);
        this.bound = false;
        this.state = 2;
    }

    public final boolean containsConnection(ServiceConnection conn) {
        return callbacks.containsKey(conn);
    }

    public final boolean isEmpty() {
        return callbacks.isEmpty();
    }

    public final boolean isBound() {
        return bound;
    }
}
