/*
 * Checks a String against pattern E; mode REQUIRED needs a non-blank match, and any other mode
 * also accepts null.
 */
package com.dorvero.trsdk.validation;

/**
 * Validates optional String value according to supplied ValidationMode.
 */
public final class ValidatorByModeOrNull {
    public static boolean validateByModeOrNull(ValidationMode mode, String value) {
        // In optional mode only null is exempt; "" still fails the blank check.
        return (mode == ValidationMode.REQUIRED) ? isValidPattern(value) : (value == null || isValidPattern(value));
    }

    public static boolean isValidPattern(String value) {
        return !ValidationUtils.isBlank(value) &&
                ValidationUtils.matchesPatternE(value);
    }
}
