package com.dorvero.trsdk.validation;

/**
 * Validates that a String is not empty or whitespace.
 */
public final class NotBlankValidator {
    public static boolean isNotBlankText(String value) {
        return !ValidationUtils.isBlank(value);
    }
}
