package com.dorvero.trsdk.validation;

/**
 * Validates that a String matches the expected pattern and is exactly 16 characters long.
 */
public final class Length16Validator {
    public static boolean isLength16(String value) {
        return !ValidationUtils.isBlank(value) &&
                ValidationUtils.matchesPatternD(value) &&
                ValidationUtils.hasLength(value, 16);
    }
}
