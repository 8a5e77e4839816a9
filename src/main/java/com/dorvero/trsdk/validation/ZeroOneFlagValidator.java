/*
 * Accepts only "0" or "1" by exact equals, so "01" or "1 " fail.
 */
package com.dorvero.trsdk.validation;

/**
 * Validates that value is "0" or "1".
 */
public final class ZeroOneFlagValidator {
    public static boolean isZeroOrOne(String value) {
        return !ValidationUtils.isBlank(value) &&
                ValidationUtils.isOneOf(value, "0", "1");
    }
}
