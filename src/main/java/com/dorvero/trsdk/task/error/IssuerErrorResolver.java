/*
 * Resolves issuer-code errors by looking up the code's string form in IssuerSdkErrorTable, and
 * rejects data that carries no code.
 */
package com.dorvero.trsdk.task.error;

import jp.weldatec.android.IssuerSdkErrorData;

class IssuerErrorResolver implements ErrorResolver {


    @Override
    public ErrorDescriptor resolve(IssuerSdkErrorData data) {
        if (data.getIssuerSdkErrorCode() == null) {
            throw new IllegalArgumentException();
        }
        return IssuerSdkErrorTable.lookup(data.getIssuerSdkErrorCode().toString());
    }
}
