package jp.weldatec.android;

/**
 * Unchecked exception with only the implicit no-argument constructor.
 */
public class IssuerNetworkException extends RuntimeException {
}
