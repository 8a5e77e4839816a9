/*
 * Answers device-type questions by asking the PackageManager whether a system feature is present,
 * guarded by an ApiLevels test where one exists. Each of four checks keeps its answer in its own
 * static Boolean, where null means not yet looked up, so later calls return the stored value
 * without querying again. isSpecialDevice combines two of these checks with further ApiLevels
 * tests. isProductionBuild compares Build.TYPE with a decoded string on every call.
 */
package app.util2;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import app.codec.BuildInfo;
import app.strings.StringTable;
import app.text.StringDecoder;

/**
 * Device type checks based on system features, cached after the first lookup.
 */
public abstract class NetworkChecker {

    /**
     * Backing caches, in order, for isWatch, isTelevision, isHeadsetOnly and isAutomotive.
     */
    private static Boolean cachedEmulatorFeature;
    private static Boolean cachedWatchFeature;
    private static Boolean cachedAutomotiveFeature;
    private static Boolean cachedTelevisionFeature;

    public static boolean isWatch(Context context) {
        // The package manager is fetched before the cache test, so the context must be usable on
        // every call, not just the first.
        PackageManager packageManager = context.getPackageManager();
        if (cachedEmulatorFeature == null) {
            boolean isTv = false;
            // When ApiLevels rejects the check, false is cached and the feature is never queried
            // afterwards.
            if (ApiLevels.supportsWatchCheck()) {
                int seed = StringDecoder.seed();
                isTv = packageManager.hasSystemFeature(StringDecoder.decode(seed * 3 % seed != 0
                        ? StringTable.decode(98, "") : "", 127));
            }
            cachedEmulatorFeature = isTv;
        }
        return cachedEmulatorFeature;
    }

    public static boolean isProductionBuild() {
        int version = BuildInfo.version;
        int seed = StringDecoder.seed();
        return StringDecoder.decode(seed * 5 % seed == 0 ? "" : StringTable.decode(58, ""), 3).equals(Build.TYPE);
    }

    public static boolean isTelevision(Context context) {
        PackageManager packageManager = context.getPackageManager();
        if (cachedWatchFeature == null) {
            boolean isTv = false;
            if (ApiLevels.supportsTelevisionCheck()) {
                int seed = StringDecoder.seed();
                isTv = packageManager.hasSystemFeature(StringDecoder.decode(seed * 2 % seed != 0
                        ? StringTable.decode(101, "") : "", 6));
            }
            cachedWatchFeature = isTv;
        }
        return cachedWatchFeature;
    }

    public static boolean isHeadsetOnly(Context context) {
        if (cachedAutomotiveFeature == null) {
            PackageManager packageManager = context.getPackageManager();
            int seed = StringDecoder.seed();
            // Two features are tried in turn. The second is queried only when the first is absent,
            // and either one yields true.
            boolean hasFeature = packageManager.hasSystemFeature(StringDecoder.decode(seed * 3 % seed == 0
                    ? "" : StringDecoder.decode("", 65), 5));
            if (!hasFeature) {
                int seed1 = StringDecoder.seed();
                hasFeature = packageManager.hasSystemFeature(StringDecoder.decode(seed1 * 5 % seed1 == 0 ? ""
                        : StringTable.decode(27, ""), 10));
            }
            cachedAutomotiveFeature = hasFeature;
        }
        return cachedAutomotiveFeature;
    }

    public static boolean isAutomotive(Context context) {
        if (cachedTelevisionFeature == null) {
            boolean isAutomotive = false;
            if (ApiLevels.supportsAutomotiveCheck()) {
                PackageManager packageManager = context.getPackageManager();
                int seed = StringTable.seed();
                isAutomotive = packageManager.hasSystemFeature(StringTable.decode(218,
                        seed * 2 % seed == 0 ? "" : StringDecoder.decode("", 23)));
            }
            cachedTelevisionFeature = isAutomotive;
        }
        return cachedTelevisionFeature;
    }

    public static boolean isSpecialDevice(Context context) {
        // Evaluation short-circuits: if the first clause is true, isAutomotive is not called and
        // its cache stays unset. For example, a device with the television feature where
        // isPastTelevisionRange is false returns true at once.
        return (isTelevision(context) && !ApiLevels.isPastTelevisionRange()) ||
                (isAutomotive(context) && (!ApiLevels.supportsWatchCheck() || ApiLevels.isLatestLevel()));
    }
    
}
