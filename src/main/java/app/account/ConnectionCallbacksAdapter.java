/*
 * Adapts a ConnectionCallbacks to ApiClient.ConnectionListener by forwarding onConnected with its
 * hint bundle and onConnectionSuspended with its cause, both unchanged.
 */
package app.account;

import android.os.Bundle;

import lifecycle.support.ConnectionCallbacks;

final class ConnectionCallbacksAdapter implements ApiClient.ConnectionListener {
  final ConnectionCallbacks callbacks;

  ConnectionCallbacksAdapter(ConnectionCallbacks callbacks) {
    this.callbacks = callbacks;
  }

  @Override
  public final void onConnectionSuspended(int cause) {
    callbacks.onConnectionSuspended(cause);
  }

  @Override
  public final void onConnected(Bundle connectionHint) {
    callbacks.onConnected(connectionHint);
  }
}
