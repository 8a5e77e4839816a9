package jp.weldatec.android;

/**
 * Unchecked exception carrying no message, cause or fields of its own.
 */
public class IssuerIoException extends RuntimeException {
}
