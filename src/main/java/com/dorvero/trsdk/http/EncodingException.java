package com.dorvero.trsdk.http;

/**
 * Encoding exception
 *
 * <p>This exception is thrown when the server answers with status 404 or 503.
 */
public class EncodingException extends PayloadException {
}
