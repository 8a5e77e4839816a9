package com.dorvero.trsdk.validation;

/**
 * Validates that a String is not blank.
 */
public final class NonBlankValidator {
    public static boolean isNonBlank(String value) {
        return !ValidationUtils.isBlank(value);
    }
}
