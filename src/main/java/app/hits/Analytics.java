/*
 * Holds shared hit-sending state: a dry-run switch, a running flag that trackers check before
 * sending, and a one-time initialization log. newTracker builds a TagContext on the shared
 * container and runs its setup before returning it. initialize reads the container's settings and
 * may copy their dry-run value in. dispatchPending runs the statically queued runnables once under
 * the class lock and then drops the queue.
 */
package app.hits;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.internal.gtm.zzbx;
import com.google.android.gms.internal.gtm.zzev;
import com.google.android.gms.internal.gtm.zzew;
import com.google.android.gms.internal.gtm.zzfc;
import com.google.android.gms.internal.gtm.zzfv;

import app.decoding.StringDecoder;
import app.strings.StringTable;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class Analytics extends SessionState {
   /**
    * Guarded by the Analytics class lock. It is set to null after the first dispatchPending, so
    * later calls find nothing to run.
    */
   private static List pendingRunnables = new ArrayList();
   private boolean initialized;
   private boolean dryRun;
   /**
    * volatile so that TagContext.send, which may run on other threads, reads the current value
    * without taking a lock.
    */
   private volatile boolean running;
   private boolean loggedInit;
   private final Set dispatchedHits = new HashSet();

   public Analytics(zzbx container) {
      super(container);
   }

   /**
    * Returns the instance the container holds for this context instead of constructing a new one.
    */
   public static Analytics getInstance(Context context) {
      return zzbx.zzg(context).zzc();
   }

   public static void dispatchPending() {
      synchronized (Analytics.class) {
         List runnables = pendingRunnables;
         if (runnables != null) {
            for (Runnable runnable : (List<Runnable>) runnables) {
               runnable.run();
            }

            // Runnables run in insertion order while the class lock is held. Nulling the list
            // afterwards makes dispatch happen only once.
            pendingRunnables = null;
         }
      }
   }

   public boolean isRunning() {
      return this.running;
   }

   public boolean isDryRun() {
      return this.dryRun;
   }

   public TagContext newTracker(String trackingId) {
      synchronized (this) {
         TagContext tracker = new TagContext(this.getContainer(), trackingId, null);
         // The tracker's setup finishes inside this instance's lock before any caller can use the
         // tracker.
         tracker.zzW();
         return tracker;
      }
   }

   public void setDryRun(boolean dryRun) {
      this.dryRun = dryRun;
   }

   public void logInitialization(Logger2 logger) {
      zzfc.zzc(logger);
      // loggedInit limits the informational message to one emission per instance. The logger is
      // still passed to zzfc on every call.
      if (!this.loggedInit) {
         zzev flag = zzew.zzc;
         String tag = (String) flag.zzb();
         String value = (String) flag.zzb();
         StringBuilder builder = new StringBuilder();
         int seed = StringDecoder.nextSeed();
         StringBuilder message = builder.append(StringDecoder.decode(seed * 3 % seed != 0 ? StringTable.decode(124, "") : "", 164)).append(value);
         seed = StringDecoder.nextSeed();
         Log.i(tag, message.append(StringDecoder.decode(seed * 5 % seed == 0 ? "" : StringDecoder.decode("", 78), 3481)).toString());
         this.loggedInit = true;
      }

   }

   public final void initialize() {
      zzfv settings = this.getContainer().zzq();
      settings.zzf();
      // The dry-run flag is overwritten only when the settings report a value. Otherwise the flag
      // keeps whatever setDryRun last stored.
      if (settings.zze()) {
         this.setDryRun(settings.zzc());
      }

      settings.zzf();
      this.initialized = true;
   }

   public final boolean isInitialized() {
      if (this.initialized) {
         return true;
      } else {
         return false;
      }
   }
}
