/*
 * Unchecked exception carrying an integer error code and a detail string, each exposed through a
 * getter.
 */
package jp.weldatec.android;

public class IssuerSdkException extends RuntimeException {
    private int errorCode;
    private String detail;

    public int getErrorCode() {
        return errorCode;
    }

    public String getDetail() {
        return detail;
    }
}
