/*
 * Holds the parsed answer of a member API call. On top of the base result code it keeps a status
 * string, a member or error detail block and an auth code. parseStep is the entry point that
 * subclasses call. It runs toObject first, so the base fields and the status are filled. It then
 * prefers an error block over a result block, and only when neither is present does it read the
 * top-level auth code. The static block getters return null for a null JSON or a missing key, so
 * callers test for null rather than catch.
 */
package com.ixvano.android.dcard.model.http.apiobjects;

import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * Answer of a member API: either a member block, an error block or a result block.
 */
public abstract class ApiObject extends BaseResultObject {
    private static final long serialVersionUID = 1L;
    private static final String MEMBER_KEY = "member";
    private static final String ERROR_KEY = "error";
    private static final String RESULT_KEY = "result";
    private static final String AUTH_CODE_KEY = "authCode";
    private static final String STATUS_KEY = "status";

    /**
     * Matches one or more ASCII digits; VALUE_PATTERN below also allows ASCII letters.
     */
    public static final Pattern CODE_PATTERN = Pattern.compile("[0-9]+");
    public static final Pattern VALUE_PATTERN = Pattern.compile("[0-9A-Za-z]+");

    private MemberDetailInfo mMemberInfo;
    private MemberDetailInfo mErrorInfo;
    private String mAuthCode;
    /**
     * Starts as "" so getStatus does not return null even when toObject got a null JSON.
     */
    private String mStatus = "";

    @Override
    public void toObject(JSONObject json) {
        super.toObject(json);
        // The base toObject also returns early on null, so a null answer leaves every field at its
        // default.
        if (json != null) {
            mStatus = json.optString(STATUS_KEY);
        }
    }

    /** Registration status the answer carries ("" when none). */
    public String getStatus() {
        return mStatus;
    }

    public static JSONObject getMemberObject(JSONObject json) {
        return json == null ? null : json.optJSONObject(MEMBER_KEY);
    }

    public static JSONObject extractResultObject(JSONObject json) {
        return json == null ? null : json.optJSONObject(RESULT_KEY);
    }

    public static JSONObject getErrorResponse(JSONObject json) {
        return json == null ? null : json.optJSONObject(ERROR_KEY);
    }

    /** Fills a login-step answer: an error block, a detail (result) block, or the step's auth code. */
    protected static <T extends ApiObject> T parseStep(JSONObject json, T result) {
        result.toObject(json);
        JSONObject error = getErrorResponse(json);
        JSONObject detail = extractResultObject(json);
        // When both blocks are present the error block wins: {"error":{…},"result":{…}} goes to
        // setErrorInfo and the result code becomes ERROR.
        if (error != null || detail != null) {
            MemberDetailInfo info = new MemberDetailInfo();
            info.toObject(error != null ? error : detail);
            if (error != null) {
                result.setErrorInfo(info);
            } else {
                result.setMemberInfo(info);
            }
            return result;
        }
        // Reached only when there is no error or result block; a missing or empty auth code marks
        // INVALID_VALUE but is still stored.
        String authCode = json.optString(AUTH_CODE_KEY);
        if (authCode.isEmpty()) {
            result.setResultCode(ResultCode.INVALID_VALUE);
        }
        result.setAuthCode(authCode);
        return result;
    }

    public void setMemberInfo(MemberDetailInfo memberInfo) {
        mMemberInfo = memberInfo;
    }

    /** An error block makes the result an error. */
    public void setErrorInfo(MemberDetailInfo errorInfo) {
        mErrorInfo = errorInfo;
        // This overrides any result code set earlier, including one set by toObject.
        setResultCode(ResultCode.ERROR);
    }

    public void setAuthCode(String authCode) {
        mAuthCode = authCode;
    }
}
