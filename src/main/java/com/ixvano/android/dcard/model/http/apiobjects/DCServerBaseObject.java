package com.ixvano.android.dcard.model.http.apiobjects;

import java.io.Serializable;

import org.json.JSONObject;

import com.ixvano.android.dcard.model.http.apismanager.DCAPLSession;

/**
 * Base of the objects parsed from the app server's JSON answers: the business error code,
 * the Aladin (card member check) block, the system error block and the HTTP status.
 */
public abstract class DCServerBaseObject implements Serializable {
    private static final long serialVersionUID = 1L;
    private static final String RESPONSE_ERROR_CODE_KEY = "responseErrorCode";
    private static final String SYSTEM_ERROR_KEY = "systemError";

    protected String responseErrorCode;
    protected DCAladinInfo aladinInfo;
    private DCSystemErrorResponse mSystemErrorResponse;
    /**
     * Set only by the caller through setStatusCode, never read from the JSON. It stays 0 until
     * then.
     */
    private int mStatusCode;

    protected abstract JSONObject toJson();

    public void toObject(JSONObject json) {
        if (json == null) {
            return;
        }
        // Null, not "", when the key is missing.
        responseErrorCode = json.optString(RESPONSE_ERROR_CODE_KEY, null);
        // The Aladin block is parsed from the whole answer, and only when the session key is
        // present.
        if (json.has(DCAPLSession.TAG_SESSION)) {
            aladinInfo = new DCAladinInfo();
            aladinInfo.parseResponseFromJsonObject(json);
        }
        // A "systemError" that is not an object is ignored, and the previous block, if any, is
        // kept.
        JSONObject systemError = json.optJSONObject(SYSTEM_ERROR_KEY);
        if (systemError != null) {
            mSystemErrorResponse = new DCSystemErrorResponse();
            mSystemErrorResponse.toObject(systemError);
        }
    }

    public String getResponseErrorCode() {
        return responseErrorCode;
    }

    public DCAladinInfo getAladinInfo() {
        return aladinInfo;
    }

    public DCSystemErrorResponse getDCSystemErrorResponse() {
        return mSystemErrorResponse;
    }

    /** Code of the system error block, if the answer had one. */
    public String getSystemErrorCode() {
        // Null both when there was no system error block and when the block had no code. The code
        // comes from the block itself, not its business part.
        return mSystemErrorResponse == null ? null : mSystemErrorResponse.getResponseErrorCode();
    }

    public int getStatusCode() {
        return mStatusCode;
    }

    public void setStatusCode(int statusCode) {
        mStatusCode = statusCode;
    }
}
