package com.dorvero.trsdk.task.error;

/**
 * Descriptor of one issuer-side error: a prefixed code and its detail text.
 */
final class ErrorTable implements ErrorDescriptor {
    private final String errorCode;
    private final String errorDetail;

    /**
     * Both values are stored as given, so the code prefix and the text come from the caller.
     */
    ErrorTable(String errorCode, String errorDetail) {
        this.errorCode = errorCode;
        this.errorDetail = errorDetail;
    }

    @Override
    public String getErrorCode() {
        return errorCode;
    }

    @Override
    public String getErrorDetail() {
        return errorDetail;
    }
}
