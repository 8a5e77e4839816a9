package lifecycle.support;

import app.codec.Status2;

/**
 * Posted by ClientConnectionManager.connect when no scopes exist; reports failure with Status2
 * code 4 to the manager's current handler.
 */
final class ConnectionFailedRunnable implements Runnable {

    final ClientConnectionManager manager;

    ConnectionFailedRunnable(ClientConnectionManager manager) {
        this.manager = manager;
    }

    public final void run() {
        ClientConnectionManager.getConnectionHandler(manager).onConnectionFailed(new Status2(4));
    }
}
