/*
 * Idle-timeout thread for AdInfoClient. It starts itself in the constructor and waits up to
 * timeoutMillis on a one-count latch; if the wait runs out or is interrupted, it disconnects the
 * client and sets timedOut.
 */
package app.adinfo;

import java.lang.ref.WeakReference;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Disconnects the owning client unless released before the timeout.
 */
final class TimeoutWatchdog extends Thread {

  final CountDownLatch doneLatch;

  /**
   * Held weakly, so the watchdog does not keep an otherwise unused client alive; a collected
   * client makes onTimeout do nothing.
   */
  private final WeakReference<AdInfoClient> owner;

  private final long timeoutMillis;

  /**
   * Read by getInfo to decide whether a reconnect is allowed.
   */
  boolean timedOut;

  public TimeoutWatchdog(AdInfoClient client, long timeoutMillis) {
    owner = new WeakReference<>(client);
    this.timeoutMillis = timeoutMillis;
    doneLatch = new CountDownLatch(1);
    timedOut = false;
    start();
  }

  private final void onTimeout() {
    AdInfoClient client = owner.get();
    if (client != null) {
      client.disconnect();
      timedOut = true;
    }
  }

  @Override
  public final void run() {
    try {
      if (!doneLatch.await(timeoutMillis, TimeUnit.MILLISECONDS)) {
        onTimeout();
      }
    } catch (InterruptedException unused) {
      onTimeout();
    }
  }
}
