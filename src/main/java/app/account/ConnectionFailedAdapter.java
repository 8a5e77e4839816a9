/*
 * Adapts a ConnectionFailedListener to ApiClient.FailureListener by passing each Status2 failure
 * result straight to the wrapped listener.
 */
package app.account;

import app.codec.Status2;
import lifecycle.support.ConnectionFailedListener;

final class ConnectionFailedAdapter implements ApiClient.FailureListener {
  final ConnectionFailedListener listener;

  ConnectionFailedAdapter(ConnectionFailedListener listener) {
    this.listener = listener;
  }

  @Override
  public final void onConnectionFailed(Status2 result) {
    listener.onConnectionFailed(result);
  }
}
