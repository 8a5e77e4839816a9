package com.dorvero.trsdk.validation;

/**
 * Validates that a String is not blank.
 */
public final class NotBlankCheckValidator {
    public static boolean isNotBlankCheck(String value) {
        return !ValidationUtils.isBlank(value);
    }
}
