/*
 * Keeps a static set backed by a WeakHashMap, so an entry lasts only while something else still
 * references it, and defines two listener interfaces that extend the lifecycle callbacks.
 */
package app.api;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

import lifecycle.support.ConnectionCallbacks;
import lifecycle.support.OnConnectionFailedListener;

public abstract class ClientRegistry {
  private static final Set activeClients = Collections.newSetFromMap(new WeakHashMap());

  public interface ConnectionFailedListener extends OnConnectionFailedListener {
  }

  public interface ConnectionListener extends ConnectionCallbacks {
  }
}
