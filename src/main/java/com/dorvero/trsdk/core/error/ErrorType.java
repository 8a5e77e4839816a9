package com.dorvero.trsdk.core.error;

/**
 * Processing status written to ErrorData: where in its flow a job was when it failed.
 */
public enum ErrorType {
    /**
     * Status text is explicit, not the ordinal; for example, NONE is "9" while its ordinal is 7.
     */
    DEFAULT("0"), GENERAL("1"), PENDING("2"), COMPLETED("3"), RESPONSE("4"), REQUEST("5"), NOTIFICATION("6"), NONE("9");

    private final String status;

    ErrorType(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }
}
