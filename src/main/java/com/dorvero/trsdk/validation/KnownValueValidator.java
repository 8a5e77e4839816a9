package com.dorvero.trsdk.validation;

import com.dorvero.trsdk.core.api.status.CardInfo2;

/**
 * Validates that a value equals one of the two known CardInfo2 values.
 */
public final class KnownValueValidator {
    public static boolean isKnownValue(String value) {
        if (CardInfo2.PRIMARY.toString().equals(value)) {
            return true;
        }
        if (CardInfo2.SECONDARY.toString().equals(value)) {
            return true;
        }
        return false;
    }
}
