package com.dorvero.trsdk.validation;

/**
 * Validates that a String matches the expected pattern and is exactly 4 characters long.
 */
public final class Length4Validator {
    public static boolean isLength4(String value) {
        return !ValidationUtils.isBlank(value) &&
                ValidationUtils.matchesPatternB(value) &&
                ValidationUtils.hasLength(value, 4);
    }
}
