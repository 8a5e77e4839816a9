package com.dorvero.trsdk.validation;

/**
 * Validates that a String splits into exactly three non-blank parts.
 */
public final class ThreePartValidator {
    public static boolean isThreePartValue(String value) {
        return !ValidationUtils.isBlank(value) &&
                ValidationUtils.isThreePartList(value);
    }
}
