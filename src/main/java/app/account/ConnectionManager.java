/*
 * Process-wide entry point for binding to and unbinding from services by IntentTarget. getInstance
 * lazily creates a single ConnectionManagerImpl under sLock, driven by either the main looper or a
 * shared background HandlerThread. The subclass implements bindService and unbindService.
 */
package app.account;

import android.content.Context;
import android.content.ServiceConnection;
import android.os.HandlerThread;

import java.util.concurrent.Executor;

import textcodec.TextDecoder;

public abstract class ConnectionManager {
  private static final Object sLock = new Object();
  private static ConnectionManagerImpl sInstance = null;
  static HandlerThread sHandlerThread = null;
  private static boolean sUseHandlerThread = false;

  /**
   * getClientVersion returns this value as is, and nothing here changes it.
   */
  private static int clientVersion = 4225;

  public static int getClientVersion() {
      return clientVersion;
  }

  public static ConnectionManager getInstance(Context context) {
      synchronized (sLock) {
          if (sInstance == null) {
              // The first caller's application context and looper fix the instance for the whole
              // process, and later contexts are ignored. sUseHandlerThread is never set to true
              // here, so the main looper is used.
              sInstance = new ConnectionManagerImpl(context.getApplicationContext(), sUseHandlerThread ? getHandlerThread().getLooper() :
                      context.getMainLooper());
          }

          return sInstance;
      }
  }
  public static HandlerThread getHandlerThread() {

    synchronized (sLock) {
      if (sHandlerThread == null) {
        int seed = TextDecoder.seed();
        // The second argument is the thread priority given to HandlerThread. The thread is started
        // once and then reused by every later call.
        HandlerThread handlerThread = new HandlerThread(TextDecoder.decode(1,
                seed * 2 % seed == 0 ? ""
                : TextDecoder.decode(12, "")), 9);
        sHandlerThread = handlerThread;
        handlerThread.start();
    }
      return sHandlerThread;
    }
  }

  public final void unbind(
          String callingPackage,
          String providerAuthority,
          int flags,
          ServiceConnection connection,
          String tag,
          boolean flag) {
    // The map lookup in unbindService finds the record only if this new IntentTarget matches the
    // key used when binding.
    this.unbindService(new IntentTarget(callingPackage, providerAuthority, flags, flag), connection, tag);
  }

  protected abstract void unbindService(IntentTarget cid, ServiceConnection conn, String tag);

  protected abstract boolean bindService(IntentTarget name,
                                         ServiceConnection conn,
                                         String callingPackage, Executor executor);
}
