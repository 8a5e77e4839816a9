/*
 * Unchecked exception type with only the default constructor and no state.
 */
package jp.weldatec.android;

public class CryptoException2 extends RuntimeException
{
}
