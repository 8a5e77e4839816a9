/*
 * HitBuilder that presets one parameter when constructed. It makes the source and config methods
 * final, and each of them delegates unchanged to the base class.
 */
package app.hits;

import app.hits.sources.Config;
import app.hits.sources.MapSource;
import app.hits.sources.Source;
import app.strings.StringTable;

public class DefaultHitBuilder extends HitBuilder {
   public DefaultHitBuilder() {
      int seed = StringTable.nextSeed();
      String key = StringTable.decode(202, seed * 2 % seed == 0 ? "" : StringTable.decode(68, ""));
      seed = StringTable.nextSeed();
      // The preset goes into the plain params, so build lets config and source values overwrite it
      // on a key clash.
      this.set(key, StringTable.decode(32, seed * 5 % seed != 0 ? StringTable.decode(17, "") : ""));
   }

   @Override
   public final HitBuilder addIndexedSource(Source source, String name) {
      return super.addIndexedSource(source, name);
   }

   @Override
   public final HitBuilder addSource(Source source) {
      return super.addSource(source);
   }

   @Override
   public final HitBuilder addMapSource(MapSource source) {
      return super.addMapSource(source);
   }

   @Override
   public final HitBuilder setConfig(Config config) {
      return super.setConfig(config);
   }
}
