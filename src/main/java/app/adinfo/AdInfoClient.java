/*
 * Binds to a remote service to read an advertising identifier and a limit-ad-tracking flag, and
 * returns them as an immutable Info. getAdInfo runs the whole cycle: construct, connect, getInfo,
 * report, and disconnect in a finally block. connect checks that a package is installed and an
 * availability result, binds through ServiceBinder with a ResultWaiter, waits up to 10 seconds for
 * the binder, and then stores connection, service and connected under the instance monitor. When
 * timeoutMillis is positive, a TimeoutWatchdog started after each successful read disconnects the
 * client once it has been idle that long. getInfo reconnects only after such a timeout. Checked
 * exceptions escape undeclared through sneakyThrow.
 */
package app.adinfo;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.RemoteException;
import android.os.SystemClock;
import android.util.Log;

import account.Preconditions;
import app.codec.ApiAvailability;
import app.codec.ErrorCodeException;
import codec.ResultWaiter;

import binding.ServiceBinder;

import java.io.IOException;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import remote.AuthStateManager;
import remote.AuthorizationRequest;

import strings.StringDecoder;

import table.StringTable;

/**
 * Connection state (connected, connection, service) is guarded by the instance monitor, and the
 * watchdog field by lock; getInfo takes the instance monitor first and then lock.
 */
public class AdInfoClient {

  /**
   * Idle timeout for the watchdog; zero or negative means resetWatchdog never creates one, as in
   * getAdInfo, which passes -1.
   */
  final long timeoutMillis;

  private final Context context;

  /**
   * Separate monitor for the watchdog field, so resetWatchdog can run without holding the instance
   * monitor.
   */
  final Object lock = new Object();

  /**
   * True only between a fully successful connect and the next disconnect.
   */
  boolean connected;

  /**
   * Waiter handed to bind; disconnect returns early while it is null, so repeated disconnects are
   * harmless.
   */
  ResultWaiter connection;

  AuthorizationRequest service;

  /**
   * Current idle watchdog; its timedOut flag is what lets getInfo reconnect.
   */
  TimeoutWatchdog watchdog;


  public static final class Info {

    private final String advertisingId;

    private final boolean limitAdTracking;

    public Info(String advertisingId, boolean limitAdTracking) {
      this.advertisingId = advertisingId;
      this.limitAdTracking = limitAdTracking;
    }

    public String getAdvertisingId() {
      return advertisingId;
    }

    public boolean isLimitAdTracking() {
      return limitAdTracking;
    }

    @Override
    public String toString() {
      String str = advertisingId;
      boolean limited = limitAdTracking;
      // Capacity is the id length plus 7; String.valueOf renders a null id as "null" instead of
      // throwing.
      return new StringBuilder(String.valueOf(str).length() + 7).append("").append(str).append("").append(limited).toString();
    }
  }


  public AdInfoClient(Context context, long timeoutMillis, boolean forceUseApp, boolean debug) {
    Preconditions.checkNotNull(context);
    Context tmp = context;
    // Falls back to the given context when getApplicationContext returns null.
    if (forceUseApp) {
      Context applicationContext = context.getApplicationContext();
      if (applicationContext != null) {
        tmp = applicationContext;
      }
    }
    this.context = tmp;
    this.connected = false;
    this.timeoutMillis = timeoutMillis;
  }

  /**
   * On failure, report receives a null Info, an elapsed time of -1 and the exception, and the
   * exception is rethrown; either way the binding is released in finally.
   */
  public static Info getAdInfo(Context context) {
    Info out = null;
    AdInfoClient client = new AdInfoClient(context, -1L, true, false);
    try {
      long start = SystemClock.elapsedRealtime();
      client.connect(false);
      out = client.getInfo(-1);
      client.report(out, true, 0.0f, SystemClock.elapsedRealtime() - start, "", null);
      return out;
    } catch (Throwable exception) {
      client.report(null, true, 0.0f, -1, "", exception);
      throw exception;
    } finally {
      client.disconnect();
    }
  }

  /**
   * Unbind failures are logged and swallowed, and the fields are still cleared, so a later connect
   * starts from an empty state.
   */
  public final void disconnect() {
    int seed = StringTable.seed();
    Preconditions.checkNotMainThreadMessage(StringTable.decode(3,
        seed * 3 % seed == 0 ? ""
        : StringTable.decode(116, "")));
    synchronized (this) {
      if (context == null) {
        return;
      }
      if (connection == null) {
        return;
      }
      try {
        if (connected) {
          ServiceBinder.getInstance().unbind(context, connection);
        }
      } catch (Throwable e) {
        int tagSeed = StringTable.seed();
        String tag = StringTable.decode(1,
            tagSeed * 3 % tagSeed != 0 ? StringDecoder.decode("", 41)
            : "");
        int messageSeed = StringTable.seed();
        Log.i(tag, StringTable.decode(3717,
            messageSeed * 5 % messageSeed == 0 ? ""
            : StringTable.decode(103, "")), e);
      }
      connected = false;
      service = null;
      connection = null;
    }
  }

