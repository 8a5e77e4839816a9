package lifecycle.support;

import app.codec.Status2;

/**
 * Receives the Status2 that describes why a connection attempt failed.
 */
public interface ConnectionFailedListener {
    void onConnectionFailed(Status2 result);

}
