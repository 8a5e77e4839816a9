package com.dorvero.trsdk.validation;

/**
 * Validates that a String matches the expected pattern and is exactly 8 characters long.
 */
public final class Length8CheckValidator {
    public static boolean isLength8Check(String value) {
        return !ValidationUtils.isBlank(value) &&
                ValidationUtils.matchesPatternA(value) &&
                ValidationUtils.hasLength(value, 8);
    }
}
