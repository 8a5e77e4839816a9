/*
 * Turns a JSON error body into an ErrorData. The body is parsed into an ErrorResponse, and its
 * error type and cause code are copied across. Its cause messages are joined into one
 * comma-separated detail string. The processing status comes from the caller's ErrorType, not from
 * the body.
 */
package com.dorvero.trsdk.error;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.dorvero.trsdk.ErrorData;
import com.dorvero.trsdk.core.error.ErrorType;

import java.io.IOException;

public final class ErrorMapper {

    public static ErrorData toErrorData(String jsonBody, ErrorType errorType) throws IOException {
        // Malformed JSON makes readValue throw an IOException, which propagates to the caller
        // before any ErrorData is built.
        ErrorResponse errorResponse = new ObjectMapper().readValue(jsonBody, ErrorResponse.class);

        ErrorData errorData = new ErrorData();
        errorData.setProcessingStatus(errorType.getStatus());
        errorData.setErrorType(errorResponse.getErrorType());
        errorData.setErrorCode(errorResponse.getCauseCode());
        errorData.setErrorDetail(joinErrorMessages(errorResponse.getErrorCauseMessages()));
        return errorData;
    }

    private static String joinErrorMessages(String[] errorCauseMessages) {
        StringBuilder stringBuilder = new StringBuilder();
        for (String errorCauseMessage : errorCauseMessages) {
            stringBuilder.append(errorCauseMessage);
            stringBuilder.append(",");
        }
        // An empty builder has no trailing comma to strip, and substring(0, -1) would throw, so an
        // empty message array yields "".
        if (stringBuilder.length() == 0) {
            return "";
        }
        // Drops the last comma: ["a", "b"] builds "a,b," and returns "a,b".
        return new StringBuilder(stringBuilder.substring(0, stringBuilder.length() - 1)).toString();
    }

}
