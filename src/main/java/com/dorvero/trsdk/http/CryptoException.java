/*
 * Thrown by OkHttpTransport when the HTTP call fails with an IOException.
 */
package com.dorvero.trsdk.http;

public class CryptoException extends PayloadException {
}