  @Override
  protected final void finalize() throws Throwable {
    // Releases the binding when the client is collected without an explicit disconnect.
    disconnect();
    super.finalize();
  }

  protected final void connect(boolean resetWatchdog) {
    try {
      int seed = StringTable.seed();
      Preconditions.checkNotMainThreadMessage(StringTable.decode(107,
          seed * 4 % seed != 0 ? StringTable.decode(112, "")
          : ""));
      synchronized (this) {
        if (connected) {
          // Drops an existing binding first; calling disconnect here is allowed because
          // synchronized is reentrant on the same monitor.
          disconnect();
        }
        Context context = this.context;
        try {
          int packageSeed = StringTable.seed();
          context.getPackageManager().getPackageInfo(StringTable.decode(115,
              packageSeed * 3 % packageSeed == 0 ? ""
              : StringDecoder.decode("", 84)), 0);
        } catch (PackageManager.NameNotFoundException unused) {
          // A missing package becomes ErrorCodeException with code 9, not an IOException.
          throw new ErrorCodeException(9);
        }
        int checkGooglePlayServices = ApiAvailability.getInstance().checkGooglePlayServices(context, 12451000);
        // Result 0 and result 2 both proceed to binding; any other value fails with IOException.
        if (checkGooglePlayServices != 0) {
          if (checkGooglePlayServices != 2) {
            int messageSeed = StringTable.seed();
            throw new IOException(StringTable.decode(68,
                messageSeed * 2 % messageSeed == 0 ? ""
                : StringTable.decode(119, "")));
          }
        }
        ResultWaiter resultWaiter = new ResultWaiter();

        int actionSeed = StringTable.seed();
        Intent intent = new Intent(StringTable.decode(95,
            actionSeed * 5 % actionSeed != 0 ? StringTable.decode(110, "")
            : ""));
        int targetSeed = StringTable.seed();
        intent.setPackage(StringTable.decode(50,
            targetSeed * 3 % targetSeed != 0 ? StringTable.decode(124, "")
            : ""));

        boolean bound;
        try {
          // Any exception thrown by bind is wrapped, so callers see IOException for bind failures.
          bound = ServiceBinder.getInstance().bind(context, intent, resultWaiter, 1);
        } catch (Throwable th2) {
          throw new IOException(th2);
        }
        if (!bound) {
          int messageSeed = StringTable.seed();
          throw new IOException(StringTable.decode(5,
              messageSeed * 3 % messageSeed != 0 ? StringTable.decode(61, "")
              : ""));
        }
        // Stored before waiting for the binder, so a later disconnect can see this waiter.
        this.connection = resultWaiter;

        AuthorizationRequest obj;
        try {
          // Blocks for at most 10000 ms for the service to connect; an interrupt or any other
          // failure becomes an IOException.
          obj = AuthStateManager.asInterface(resultWaiter.getService(10000L, TimeUnit.MILLISECONDS));
        } catch (InterruptedException unused2) {
          int messageSeed = StringTable.seed();
          throw new IOException(StringTable.decode(49,
              messageSeed * 5 % messageSeed == 0 ? ""
              : StringDecoder.decode("", 25)));
        } catch (Throwable th) {
          throw new IOException(th);
        }
        this.service = obj;
        // Set last, so connected is true only when service is non-null.
        this.connected = true;
        if (resetWatchdog) {
          resetWatchdog();
        }
      }
    } catch (Throwable thrown) {
      // sneakyThrow never returns normally; the throw keyword only tells the compiler this path
      // ends.
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Returns the id and flag from the bound service, restarting the idle watchdog after a
   * successful read.
   */
  private final Info getInfo(int unused) {
    try {
      int seed = StringDecoder.seed();
      Preconditions.checkNotMainThreadMessage(StringDecoder.decode(seed * 4 % seed != 0 ? StringDecoder.decode("", 14)
          : "", 6));
      Info info;
      synchronized (this) {
        if (!connected) {
          synchronized (this.lock) {
            TimeoutWatchdog watchdog = this.watchdog;
            // Reconnection is allowed only when an existing watchdog has disconnected the client;
            // if the client was never connected or was disconnected explicitly, this throws
            // instead.
            if (watchdog == null || !watchdog.timedOut) {
              int messageSeed = StringDecoder.seed();
              throw new IOException(StringDecoder.decode(messageSeed * 2 % messageSeed != 0 ? StringDecoder.decode("", 38)
                  : "", 1295));
            }
          }
          try {
            connect(false);
          } catch (Exception e) {
            int messageSeed = StringDecoder.seed();
            throw new IOException(StringDecoder.decode(messageSeed * 4 % messageSeed != 0 ? StringDecoder.decode("", 97)
                : "", 178), e);
          }
          if (!connected) {
            int messageSeed = StringDecoder.seed();
            throw new IOException(StringDecoder.decode(messageSeed * 2 % messageSeed != 0
                ? StringDecoder.decode("", 14)
                : "", 5));
          }
        }
        Preconditions.checkNotNull(connection);
        Preconditions.checkNotNull(service);
        try {
          // isLimitAdTrackingEnabled is called with true; a RemoteException from either call is
          // logged and turned into an IOException.
          info = new Info(this.service.getId(), this.service.isLimitAdTrackingEnabled(true));
        } catch (RemoteException e) {
          int tagSeed = StringDecoder.seed();
          String tag = StringDecoder.decode(tagSeed * 4 % tagSeed == 0 ? ""
              : StringTable.decode(75, ""), -35);
          int logSeed = StringDecoder.seed();
          Log.i(tag, StringDecoder.decode(logSeed * 3 % logSeed == 0 ? ""
              : StringDecoder.decode("", 55), 3), e);
          int messageSeed = StringDecoder.seed();
          throw new IOException(StringDecoder.decode(messageSeed * 5 % messageSeed != 0 ? StringTable.decode(123, "")
              : "", -38));
        }
      }
      // Called after leaving the instance monitor, so the idle timer restarts only after a read
      // succeeds.
      resetWatchdog();
      return info;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Counting down the latch makes the old watchdog's await return true, so it exits without
   * disconnecting; join waits for it to finish, and an interrupt during join is ignored. For
   * example, with timeoutMillis 30000, each successful getInfo restarts the 30-second window.
   */
  private final void resetWatchdog() {
    synchronized (lock) {
      TimeoutWatchdog watchdog = this.watchdog;
      if (watchdog != null) {
        watchdog.doneLatch.countDown();
        try {
          watchdog.join();
        } catch (InterruptedException unused) {
        }
      }
      long timeout = this.timeoutMillis;
      if (timeout > 0) {
        this.watchdog = new TimeoutWatchdog(this, timeout);
      }
    }
  }

  public static void setDebugMode(boolean debug) {
  }

  final boolean report(Info info, boolean flag, float rate, long elapsedMillis, String extra, Throwable error) {
    // Math.random returns values in [0.0, 1.0), so this branch runs only when it returns exactly
    // 0.0; the return value tells whether a report thread was started.
    if (!(Math.random() > 0.0)) {
      HashMap hashMap = new HashMap();
      int contextSeed = StringDecoder.seed();
      hashMap.put(StringDecoder.decode(contextSeed * 3 % contextSeed != 0 ? StringDecoder.decode("", 4) : "", 315), "");
      if (info != null) {
        String idType = true != info.isLimitAdTracking() ? "" : "";
        int idTypeSeed = StringDecoder.seed();
        hashMap.put(StringDecoder.decode(idTypeSeed * 5 % idTypeSeed == 0 ? "" : StringTable.decode(26, ""), 4), idType);
        String advertisingId = info.getAdvertisingId();
        if (advertisingId != null) {
          int lengthSeed = StringDecoder.seed();
          // Records only the length of the identifier, not its value.
          hashMap.put(StringDecoder.decode(lengthSeed * 4 % lengthSeed == 0 ? ""
              : StringTable.decode(1, ""), -50), Integer.toString(advertisingId.length()));
        }
      }
      if (error != null) {
        int errorSeed = StringDecoder.seed();
        // Only the class name of the error is sent, not its message.
        hashMap.put(StringDecoder.decode(errorSeed * 3 % errorSeed != 0 ? StringDecoder.decode("", 11) : "", -60),
            error.getClass().getName());
      }
      int opKeySeed = StringDecoder.seed();
      String opKey = StringDecoder.decode(opKeySeed * 5 % opKeySeed != 0 ? StringTable.decode(57, "") : "", 6);
      int opValueSeed = StringDecoder.seed();
      hashMap.put(opKey, StringDecoder.decode(opValueSeed * 4 % opValueSeed == 0 ? ""
          : StringTable.decode(27, ""), 5));
      int latencySeed = StringDecoder.seed();
      // elapsedMillis is -1 when getAdInfo reports a failure.
      hashMap.put(StringDecoder.decode(latencySeed * 4 % latencySeed != 0 ? StringTable.decode(74, "")
          : "", 120), Long.toString(elapsedMillis));
      // Sent on its own thread, so report does not wait for the network request.
      new ReportThread(this, hashMap).start();
      return true;
    }
    return false;
  }

  // Rethrows a checked exception without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

}
