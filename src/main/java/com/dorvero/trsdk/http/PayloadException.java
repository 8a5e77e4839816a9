package com.dorvero.trsdk.http;

/**
 * This exception is thrown whenever there's an issue with receiving a valid network payload. The message cannot be read, for instance.
 */
public class PayloadException extends Exception {
}
