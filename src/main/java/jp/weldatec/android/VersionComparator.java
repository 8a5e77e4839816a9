/*
 * Compares a version string from the caller with a version string built into the class, part by
 * part. Both strings are split on a separator, and only as many parts as the shorter list holds
 * are compared. The first unequal part decides the result. The result is positive when the given
 * version ranks higher, negative when it ranks lower, and zero when every compared part matches.
 */
package jp.weldatec.android;

import keyseed.KeySeed;

import textseed.TextSeed;

public class VersionComparator {
    public static int compareVersion(String otherVersion) {
        if (DebugLog.enabled) {
            int tagSeed = KeySeed.seed();
            String tag = StringDecoder.toString(605, KeySeed.decode(4, tagSeed * 4 % tagSeed != 0 ? KeySeed.decode(80, "") : ""));
            int prefixSeed = KeySeed.seed();
            String prefix = StringDecoder.toString(115, KeySeed.decode(8, prefixSeed * 5 % prefixSeed == 0 ? "" : KeySeed.decode(53, "")));
            int middleSeed = KeySeed.seed();
            String middle = StringDecoder.toString(17, KeySeed.decode(6, middleSeed * 5 % middleSeed != 0 ? TextSeed.decode("", 98) : ""));
            int suffixSeed = KeySeed.seed();
            String suffix = StringTable.substring(KeySeed.decode(783, suffixSeed * 5 % suffixSeed == 0 ? "" : KeySeed.decode(40, "")), 48);
            DebugLog.debug(tag, prefix + otherVersion + middle + suffix);
        }
        int separatorSeed = KeySeed.seed();
        // A limit of -1 keeps trailing empty parts. A null otherVersion throws
        // NullPointerException at this split.
        String[] otherVers = otherVersion.split(StringTable.substring(KeySeed.decode(3, separatorSeed * 5 % separatorSeed != 0 ? KeySeed.decode(124, "") : ""), 53), -1);
        // decoded value is not used
        int spareSeed = KeySeed.seed();
        StringTable.substring(KeySeed.decode(6, spareSeed * 3 % spareSeed == 0 ? "" : TextSeed.decode("", 76)), -67);
        int versionSeed = KeySeed.seed();
        String mainVersion = StringDecoder.toString(1813, KeySeed.decode(1083, versionSeed * 2 % versionSeed != 0 ? TextSeed.decode("", 80) : ""));
        int mainSeparatorSeed = KeySeed.seed();
        String[] mainVers = mainVersion.split(StringDecoder.toString(1125, KeySeed.decode(-18, mainSeparatorSeed * 4 % mainSeparatorSeed != 0 ? TextSeed.decode("", 37) : "")), -1);
        int length = mainVers.length;
        // Parts beyond the shorter list are ignored, so when one list is a prefix of the other,
        // the result is 0.
        if (length > otherVers.length) length = otherVers.length;
        int compareResult = 0;
        for (int verIndex = 0; verIndex < length; verIndex++) {
            // a part with more digits is the larger number
            compareResult = otherVers[verIndex].length() != mainVers[verIndex].length()
                    ? otherVers[verIndex].length() - mainVers[verIndex].length()
                    : otherVers[verIndex].compareTo(mainVers[verIndex]);
            // Example: parts 10 and 9 differ in length, giving 2 - 1 = 1. Parts 3 and 7 have equal
            // length, so compareTo gives -4. The returned value is this raw difference, not just
            // -1, 0 or 1, and a leading zero counts as a digit, so 01 ranks above 9.
            if (compareResult != 0)
                break;
        }
        if (DebugLog.enabled) {
            int tagSeed = KeySeed.seed();
            String tag = StringDecoder.toString(19, KeySeed.decode(165, tagSeed * 3 % tagSeed == 0 ? "" : KeySeed.decode(56, "")));
            int textSeed = KeySeed.seed();
            DebugLog.info(tag, StringTable.substring(KeySeed.decode(97, textSeed * 2 % textSeed == 0 ? "" : TextSeed.decode("", 103)), 4) + compareResult);
        }
        return compareResult;
    }
}
