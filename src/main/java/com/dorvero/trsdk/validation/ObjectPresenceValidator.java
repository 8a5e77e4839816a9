package com.dorvero.trsdk.validation;

/**
 * Validates that an object is not null.
 */
public final class ObjectPresenceValidator {
    public static boolean isPresent(Object obj) {
        return !ValidationUtils.isNull(obj);
    }
}
