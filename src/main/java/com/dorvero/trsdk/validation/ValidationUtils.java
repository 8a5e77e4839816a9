/*
 * Provides the package-private checks that the validators here combine: null, blank and empty
 * tests, exact length, list membership, five regular-expression matches and a three-part split.
 * The length, list, pattern and split checks return false for null instead of throwing; isBlank
 * and isEmpty return true for null. Each pattern and the split separator are built by StringTable
 * or StringDecoder on every call, not kept in fields.
 */
package com.dorvero.trsdk.validation;

import seedsource.StringTable;
import textfiller.StringDecoder;

/**
 * Shared internal helper methods for validators in this package.
 * The patterns are decoded at runtime.
 */
public final class ValidationUtils {

    static boolean isNull(Object value) {
        return value == null;
    }

    static boolean isBlank(String value) {
        // trim drops leading and trailing characters up to a space, so " " (length 1) is blank but
        // not empty.
        return value == null || value.trim().length() == 0;
    }

    static boolean hasLength(String str, int expected) {
        if (isNull(str)) {
            return false;
        }
        return str.length() == expected;
    }

    static boolean isOneOf(String value, String... allowed) {
        // A null or zero-length list matches nothing.
        if (isNull(value) || isNull(allowed) || allowed.length == 0) {
            return false;
        }
        for (String option : allowed) {
            // value is known non-null here, so a null option only fails the comparison.
            if (value.equals(option)) {
                return true;
            }
        }
        return false;
    }

    static boolean isEmpty(String value) {
        return value == null || value.length() == 0;
    }

    static boolean matchesPatternA(String value) {
        if (isNull(value)) {
            return false;
        }
        int seed = StringTable.seed();
        // String.matches must match the whole value, not just part of it.
        return value.matches(StringTable.decode(91,
                seed * 2 % seed != 0 ? StringDecoder.decode("", 23)
                : ""));
    }

    static boolean matchesPatternB(String value) {
        if (isNull(value)) {
            return false;
        }
        int seed = StringDecoder.seed();
        return value.matches(StringDecoder.decode(seed * 5 % seed != 0 ? StringTable.decode(88, "") : "", -48));
    }

    static boolean matchesPatternC(String value) {
        if (isNull(value)) {
            return false;
        }
        int seed = StringDecoder.seed();
        return value.matches(StringDecoder.decode(seed * 3 % seed == 0 ? ""
                : StringDecoder.decode("", 83), 103));
    }

    static boolean isThreePartList(String value) {
        if (isNull(value)) {
            return false;
        }
        int seed = StringDecoder.seed();
        // split drops trailing empty strings, so a value ending in separators can give fewer than
        // three parts.
        String[] parts = value.split(StringDecoder.decode(seed * 4 % seed == 0 ? "" : StringDecoder.decode("", 111),
                5));
        if (parts.length != 3) {
            return false;
        }
        for (String part : parts) {
            // Also rejects parts that are only whitespace, such as the empty first part from a
            // leading separator.
            if (isBlank(part)) {
                return false;
            }
        }
        return true;
    }

    static boolean matchesPatternD(String value) {
        if (isNull(value)) {
            return false;
        }
        int seed = StringDecoder.seed();
        return value.matches(StringDecoder.decode(seed * 3 % seed == 0 ? ""
                : StringDecoder.decode("", 84), 34));
    }

    static boolean matchesPatternE(String value) {
        if (isNull(value)) {
            return false;
        }
        int seed = StringTable.seed();
        return value.matches(StringTable.decode(3,
                seed * 2 % seed == 0 ? ""
                : StringTable.decode(3, "")));
    }
}
