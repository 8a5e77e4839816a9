/*
 * Builds the request bundle sent to the review service. It copies one int from a shared map under
 * a decoded key, then adds up to two more ints only when their decoded keys are present in that
 * map. Each getErrorCodes call first stores 11004 under a decoded key and then returns the map
 * itself. The static block sets up a two-key HashSet, the empty HashMap and a logger before either
 * method can run.
 */
package app.review;

import android.os.Bundle;

import app.ipc.PrefixedLogger;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public abstract class ReviewResultBundles {
    private static final Set knownKeys;
    private static final Map errorCodes;
    private static final PrefixedLogger logger;

    static {
        int seed;
        knownKeys = new HashSet(Arrays.asList(SeedSource.StringTable.decode(6, ((seed = SeedSource.StringTable.seed()) * 5) % seed != 0 ? SeedSource.StringTable.decode(45, "") : ""), SeedSource.StringTable.decode(2013, ((seed = SeedSource.StringTable.seed()) * 5) % seed != 0 ? TextFiller.StringDecoder.decode("", 75) : "")));
        errorCodes = new HashMap();
        logger = new PrefixedLogger(SeedSource.StringTable.decode(3465, ((seed = SeedSource.StringTable.seed()) * 2) % seed != 0 ? TextFiller.StringDecoder.decode("", 61) : ""));
    }

    public static Bundle buildResultBundle() {
        Bundle bundle = new Bundle();
        Map map = ReviewResultBundles.getErrorCodes();
        int seed;
        // The first value has no containsKey guard. If its key is absent, map.get returns null,
        // and unboxing that null for putInt throws NullPointerException. This key must therefore
        // already be in the map.
        bundle.putInt(TextFiller.StringDecoder.decode(((seed = TextFiller.StringDecoder.seed()) * 5) % seed != 0 ? TextFiller.StringDecoder.decode("", 76) : "", 63), (Integer) map.get(TextFiller.StringDecoder.decode(((seed = TextFiller.StringDecoder.seed()) * 2) % seed != 0 ? TextFiller.StringDecoder.decode("", 26) : "", 14)));
        // Optional entries: each is copied only when its key is present, which avoids the null
        // unboxing that the first put risks.
        if (map.containsKey(TextFiller.StringDecoder.decode(((seed = TextFiller.StringDecoder.seed()) * 3) % seed != 0 ? TextFiller.StringDecoder.decode("", 22) : "", 4))) {
            bundle.putInt(TextFiller.StringDecoder.decode(((seed = TextFiller.StringDecoder.seed()) * 5) % seed != 0 ? SeedSource.StringTable.decode(30, "") : "", 6), (Integer) map.get(TextFiller.StringDecoder.decode(((seed = TextFiller.StringDecoder.seed()) * 3) % seed != 0 ? SeedSource.StringTable.decode(39, "") : "", 5)));
        }
        if (map.containsKey(TextFiller.StringDecoder.decode(((seed = TextFiller.StringDecoder.seed()) * 5) % seed != 0 ? TextFiller.StringDecoder.decode("", 110) : "", 4))) {
            bundle.putInt(TextFiller.StringDecoder.decode(((seed = TextFiller.StringDecoder.seed()) * 5) % seed != 0 ? TextFiller.StringDecoder.decode("", 53) : "", 4), (Integer) map.get(TextFiller.StringDecoder.decode(((seed = TextFiller.StringDecoder.seed()) * 3) % seed != 0 ? SeedSource.StringTable.decode(97, "") : "", 4)));
        }
        return bundle;
    }

    /**
     * Returns the shared HashMap itself, so callers read and can change the one instance.
     * Synchronization covers only this put, not what callers do with the map afterwards. Repeated
     * calls just overwrite the same key with 11004.
     */
    public static synchronized Map getErrorCodes() {
        Map map;
        map = errorCodes;
        int seed;
        map.put(SeedSource.StringTable.decode(55, ((seed = SeedSource.StringTable.seed()) * 3) % seed != 0 ? SeedSource.StringTable.decode(77, "") : ""), 11004);
        return map;
    }
}
