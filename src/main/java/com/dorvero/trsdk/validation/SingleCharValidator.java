package com.dorvero.trsdk.validation;

/**
 * Validates that a String is exactly one character long and matches two expected patterns.
 */
public final class SingleCharValidator {
    public static boolean isSingleChar(String value) {
        return !ValidationUtils.isBlank(value) &&
                ValidationUtils.matchesPatternB(value) &&
                ValidationUtils.hasLength(value, 1) &&
                ValidationUtils.matchesPatternC(value);
    }
}
