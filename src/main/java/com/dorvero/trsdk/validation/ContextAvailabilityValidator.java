package com.dorvero.trsdk.validation;

import android.content.Context;

/**
 * Validates that a Context object is not null.
 */
public final class ContextAvailabilityValidator {
    public static boolean isContextAvailable(Context ctx) {
        return !ValidationUtils.isNull(ctx);
    }
}
