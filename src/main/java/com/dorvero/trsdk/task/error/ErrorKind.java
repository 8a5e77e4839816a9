package com.dorvero.trsdk.task.error;

/**
 * Error code of the SDK's own failures.
 */
public enum ErrorKind {
    /**
     * UNKNOWN uses TR9999, apart from the TR0001 to TR0004 run.
     */
    CANCELLED("TR0001"), DENIED("TR0002"), INTERNAL("TR0003"), TIMEOUT("TR0004"), UNKNOWN("TR9999");

    private final String code;

    ErrorKind(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
