/*
 * Outcome of a registration; COMPLETED is the only value.
 */
package com.dorvero.trsdk.cardrequest;

public enum RegisterOutcome {
    COMPLETED
}
