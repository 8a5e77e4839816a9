/*
 * Disconnects the bridge from its service on the handler thread. It unbinds only when a service is
 * set, and then resets the binding state, the service and the connection. Pending requests are
 * failed in every case.
 */
package app.ipc;

import seedsource.StringTable;

final class UnbindTask extends ResultRunnable {

    final ServiceBridge outer;

    UnbindTask(ServiceBridge outer) {
        super();
        this.outer = outer;
    }

    @Override
    public final void execute() {
        ServiceBridge bridge = outer;
        if (ServiceBridge.getService(bridge) != null) {
            PrefixedLogger logger = ServiceBridge.getLogger(bridge);
            int seed = StringTable.seed();
            logger.info(StringTable.lookup(6, seed * 5 % seed == 0 ? "" : StringTable.lookup(9, "")), new Object[0]);
            ServiceBridge bridge2 = outer;
            // The connection is read here before clearConnection runs; unbindService needs the
            // same object that was used to bind.
            ServiceBridge.getContext(bridge2).unbindService(ServiceBridge.getConnection(bridge2));
            ServiceBridge bridge3 = outer;
            ServiceBridge.clearBinding(bridge3, false);
            ServiceBridge.setService(bridge3, null);
            ServiceBridge.clearConnection(bridge3, null);
        }
        // Runs even when no service was bound, so waiting callers are not left hanging.
        ServiceBridge.failPending(outer);
    }
}
