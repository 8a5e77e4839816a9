/*
 * Enum with a single constant, so values() yields only DEFAULT.
 */
package com.dorvero.trsdk.protocol;

public enum ProcessingFlags {
    DEFAULT
}
