package com.dorvero.trsdk.validation;

/**
 * Validates that a String is null or empty, or matches the expected pattern with exactly 4 characters.
 */
public final class Length4OrEmptyValidator {
    public static boolean isEmptyOrLength4(String value) {
        return ValidationUtils.isEmpty(value) ||
                (ValidationUtils.matchesPatternB(value) &&
                        ValidationUtils.hasLength(value, 4));
    }
}
