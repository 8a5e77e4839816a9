package com.dorvero.trsdk.error2;

/**
 * Unchecked marker type with no extra state beyond TaskException.
 */
public class CancelledResult extends TaskException {}
