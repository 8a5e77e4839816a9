/*
 * Holds the three fields Jackson reads from an error body. Its getters are package-private, for
 * use by ErrorMapper. A missing message array comes back as an empty array, so the joining loop
 * never sees null.
 */
package com.dorvero.trsdk.error;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ErrorResponse {

    @JsonProperty("tr_error_type")
    private String errorType = null;

    @JsonProperty("cause_code")
    private String causeCode = null;

    @JsonProperty("error_cause_message")
    private String[] errorCauseMessages = null;

    String getErrorType() {
        return errorType;
    }

    String getCauseCode() {
        return causeCode;
    }

    String[] getErrorCauseMessages() {
        return errorCauseMessages != null ? errorCauseMessages.clone() : new String[0];
    }

}
