/*
 * Tests whether a string is null or contains only characters that String.trim strips.
 */
package app.util2;

import java.util.regex.Pattern;

import app.strings.StringTable;

public abstract class StringUtils {

    private static final Pattern blankPattern;

    static {
        int seed = StringTable.seed();
        blankPattern = Pattern.compile(StringTable.decode(185,
                seed * 5 % seed == 0 ? "" : StringTable.decode(10, "")));
    }

    public static boolean isBlank(String content) {
        // A string of only tabs and spaces counts as blank, since trim drops every char up to
        // U+0020.
        return content == null || content.trim().isEmpty();
    }

}
