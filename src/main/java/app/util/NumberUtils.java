/*
 * Small string helpers that mostly tolerate null input: trimmed comparison, newline replacement,
 * cutting text at a system property value, two regex checks, left padding, digit checks and
 * first-line extraction. Each method works on its own and keeps no state.
 */
package app.util;

import android.text.TextUtils;

import java.util.Arrays;
import java.util.regex.Pattern;

public abstract class NumberUtils {

    public static boolean equalsTrimmed(String str1, String str2) {
        // Returns false when either side is empty or null, even when both are, so
        // equalsTrimmed("", "") is false. Otherwise " a " and "a" match.
        return (TextUtils.isEmpty(str1) || TextUtils.isEmpty(str2)) ? false : str1.trim().equals(str2.trim());
    }

    public static String normalizeNewlines(String text) {
        int seed;
        int seed1;
        // A null text is returned unchanged. The replace runs only when the search string is
        // present, and otherwise the same instance comes back.
        return (text == null || !text.contains(TextFiller.StringDecoder.decode((seed = TextFiller.StringDecoder.seed()) * 2 % seed == 0 ? "" : SeedSource.StringTable.decode(84, ""), 98))) ? text : text.replace(TextFiller.StringDecoder.decode((seed1 = TextFiller.StringDecoder.seed()) * 5 % seed1 != 0 ? SeedSource.StringTable.decode(67, "") : "", 493), "\n");
    }

    public static String truncateAtProperty(String text) {
        int seed = SeedSource.StringTable.seed();
        // text must not be null and the property must be set, because indexOf throws a
        // NullPointerException for a null argument.
        String property = System.getProperty(SeedSource.StringTable.decode(3, seed * 4 % seed != 0 ? SeedSource.StringTable.decode(23, "") : ""));
        if (text.indexOf(property) == -1) return text;
        // Keeps everything before the first occurrence, e.g. "ab|cd" with "|" gives "ab". The
        // search is run twice, once in the check and once here.
        return new StringBuilder().append(text.substring(0, text.indexOf(property))).append("").toString();
    }

    public static boolean matchesPatternOne(String str) {
        if (TextUtils.isEmpty(str)) return false;
        int seed = SeedSource.StringTable.seed();
        SeedSource.StringTable.decode(1155, seed * 3 % seed == 0 ? "" : TextFiller.StringDecoder.decode("", 119));
        int seed1 = SeedSource.StringTable.seed();
        // find() accepts a match anywhere in the string, not only a match of the whole string.
        return Pattern.compile(SeedSource.StringTable.decode(-24, seed1 * 4 % seed1 != 0 ? TextFiller.StringDecoder.decode("", 18) : "")).matcher(str).find();
    }

    public static boolean matchesPatternTwo(String str) {
        if (TextUtils.isEmpty(str)) return false;
        int seed = SeedSource.StringTable.seed();
        SeedSource.StringTable.decode(-8, seed * 2 % seed == 0 ? "" : TextFiller.StringDecoder.decode("", 31));
        int seed1 = SeedSource.StringTable.seed();
        // Like matchesPatternOne, this compiles the pattern on every call and returns false for
        // null or empty input before compiling.
        return Pattern.compile(SeedSource.StringTable.decode(667, seed1 * 3 % seed1 != 0 ? SeedSource.StringTable.decode(4, "") : "")).matcher(str).find();
    }

    public static String padLeft(String text, int diff, char padChar) {
        // Text longer than diff is returned as it is. Otherwise it is padded up to diff
        // characters, e.g. padLeft("7", 3, '0') gives "007", and text of exactly length diff gets
        // no padding.
        if (text == null || text.length() > diff) return text;
        char[] padding = new char[diff - text.length()];
        Arrays.fill(padding, padChar);
        return new String(padding).concat(text);
    }

    public static boolean isNumber(String str) {
        // Allows one leading minus sign and needs at least one ASCII digit, so "-12" passes while
        // "+1" and "-" do not.
        return !TextUtils.isEmpty(str) && str.matches("-?[0-9]+");
    }

    public static boolean isNumeric(String str) {
        // Unlike isNumber, this rejects a minus sign. isDigitsOnly tests Character.isDigit, which
        // also accepts non-ASCII digits.
        return !TextUtils.isEmpty(str) && TextUtils.isDigitsOnly(str);
    }

    public static String firstLine(String text) {
        if (text == null) return null;
        int index = text.indexOf('\n');
        // Cuts at the first \n only, so a \r just before it stays in the result.
        return index == -1 ? text : text.substring(0, index);
    }
}
