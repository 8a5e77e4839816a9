package com.dorvero.trsdk.validation;

/**
 * Validates that a String matches the expected pattern and is exactly 5 characters long.
 */
public final class Length5Validator {
    public static boolean isLength5(String value) {
        return !ValidationUtils.isBlank(value) &&
                ValidationUtils.matchesPatternB(value) &&
                ValidationUtils.hasLength(value, 5);
    }
}
