/*
 * Builds the error value that an issuer SDK call reports. The source can be an SDK error code, an
 * exception, an HTTP status or an application error code. Each factory sets a Type and a string
 * code. Only the MfiClientException and FelicaException cases keep the exception itself. The
 * constructor is private and the fields are final, so values come only from the static factories
 * and never change.
 */
package jp.weldatec.android;

import com.pelsaria.mfc.FelicaException;
import com.pelsaria.mfc.mfi.MfiClientException;

/**
 * The error an issuer SDK call reports: its type and code, and the chip exception if one caused it.
 */
public class IssuerSdkErrorData {

    public enum Type {
        TYPE_FELICA_EXCEPTION,
        TYPE_MFI_CLIENT_EXCEPTION,
        TYPE_MFI_EVENT,
        TYPE_FELICA_EVENT,
        TYPE_APL_ECODE,
        TYPE_HTTP_STATUS,
        TYPE_ISSUER_SDK,
        TYPE_WALLET_ECODE,
        TYPE_WALLET_ERROR
    }

    public enum IssuerSdkErrorCode {
        /**
         * toString returns the code string, and create stores that string; for example,
         * BIND_FAILED is stored as "0001".
         */
        TYPE_ISSUER_SDK_UNKNOWN("9999"),
        TYPE_ISSUER_SDK_BIND_FAILED("0001"),
        TYPE_ISSUER_SDK_FELICA_INCOMPATIBLE("0002"),
        TYPE_ISSUER_SDK_INCORRECT_ISSUE_AREA("0003");

        private final String code;

        IssuerSdkErrorCode(String code) {
            this.code = code;
        }

        @Override
        public String toString() {
            return code;
        }
    }

    private final Type type;
    private final String issuerSdkErrorCode;
    private final FelicaException felicaException;

    private IssuerSdkErrorData(Type type, String issuerSdkErrorCode, FelicaException felicaException) {
        this.type = type;
        this.issuerSdkErrorCode = issuerSdkErrorCode;
        this.felicaException = felicaException;
    }

    static IssuerSdkErrorData create(IssuerSdkErrorCode errorCode) {
        return new IssuerSdkErrorData(Type.TYPE_ISSUER_SDK, errorCode.toString(), null);
    }

    static IssuerSdkErrorData fromException(Exception e) {
        // A wrapping SdkRuntimeException2 is unwrapped one level when its cause is an Exception,
        // so the stored code comes from the underlying error.
        if (e instanceof SdkRuntimeException2 && e.getCause() instanceof Exception) {
            e = (Exception) e.getCause();
        }
        // MfiClientException is passed where a FelicaException is expected, so it is one. It must
        // therefore be tested first, or it would get the Felica type. An ID of 3 and a type of 5
        // give the code "3-5".
        if (e instanceof MfiClientException) {
            MfiClientException mfi = (MfiClientException) e;
            return new IssuerSdkErrorData(Type.TYPE_MFI_CLIENT_EXCEPTION, mfi.getID() + "-" + mfi.getType(), mfi);
        }
        if (e instanceof FelicaException) {
            FelicaException felica = (FelicaException) e;
            return new IssuerSdkErrorData(Type.TYPE_FELICA_EXCEPTION, felica.getID() + "-" + felica.getType(), felica);
        }
        if (e instanceof MfiEventException) {
            MfiEventException sdk = (MfiEventException) e;
            return new IssuerSdkErrorData(Type.TYPE_MFI_EVENT, String.valueOf(sdk.getSubCode()), null);
        }
        // Any other exception, including null, becomes TYPE_ISSUER_SDK with code "9999".
        return create(IssuerSdkErrorCode.TYPE_ISSUER_SDK_UNKNOWN);
    }

    static IssuerSdkErrorData fromHttpStatus(int status) {
        // The status is stored as its decimal text, so 503 becomes "503".
        return new IssuerSdkErrorData(Type.TYPE_HTTP_STATUS, String.valueOf(status), null);
    }

    static IssuerSdkErrorData fromErrorCode(String code) {
        return new IssuerSdkErrorData(Type.TYPE_APL_ECODE, code, null);
    }

    public Type getType() {
        return type;
    }

    public String getIssuerSdkErrorCode() {
        return issuerSdkErrorCode;
    }

    public FelicaException getFelicaException() {
        return felicaException;
    }
}
