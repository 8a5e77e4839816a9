/*
 * Each constant carries a fixed English detail text that getCode returns. The constants share
 * their names with ErrorKind, whose codes are kept in a separate table.
 */
package com.dorvero.trsdk.task.error;

/**
 * Error detail text of the SDK's own failures.
 */
public enum ErrorDetailType {
    CANCELLED("communication failed"), DENIED("response could not be read"), INTERNAL("request could not be started"),
    TIMEOUT("request was rejected"), UNKNOWN("unknown error");

    private final String code;

    ErrorDetailType(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
