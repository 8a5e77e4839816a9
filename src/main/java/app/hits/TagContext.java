/*
 * Tracks per-tracker parameters and turns each send call into a submitted HitSendTask. Parameters
 * are merged in layers: the tracker's own params, then the hit's params, then pending params,
 * which fill only keys still missing. A hit without a hit type or tracking id is passed to the
 * monitor instead of being sent. For some hit types a numeric counter in the params is advanced
 * under the instance lock before submission. zzd runs the sender's setup and stores two optional
 * values as params.
 */
package app.hits;

import android.text.TextUtils;

import com.google.android.gms.internal.gtm.zzbu;
import com.google.android.gms.internal.gtm.zzbx;
import com.google.android.gms.internal.gtm.zzfb;
import com.google.android.gms.internal.gtm.zzfd;

import app.account.Checks;
import app.decoding.StringDecoder;
import app.strings.StringTable;
import app.util2.Clock;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public class TagContext extends zzbu {
   private boolean dryRun;
   private final Map hitParams = new HashMap();
   private final Map pendingParams = new HashMap();
   private final zzfb dispatcher;
   private final ThrottleState sender;

   TagContext(zzbx container, String trackingId, zzfb presetDispatcher) {
      super(container);
      int seed;
      if (trackingId != null) {
         seed = StringDecoder.nextSeed();
         this.hitParams.put(StringDecoder.decode(seed * 2 % seed != 0 ? StringDecoder.decode("", 62) : "", -8), trackingId);
      }

      seed = StringDecoder.nextSeed();
      this.hitParams.put(StringDecoder.decode(seed * 5 % seed != 0 ? StringDecoder.decode("", 31) : "", 60), "");
      // nextInt(Integer.MAX_VALUE) returns 0 to MAX_VALUE-1, so adding 1 gives 1 to
      // Integer.MAX_VALUE without overflowing.
      int randomValue = new Random().nextInt(Integer.MAX_VALUE) + 1;
      seed = StringDecoder.nextSeed();
      this.hitParams.put(StringDecoder.decode(seed * 3 % seed != 0 ? StringTable.decode(63, "") : "", 20), Integer.toString(randomValue));
      Clock clock = this.zzC();
      seed = StringDecoder.nextSeed();
      String name = StringDecoder.decode(seed * 4 % seed != 0 ? StringTable.decode(27, "") : "", 351);
      this.dispatcher = new zzfb(60, 2000L, name, clock);
      this.sender = new ThrottleState(this, container);
   }

   static zzfb getDispatcher(TagContext tracker) {
      return tracker.dispatcher;
   }

   private static String extractKey(Map.Entry entry) {
      String key = (String) entry.getKey();
      // startsWith("") is true for every string, so any key of two or more characters passes and
      // loses its first character. For example "ab" becomes "b", while a one-character key returns
      // null and is skipped.
      if (key.startsWith("") && key.length() >= 2) {
         return ((String) entry.getKey()).substring(1);
      }

      return null;
   }

   /**
    * A non-null target is required. A null source adds nothing. Entries copied later overwrite
    * earlier ones with the same stripped key.
    */
   private static void copyParams(Map source, Map target) {
      Checks.checkNotNull(target);
      if (source == null) {
         return;
      }

      for (Map.Entry entry : (Set<Map.Entry>) source.entrySet()) {
         String key = extractKey(entry);
         if (key != null) {
            target.put(key, (String) entry.getValue());
         }
      }

   }

   static ThrottleState getSender(TagContext tracker) {
      return tracker.sender;
   }

   public void setDryRun(boolean dryRun) {
      this.dryRun = dryRun;
   }

   public void send(Map hit) {
      // The time is taken before any early return or queuing, so the task carries the moment send
      // was called.
      long currentTimeMillis = this.zzC().currentTimeMillis();
      // While the shared Analytics reports it is running, the hit is dropped with a message and
      // nothing is queued.
      if (this.zzp().isRunning()) {
         int seed = StringTable.nextSeed();
         this.zzE(StringTable.decode(37, seed * 3 % seed == 0 ? "" : StringDecoder.decode("", 93)));
         return;
      }

      boolean globalDryRun = this.zzp().isDryRun();
      Map params = new HashMap();
      copyParams(this.hitParams, params);
      // The hit is copied after the tracker's params, so on a key clash the hit's value wins.
      copyParams(hit, params);
      int seed = StringTable.nextSeed();
      String flagValue = (String) this.hitParams.get(StringTable.decode(605, seed * 4 % seed == 0 ? "" : StringDecoder.decode("", 2)));
      // If the counter would reach Integer.MAX_VALUE, it falls back to this value.
      int fallbackCounter = 1;
      boolean flag;
      // A missing value, or a match with the first or second constant, yields true. A match with
      // the third or fourth constant yields false. Any other value yields true.
      if (flagValue != null) {
         seed = StringTable.nextSeed();
         if (!flagValue.equalsIgnoreCase(StringTable.decode(2021, seed * 5 % seed == 0 ? "" : StringTable.decode(8, "")))) {
            seed = StringTable.nextSeed();
            if (!flagValue.equalsIgnoreCase(StringTable.decode(3245, seed * 3 % seed == 0 ? "" : StringTable.decode(5, ""))) && !flagValue.equalsIgnoreCase("")) {
               seed = StringTable.nextSeed();
               if (!flagValue.equalsIgnoreCase(StringTable.decode(6, seed * 4 % seed == 0 ? "" : StringTable.decode(104, "")))) {
                  seed = StringTable.nextSeed();
                  if (!flagValue.equalsIgnoreCase(StringTable.decode(3, seed * 4 % seed == 0 ? "" : StringDecoder.decode("", 3)))
                        && !flagValue.equalsIgnoreCase("")) {
                     flag = true;
                  } else {
                     flag = false;
                  }
               } else {
                  flag = false;
               }
            } else {
               flag = true;
            }
         } else {
            flag = true;
         }
      } else {
         flag = true;
      }

      Map pending = this.pendingParams;
      Checks.checkNotNull(params);
      for (Map.Entry entry : (Set<Map.Entry>) pending.entrySet()) {
         String key = extractKey(entry);
         // Pending entries only fill keys the hit and tracker did not set. The map is cleared
         // afterwards, so each pending value applies to one send at most.
         if (key != null && !params.containsKey(key)) {
            params.put(key, (String) entry.getValue());
         }
      }

      this.pendingParams.clear();
      String hitType = (String) params.get("");
      if (TextUtils.isEmpty(hitType)) {
         zzfd monitor = this.zzz();
         seed = StringTable.nextSeed();
         monitor.zzc(params, StringTable.decode(2021, seed * 2 % seed == 0 ? "" : StringDecoder.decode("", 107)));
         return;
      }

      seed = StringTable.nextSeed();
      String trackingId = (String) params.get(StringTable.decode(649, seed * 2 % seed != 0 ? StringTable.decode(102, "") : ""));
      if (!TextUtils.isEmpty(trackingId)) {
         // The tracker's dry-run value is read once before the lock. The task receives this
         // snapshot even if setDryRun changes later.
         boolean localDryRun = this.dryRun;
         synchronized (this) {
            seed = StringTable.nextSeed();
            incrementCounter: {
               if (!StringTable.decode(6, seed * 4 % seed != 0 ? StringDecoder.decode("", 53) : "").equalsIgnoreCase(hitType)) {
                  seed = StringTable.nextSeed();
                  if (!StringTable.decode(-36, seed * 3 % seed == 0 ? "" : StringTable.decode(57, "")).equalsIgnoreCase(hitType)) {
                     seed = StringTable.nextSeed();
                     if (!StringTable.decode(795, seed * 5 % seed != 0 ? StringTable.decode(73, "") : "").equalsIgnoreCase(hitType) && !TextUtils.isEmpty(hitType)) {
                        break incrementCounter;
                     }
                  }
               }

               seed = StringTable.nextSeed();
               String counter = (String) this.hitParams.get(StringTable.decode(-34, seed * 5 % seed != 0 ? StringDecoder.decode("", 88) : ""));
               // The stored counter must be present and parse as an int; otherwise this throws.
               // For example, 41 becomes 42, and 2147483646 gives a next value equal to
               // Integer.MAX_VALUE, so the counter is reset to 1.
               Checks.checkNotNull(counter);
               int next = Integer.parseInt(counter) + 1;
               int updated = next < Integer.MAX_VALUE ? next : fallbackCounter;
               seed = StringTable.nextSeed();
               this.hitParams.put(StringTable.decode(80, seed * 4 % seed != 0 ? StringDecoder.decode("", 4) : ""), Integer.toString(updated));
            }
         }

         // The task is submitted after the lock is released. It carries the merged params plus
         // both dry-run flags and the flag computed above.
         this.zzq().submit(new HitSendTask(this, params, localDryRun, hitType, currentTimeMillis, globalDryRun, flag, trackingId));
         return;
      }

      zzfd monitor = this.zzz();
      seed = StringTable.nextSeed();
      monitor.zzc(params, StringTable.decode(2457, seed * 3 % seed == 0 ? "" : StringDecoder.decode("", 12)));
   }

   public void setParam(String name, String value) {
      int seed = StringTable.nextSeed();
      Checks.checkNotNullWithMessage(name, StringTable.decode(3, seed * 3 % seed == 0 ? "" : StringTable.decode(66, "")));
      // A null name fails the check above. An empty name is ignored without any message.
      if (!TextUtils.isEmpty(name)) {
         this.hitParams.put(name, value);
      }

   }

   @Override
   protected final void zzd() {
      // The sender's setup runs first, then each of the two values from zzB is stored as a param
      // only when it is non-null.
      this.sender.zzW();
      String first = this.zzB().zza();
      int seed;
      if (first != null) {
         seed = StringTable.nextSeed();
         this.setParam(StringTable.decode(585, seed * 2 % seed == 0 ? "" : StringTable.decode(32, "")), first);
      }

      String second = this.zzB().zzb();
      if (second != null) {
         seed = StringTable.nextSeed();
         this.setParam(StringTable.decode(76, seed * 5 % seed != 0 ? StringTable.decode(48, "") : ""), second);
      }

   }
}
