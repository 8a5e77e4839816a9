package com.dorvero.trsdk.http;

/**
 * This exception is thrown whenever the sending of a network request was cancelled.
 */
public class CancelledException extends PayloadException {
}
