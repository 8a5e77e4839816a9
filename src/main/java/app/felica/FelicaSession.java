package app.felica;

import felica.FelicaConnection;

/**
 * {@link FelicaConnection} under the names the availability check uses.
 */
public class FelicaSession extends FelicaConnection {

    /** FeliCa サービス接続通知 */
    public interface ConnectionListener extends ConnectionCallback {
    }

    /**
     * Each call returns a new session.
     */
    public static FelicaSession create() {
        return new FelicaSession();
    }

    /**
     * The listener is handed to the base connection's setCallback.
     */
    public void setConnectionListener(ConnectionListener listener) {
        setCallback(listener);
    }
}
