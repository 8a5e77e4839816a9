/*
 * Two constants: PRIMARY has ordinal 0 and SECONDARY ordinal 1.
 */
package com.dorvero.trsdk.protocol;

public enum RequestMode {
    PRIMARY, SECONDARY
}
