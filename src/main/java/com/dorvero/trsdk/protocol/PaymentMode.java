package com.dorvero.trsdk.protocol;

/**
 * Status of one card of a card list ("0", "1" or "2").
 */
public enum PaymentMode {
    /**
     * Reordering the constants changes their ordinals, which now follow the digits in their names.
     */
    MODE_0, MODE_1, MODE_2
}
