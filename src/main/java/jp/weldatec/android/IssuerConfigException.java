/*
 * Unchecked exception carrying no message, cause or fields of its own.
 */
package jp.weldatec.android;

public class IssuerConfigException extends RuntimeException {
}
