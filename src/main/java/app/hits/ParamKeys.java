/*
 * Builds numbered parameter keys by appending a 1-based index to a fixed prefix for each key kind.
 * HitBuilder uses them to number dimension, metric, promotion and event entries.
 */
package app.hits;

import com.google.android.gms.internal.gtm.zzfc;

import app.decoding.StringDecoder;
import app.strings.StringTable;

public abstract class ParamKeys {
   public static String impressionKey(int index) {
      int seed = StringTable.nextSeed();
      return appendIndex(StringTable.decode(3127, seed * 3 % seed == 0 ? "" : StringTable.decode(102, "")), index);
   }

   public static String productKey(int index) {
      int seed = StringTable.nextSeed();
      return appendIndex(StringTable.decode(6, seed * 4 % seed != 0 ? StringTable.decode(3, "") : ""), index);
   }

   public static String promotionKey(int index) {
      int seed = StringDecoder.nextSeed();
      return appendIndex(StringDecoder.decode(seed * 2 % seed == 0 ? "" : StringTable.decode(55, ""), 527), index);
   }

   public static String eventKey(int index) {
      int seed = StringDecoder.nextSeed();
      return appendIndex(StringDecoder.decode(seed * 4 % seed == 0 ? "" : StringTable.decode(57, ""), 61), index);
   }

   public static String metricKey(int index) {
      int seed = StringTable.nextSeed();
      return appendIndex(StringTable.decode(-45, seed * 4 % seed == 0 ? "" : StringDecoder.decode("", 112)), index);
   }

   public static String dimensionKey(int index) {
      int seed = StringDecoder.nextSeed();
      return appendIndex(StringDecoder.decode(seed * 2 % seed != 0 ? StringTable.decode(53, "") : "", 399), index);
   }

   /**
    * With prefix P and index 3 the result is P3. An index of zero or below is reported through
    * zzfc along with the prefix, and an empty string is returned instead of a key.
    */
   private static String appendIndex(String prefix, int index) {
      if (index <= 0) {
         int seed = StringTable.nextSeed();
         zzfc.zzb(StringTable.decode(5, seed * 5 % seed == 0 ? "" : StringTable.decode(98, "")), prefix);
         return "";
      } else {
         return prefix + index;
      }
   }
}
