/*
 * Two-valued mode, REQUIRED or OPTIONAL, with no data or behaviour of its own.
 */
package com.dorvero.trsdk.validation;

public enum ValidationMode {
    REQUIRED, OPTIONAL
}
