package com.dorvero.trsdk.validation;

/**
 * Validates that a String matches the expected pattern and is 5 or 7 characters long.
 */
public final class Length5Or7Validator {
    public static boolean isLength5Or7(String value) {
        return !ValidationUtils.isBlank(value) &&
                ValidationUtils.matchesPatternB(value) &&
                (ValidationUtils.hasLength(value, 5) || ValidationUtils.hasLength(value, 7));
    }
}
