/*
 * Tears down the bridge's view of a lost service on the handler thread: it unlinks death first,
 * then drops the service reference and clears the binding state.
 */
package app.ipc;

final class DisconnectedTask extends ResultRunnable {

    final ConnectionCallbacks owner;

    DisconnectedTask(ConnectionCallbacks owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void execute() {
        ServiceBridge bridge = owner.owner;
        ServiceBridge.unlinkDeath(bridge);
        ServiceBridge.setService(bridge, null);
        ServiceBridge bridge2 = owner.owner;
        ServiceBridge.clearBinding(bridge2, false);
    }
}
