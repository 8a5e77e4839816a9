/*
 * Resolves FeliCa-exception errors by looking up the exception's type in FelicaErrorTable, and
 * rejects data that carries no exception.
 */
package com.dorvero.trsdk.task.error;

import jp.weldatec.android.IssuerSdkErrorData;

class FelicaErrorResolver implements ErrorResolver {

    @Override
    public ErrorDescriptor resolve(IssuerSdkErrorData data) {
        if (data.getFelicaException() == null) {
            throw new IllegalArgumentException();
        }
        return FelicaErrorTable.lookup(data.getFelicaException().getType());
    }
}
