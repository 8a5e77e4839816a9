/*
 * Accepts exactly "0" or "1"; null, blank and padded values such as " 1" fail.
 */
package com.dorvero.trsdk.validation;

/**
 * Validates that value is "0" or "1".
 */
public final class ZeroOneBitValidator {
    public static boolean isZeroOrOneBit(String value) {
        return !ValidationUtils.isBlank(value) &&
                ValidationUtils.isOneOf(value, "0", "1");
    }
}
