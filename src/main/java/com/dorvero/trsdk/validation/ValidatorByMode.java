package com.dorvero.trsdk.validation;

/**
 * Validates String value according to supplied ValidationMode.
 * REQUIRED: the value must pass the strict check.
 * Any other mode: null is accepted, otherwise the strict check applies.
 */
public final class ValidatorByMode {
    public static boolean validateByMode(ValidationMode mode, String value) {
        return (mode == ValidationMode.REQUIRED) ? validateDefault(value) : validateOrEmpty(value);
    }

    private static boolean validateDefault(String value) {
        return validateStrict(value);
    }

    private static boolean validateOrEmpty(String value) {
        if (ValidationUtils.isNull(value)) {
            return true;
        }
        return validateStrict(value);
    }

    private static boolean validateStrict(String value) {
        return !ValidationUtils.isBlank(value) &&
                ValidationUtils.matchesPatternA(value) &&
                ValidationUtils.hasLength(value, 63);
    }
}
