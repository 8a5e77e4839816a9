/*
 * Accepts exactly "0", "1" or "2"; null, blank and values like "2 " fail.
 */
package com.dorvero.trsdk.validation;

/**
 * Validates that value is "0", "1" or "2".
 */
public final class ZeroOneTwoValidator {
    public static boolean isZeroOneOrTwo(String value) {
        return !ValidationUtils.isBlank(value) &&
                ValidationUtils.isOneOf(value, "0", "1", "2");
    }
}
