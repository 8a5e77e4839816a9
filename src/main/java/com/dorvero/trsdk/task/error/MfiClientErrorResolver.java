/*
 * Rejects a missing issuer SDK code with IllegalArgumentException, and otherwise prefixes the code
 * with "M" before the lookup. Code 12, for example, becomes "ISM12" with the detail "issuer sdk
 * error M12".
 */
package com.dorvero.trsdk.task.error;

import jp.weldatec.android.IssuerSdkErrorData;

class MfiClientErrorResolver implements ErrorResolver {
    @Override
    public ErrorDescriptor resolve(IssuerSdkErrorData data) {
        if (data.getIssuerSdkErrorCode() == null) {
            throw new IllegalArgumentException();
        }
        return IssuerSdkErrorTable.lookup("M" + data.getIssuerSdkErrorCode());
    }
}
