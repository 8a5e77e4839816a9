package com.dorvero.trsdk.http;

/**
 * Thrown when the response body cannot be read.
 */
public class ReadException extends PayloadException {
}
