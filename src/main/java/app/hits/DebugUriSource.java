/*
 * Supplies a single constant URI shared by every instance. The URI is built once in the static
 * initializer, and each instance also owns an info-level LogPrinter.
 */
package app.hits;

import android.net.Uri;
import android.util.LogPrinter;

import app.decoding.StringDecoder;
import app.strings.StringTable;

public final class DebugUriSource implements UriProvider {
   private static final Uri debugUri;
   private final LogPrinter logPrinter;

   static {
      Uri.Builder builder = new Uri.Builder();
      int seed = StringTable.nextSeed();
      builder.scheme(StringTable.decode(1881, seed * 3 % seed == 0 ? "" : StringTable.decode(32, "")));
      seed = StringTable.nextSeed();
      builder.authority(StringTable.decode(387, seed * 5 % seed == 0 ? "" : StringDecoder.decode("", 21)));
      debugUri = builder.build();
   }

   public DebugUriSource() {
      int seed = StringDecoder.nextSeed();
      String tag = StringDecoder.decode(seed * 4 % seed == 0 ? "" : StringTable.decode(84, ""), 5);
      // Priority 4 is android.util.Log.INFO, so anything printed through this printer is logged at
      // info level.
      this.logPrinter = new LogPrinter(4, tag);
   }

   @Override
   public final Uri getUri() {
      return debugUri;
   }
}
