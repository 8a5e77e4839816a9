/*
 * Answers whether a component is enabled for the given context, caching the first answer in a
 * static field.
 */
package app.hits;

import android.content.BroadcastReceiver;
import android.content.Context;

import com.google.android.gms.internal.gtm.zzfu;

import app.account.Checks;
import app.decoding.StringDecoder;

public abstract class ServiceEnabledReceiver extends BroadcastReceiver {
   /**
    * Stays null until the first lookup. After that it holds the answer for the rest of the
    * process.
    */
   static Boolean cachedEnabled;

   public static boolean isServiceEnabled(Context context) {
      Checks.checkNotNull(context);
      Boolean cached = cachedEnabled;
      if (cached != null) {
         return cached;
      } else {
         // There is no locking, so threads calling at the same time before the cache is filled may
         // each do the lookup. They store the same kind of result. True is passed as the default
         // value.
         int seed = StringDecoder.nextSeed();
         boolean enabled = zzfu.zzi(context, StringDecoder.decode(seed * 3 % seed == 0 ? "" : StringDecoder.decode("", 82), 173), true);
         cachedEnabled = enabled;
         return enabled;
      }
   }
}
