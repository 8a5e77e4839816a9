/*
 * Unchecked exception holding no data; only the implicit constructor.
 */
package jp.weldatec.android;

public class ResponseException2 extends RuntimeException {
}
