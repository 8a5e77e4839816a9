/*
 * Maps the text flags "0" and "1" to booleans. parseFlag gives true for "0" and false for "1", and
 * each public method returns or negates that result.
 */
package com.dorvero.trsdk.transport.convert;

public final class FlagConverter {

    public static boolean isEnabled(String value) {
        return !parseFlag(value);
    }

    public static boolean isDisabled(String value) {
        return !parseFlag(value);
    }

    public static boolean isFlagOn(String value) {
        return parseFlag(value);
    }

    private static boolean parseFlag(String value) {
        if ("0".equals(value)) {
            return true;
        } else if ("1".equals(value)) {
            return false;
        } else {
            // Any other value, null included, throws IllegalArgumentException, so callers must
            // check the value first or let the exception propagate.
            throw new IllegalArgumentException();
        }
    }

}
