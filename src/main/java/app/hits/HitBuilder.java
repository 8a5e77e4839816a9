/*
 * Collects plain parameters and ordered groups of sources, and build flattens them into one map.
 * Layers are applied in a fixed order, with later keys overwriting earlier ones: plain params,
 * then config, then map sources, list sources and named indexed groups, each numbered from 1
 * through ParamKeys. A null source or name is reported through zzfc and ignored. Every mutator
 * returns the builder so calls can be chained.
 */
package app.hits;

import android.text.TextUtils;

import com.google.android.gms.internal.gtm.zzfc;

import app.decoding.StringDecoder;
import app.hits.sources.Config;
import app.hits.sources.MapSource;
import app.hits.sources.Source;
import app.strings.StringTable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class HitBuilder {
   Config config;
   private final Map params = new HashMap();
   /**
    * Maps a group name to the sources in that group. A null name is stored under the empty key, so
    * all unnamed sources share one group.
    */
   final Map indexedParams = new HashMap();
   final List mapSources = new ArrayList();
   final List listSources = new ArrayList();

   protected HitBuilder() {
   }

   public HitBuilder addIndexedSource(Source source, String name) {
      if (source == null) {
         int seed = StringTable.nextSeed();
         zzfc.zze(StringTable.decode(465, seed * 2 % seed == 0 ? "" : StringTable.decode(56, "")));
         return this;
      } else {
         String key;
         if (name == null) {
            key = "";
         } else {
            key = name;
         }

         // The list is created on first use, so repeated calls with the same name append to one
         // group in call order.
         if (!this.indexedParams.containsKey(key)) {
            this.indexedParams.put(key, new ArrayList());
         }

         ((List) this.indexedParams.get(key)).add(source);
         return this;
      }
   }

   public HitBuilder addSource(Source source) {
      if (source == null) {
         int seed = StringDecoder.nextSeed();
         zzfc.zze(StringDecoder.decode(seed * 4 % seed == 0 ? "" : StringTable.decode(41, ""), 4));
         return this;
      } else {
         this.listSources.add(source);
         return this;
      }
   }

   public HitBuilder addMapSource(MapSource source) {
      if (source == null) {
         int seed = StringTable.nextSeed();
         zzfc.zze(StringTable.decode(6, seed * 3 % seed != 0 ? StringDecoder.decode("", 69) : ""));
         return this;
      } else {
         this.mapSources.add(source);
         return this;
      }
   }

   public Map build() {
      // Starts from a copy, so build leaves the builder unchanged and can be called more than
      // once.
      Map result = new HashMap(this.params);
      Config currentConfig = this.config;
      if (currentConfig != null) {
         result.putAll(currentConfig.getParams());
      }

      // Numbering starts at 1 because appendIndex reports any index below 1 and returns an empty
      // key.
      int index = 1;
      for (MapSource source : (List<MapSource>) this.mapSources) {
         result.putAll(source.getParams(ParamKeys.dimensionKey(index)));
         index++;
      }

      index = 1;
      for (Source source : (List<Source>) this.listSources) {
         result.putAll(source.getParams(ParamKeys.metricKey(index)));
         index++;
      }

      int listIndex = 1;
      // HashMap does not specify iteration order, so which group receives which list index is not
      // fixed by insertion order.
      for (Map.Entry entry : (Set<Map.Entry>) this.indexedParams.entrySet()) {
         List sources = (List) entry.getValue();
         String prefix = ParamKeys.promotionKey(listIndex);
         int itemIndex = 1;
         for (Source source : (List<Source>) sources) {
            // Each key is the group prefix followed by a per-item key. For example, the second
            // source in the first group visited gets promotionKey(1) followed by eventKey(2).
            result.putAll(source.getParams(prefix.concat(ParamKeys.eventKey(itemIndex))));
            itemIndex++;
         }

         // Only named groups also record their name, under the group prefix plus a fixed suffix.
         // The unnamed group adds only its sources.
         if (!TextUtils.isEmpty((CharSequence) entry.getKey())) {
            String name = (String) entry.getKey();
            int seed = StringDecoder.nextSeed();
            result.put(prefix.concat(StringDecoder.decode(seed * 3 % seed == 0 ? "" : StringDecoder.decode("", 108), 1443)), name);
         }

         listIndex++;
      }

      return result;
   }

   public final HitBuilder set(String name, String value) {
      // A null name is reported and dropped. A null value is stored as it is.
      if (name != null) {
         this.params.put(name, value);
      } else {
         int seed = StringTable.nextSeed();
         zzfc.zze(StringTable.decode(-23, seed * 5 % seed == 0 ? "" : StringDecoder.decode("", 4)));
      }

      return this;
   }

   public final HitBuilder setAll(Map values) {
      if (values == null) {
         return this;
      } else {
         // The argument is copied before merging. A null map is ignored silently.
         this.params.putAll(new HashMap(values));
         return this;
      }
   }

   public HitBuilder setConfig(Config config) {
      this.config = config;
      return this;
   }
}
