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

    public static final Pattern CODE_PATTERN = Pattern.compile("[0-9]+");

    private MemberDetailInfo mMemberInfo;
    private MemberDetailInfo mErrorInfo;
    private String mAuthCode;

    public static JSONObject getMemberObject(JSONObject json) {
        return json == null ? null : json.optJSONObject(MEMBER_KEY);
    }

    public static JSONObject extractResultObject(JSONObject json) {
        return json == null ? null : json.optJSONObject(RESULT_KEY);
    }

    public static JSONObject getErrorResponse(JSONObject json) {
        return json == null ? null : json.optJSONObject(ERROR_KEY);
    }

    public MemberDetailInfo getMemberInfo() {
        return mMemberInfo;
    }

    public void setMemberInfo(MemberDetailInfo memberInfo) {
        mMemberInfo = memberInfo;
    }

    public MemberDetailInfo getErrorInfo() {
        return mErrorInfo;
    }

    /** An error block makes the result an error. */
    public void setErrorInfo(MemberDetailInfo errorInfo) {
        mErrorInfo = errorInfo;
        setResultCode(ResultCode.ERROR);
    }

    public String getAuthCode() {
        return mAuthCode;
    }

    public void setAuthCode(String authCode) {
        mAuthCode = authCode;
    }
}
