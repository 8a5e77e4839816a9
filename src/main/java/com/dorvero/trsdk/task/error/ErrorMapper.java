/*
 * Turns issuer SDK error data into the SDK's ErrorData. createFromIssuerError picks a resolver by
 * the data's type and lets it produce an ErrorDescriptor. It then copies that descriptor's code
 * and detail into an ISSUER-category ErrorData. A null input, an unmapped type, or a resolver that
 * rejects the data with IllegalArgumentException all fall back to a LOCAL-category UNKNOWN error.
 * The caller's ErrorType supplies the processing status on every path.
 */
package com.dorvero.trsdk.task.error;

import com.dorvero.trsdk.ErrorData;
import com.dorvero.trsdk.core.error.ErrorType;

import java.util.HashMap;
import java.util.Map;

import jp.weldatec.android.IssuerSdkErrorData;

public final class ErrorMapper {


    /**
     * The processing status comes from errorType.getStatus(), and the category is stored as its
     * toString() text. The code and detail are stored exactly as given.
     */
    public static ErrorData createError(final ErrorType errorType,
                                        final ErrorCategory errorCategory,
                                        final String errorCode,
                                        final String errorDetail) {

        final ErrorData errorData = new ErrorData();
        errorData.setProcessingStatus(errorType.getStatus());
        errorData.setErrorType(errorCategory.toString());
        errorData.setErrorCode(errorCode);
        errorData.setErrorDetail(errorDetail);
        return errorData;
    }


    public static ErrorData createFromIssuerError(final IssuerSdkErrorData issuerSdkErrorData, final ErrorType errorType) {

        if (issuerSdkErrorData == null) {
            return createDefaultError(errorType);
        }
        final ErrorDescriptor errorDescriptor;
        try {
            errorDescriptor = resolveError(issuerSdkErrorData);
        } catch (IllegalArgumentException unused) {
            return createDefaultError(errorType);
        }
        return createError(errorType, ErrorCategory.ISSUER, errorDescriptor.getErrorCode(), errorDescriptor.getErrorDetail());
    }


    private static ErrorData createDefaultError(final ErrorType errorType) {
        return createError(errorType, ErrorCategory.LOCAL, ErrorKind.UNKNOWN.getCode(), ErrorDetailType.UNKNOWN.getCode());
    }


    private static ErrorDescriptor resolveError(final IssuerSdkErrorData data) {
        // A null type also finds no resolver, because the map holds no null key, so it too ends in
        // the default error.
        final ErrorResolver resolver = findResolver(data.getType());
        if (resolver == null) {
            throw new IllegalArgumentException();
        }
        return resolver.resolve(data);
    }


    private static ErrorResolver findResolver(final IssuerSdkErrorData.Type type) {
        // The map is rebuilt with fresh resolver instances on every call. Seven of the nine types
        // share IssuerErrorResolver, so only FeliCa exceptions and MFI client exceptions get
        // dedicated resolvers.
        final Map<IssuerSdkErrorData.Type, ErrorResolver> resolverMap = new HashMap<>();
        resolverMap.put(IssuerSdkErrorData.Type.TYPE_FELICA_EXCEPTION, new FelicaErrorResolver());
        resolverMap.put(IssuerSdkErrorData.Type.TYPE_MFI_CLIENT_EXCEPTION, new MfiClientErrorResolver());
        resolverMap.put(IssuerSdkErrorData.Type.TYPE_MFI_EVENT, new IssuerErrorResolver());
        resolverMap.put(IssuerSdkErrorData.Type.TYPE_FELICA_EVENT, new IssuerErrorResolver());
        resolverMap.put(IssuerSdkErrorData.Type.TYPE_APL_ECODE, new IssuerErrorResolver());
        resolverMap.put(IssuerSdkErrorData.Type.TYPE_HTTP_STATUS, new IssuerErrorResolver());
        resolverMap.put(IssuerSdkErrorData.Type.TYPE_ISSUER_SDK, new IssuerErrorResolver());
        resolverMap.put(IssuerSdkErrorData.Type.TYPE_WALLET_ECODE, new IssuerErrorResolver());
        resolverMap.put(IssuerSdkErrorData.Type.TYPE_WALLET_ERROR, new IssuerErrorResolver());
        return resolverMap.get(type);
    }
}
