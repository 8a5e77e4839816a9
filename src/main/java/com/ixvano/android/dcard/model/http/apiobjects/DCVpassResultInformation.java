/*
 * Shared state and parsing for member-site answers. A subclass parser calls parseHeader first,
 * then parseVpassError when the body has an error block. These fill the status code, the global id
 * check result, the error type and the login flag. hasError combines the error type with the JSON
 * error flag, which subclasses set when a block is missing.
 */
package com.ixvano.android.dcard.model.http.apiobjects;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * Common part of the member-site (Vpass) answers: header status, error type and login need.
 */
public abstract class DCVpassResultInformation implements Serializable {
    private static final long serialVersionUID = 1L;
    private static final String STATUS_CODE_KEY = "statusCode";
    private static final String ERROR_TYPE_KEY = "errorType";
    private static final String NEEDS_LOGIN_KEY = "needsLogin";

    public enum VpassErrorType {
        VPASS_ERRORTYPE_NONE,
        VPASS_ERRORTYPE_OVER_DIGITS,
        VPASS_ERRORTYPE_MAINTENANCE,
        VPASS_ERRORTYPE_NO_DATA,
        VPASS_ERRORTYPE_OUT_OF_SERVICE,
        PAYMENT_ERRORTYPE_UNUSED
    }

    /**
     * Starts at NONE, so an answer without a vpassError block reports no error unless the JSON
     * error flag is set.
     */
    private VpassErrorType mVpassErrorType = VpassErrorType.VPASS_ERRORTYPE_NONE;
    private boolean mJsonError;
    private boolean mNeedsLogin;
    private int mStatusCode;
    private app.storage.NetworkState.GlobalIdCheckResult mGlobalIdCheckResult;

    /** Reads the header block; false when it is missing. */
    public static boolean parseHeader(JSONObject header, DCVpassResultInformation info) {
        if (header == null) {
            return false;
        }
        // optInt gives 0 when the header has no status code.
        info.mStatusCode = header.optInt(STATUS_CODE_KEY);
        info.mGlobalIdCheckResult = app.storage.NetworkState.GlobalIdCheckResult.of(header.optString("globalIdCheckResult", null));
        return true;
    }

    /** Reads the "vpassError" block: the error type name and whether a new login is needed. */
    public static void parseVpassError(JSONObject vpassError, DCVpassResultInformation info) {
        // optBoolean gives false when the key is missing.
        info.mNeedsLogin = vpassError.optBoolean(NEEDS_LOGIN_KEY);
        String type = vpassError.optString(ERROR_TYPE_KEY);
        for (VpassErrorType value : VpassErrorType.values()) {
            // Accepts either the full name or the part after "VPASS_ERRORTYPE_": "MAINTENANCE" and
            // "VPASS_ERRORTYPE_MAINTENANCE" both match, and "PAYMENT_ERRORTYPE_UNUSED" matches
            // only by its full name.
            if (value.name().equals(type) || value.name().equals("VPASS_ERRORTYPE_" + type)) {
                info.mVpassErrorType = value;
                return;
            }
        }
        // Any unknown or missing type name falls back to NO_DATA, so an error block always ends up
        // as an error unless it names NONE.
        info.mVpassErrorType = VpassErrorType.VPASS_ERRORTYPE_NO_DATA;
    }

    public VpassErrorType getVpassErrorType() {
        return mVpassErrorType;
    }

    public void setVpassErrorType(VpassErrorType type) {
        mVpassErrorType = type;
    }

    public void setJsonError(boolean jsonError) {
        mJsonError = jsonError;
    }

    public boolean getNeedsLogin() {
        return mNeedsLogin;
    }

    public app.storage.NetworkState.GlobalIdCheckResult getGlobalIdCheckResult() {
        return mGlobalIdCheckResult;
    }

    public int getStatusCode() {
        return mStatusCode;
    }

    /**
     * True for the JSON error flag or for any type other than NONE.
     */
    public boolean hasError() {
        return mJsonError || mVpassErrorType != VpassErrorType.VPASS_ERRORTYPE_NONE;
    }

    /** The error types the screens show a dialog for. */
    public boolean isNeedShowErrorDialog() {
        // OVER_DIGITS and PAYMENT_ERRORTYPE_UNUSED count as errors in hasError but get no dialog
        // here.
        return mVpassErrorType == VpassErrorType.VPASS_ERRORTYPE_MAINTENANCE
                || mVpassErrorType == VpassErrorType.VPASS_ERRORTYPE_NO_DATA
                || mVpassErrorType == VpassErrorType.VPASS_ERRORTYPE_OUT_OF_SERVICE;
    }
}
