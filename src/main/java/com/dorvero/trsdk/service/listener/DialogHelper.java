package com.dorvero.trsdk.service.listener;

/**
 * Status of a card list as the issuer SDK reports it ("0", "1" or "2").
 */
public enum DialogHelper {
    /**
     * Declaration order fixes the ordinals 0, 1 and 2, so reordering changes any ordinal-based
     * use.
     */
    MODE_0, MODE_1, MODE_2
}
