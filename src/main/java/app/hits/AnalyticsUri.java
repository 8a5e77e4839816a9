/*
 * Provides a fixed URI built from a constant scheme and authority plus a caller-supplied non-empty
 * path, and exposes it through UriProvider. The URI is computed once in the constructor.
 */
package app.hits;

import android.net.Uri;

import com.google.android.gms.internal.gtm.zzbt;
import com.google.android.gms.internal.gtm.zzbx;

import app.account.Checks;
import app.decoding.StringDecoder;
import app.strings.StringTable;

public final class AnalyticsUri extends zzbt implements UriProvider {
   private final zzbx container;
   private final String path;
   private final Uri uri;

   public AnalyticsUri(zzbx container, String path) {
      super(container);
      Checks.checkStringNotEmpty(path);
      this.container = container;
      this.path = path;
      this.uri = buildUri(path);
   }

   /**
    * Static so that SessionState.replaceHit can compute the same URI for comparison without
    * creating a component. An empty path is rejected by Checks before building.
    */
   static Uri buildUri(String path) {
      Checks.checkStringNotEmpty(path);
      Uri.Builder builder = new Uri.Builder();
      int seed = StringTable.nextSeed();
      builder.scheme(StringTable.decode(207, seed * 4 % seed == 0 ? "" : StringTable.decode(99, "")));
      seed = StringTable.nextSeed();
      builder.authority(StringTable.decode(-20, seed * 2 % seed == 0 ? "" : StringDecoder.decode("", 116)));
      builder.path(path);
      return builder.build();
   }

   @Override
   public final Uri getUri() {
      return this.uri;
   }
}
