/*
 * Contract for turning one kind of issuer error data into an ErrorDescriptor.
 */
package com.dorvero.trsdk.task.error;

import jp.weldatec.android.IssuerSdkErrorData;

interface ErrorResolver {


    ErrorDescriptor resolve(final IssuerSdkErrorData issuerSdkErrorData);

}
