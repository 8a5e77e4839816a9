/*
 * Unchecked failure that carries the issuer SDK error data given to its constructor, which
 * getErrorData returns unchanged.
 */
package com.dorvero.trsdk.error2;

import jp.weldatec.android.IssuerSdkErrorData;

public class InvalidInputResult extends TaskException {
    private IssuerSdkErrorData errorData;

    public IssuerSdkErrorData getErrorData() {
        return this.errorData;
    }

    public InvalidInputResult(IssuerSdkErrorData errorData) {
        this.errorData = errorData;
    }
}
