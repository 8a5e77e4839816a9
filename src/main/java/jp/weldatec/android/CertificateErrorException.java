/*
 * Marker RuntimeException with no state; its type alone carries meaning.
 */
package jp.weldatec.android;

public class CertificateErrorException extends RuntimeException {
}
