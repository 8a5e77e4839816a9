package com.ixvano.android.dcard.model.http.apiobjects;

/**
 * Parsed answer of a login step with the outcome of the parsing.
 */
public abstract class BaseResultObject extends DCServerBaseObject {
    private static final long serialVersionUID = 1L;

    public enum ResultCode {
        SUCCESS, ERROR, INVALID, INVALID_VALUE, PARSE_ERROR, EMPTY_BODY, NO_RESPONSE
    }

    /**
     * Defaults to SUCCESS. Only setResultCode changes it, so an untouched result reads as success.
     */
    private ResultCode mResultCode = ResultCode.SUCCESS;

    public ResultCode getResultCode() {
        return mResultCode;
    }

    public void setResultCode(ResultCode resultCode) {
        mResultCode = resultCode;
    }
}
