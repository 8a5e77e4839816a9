package com.dorvero.trsdk.http;

/**
 * Validation exception
 *
 * <p>This exception is thrown when the retry limit for timed-out requests is exceeded.
 */
public class ValidationException extends PayloadException {
}
