package com.ixvano.android.dcard.model.http.apiobjects;

import org.json.JSONException;
import org.json.JSONObject;

/** Authentication information of the login state: member id (mid) and the hashes of a new card. */
public class LoginAuthInfo extends DCServerBaseObject {

    private static final String KEY_SESSION = com.ixvano.android.dcard.model.http.apismanager.DCAPLSession.TAG_SESSION;
    private static final String KEY_PERSISTENT_ID = "X-WebFW-Persistent-Id";
    private static final String KEY_MID = "mid";
    private static final String KEY_PAYMENT_HASH = "paymentHash";
    private static final String KEY_MEMBER_HASH = "memberHash";

    private String mMid;
    private String mPaymentHash;
    private String mMemberHash;

    @Override
    public void toObject(JSONObject json) {
        super.toObject(json);
        JSONObject session = json.optJSONObject(KEY_SESSION);
        // "mid" wins. When it is absent, the session block's persistent id is used, and null
        // results when neither is present.
        mMid = json.optString(KEY_MID, session == null ? null : session.optString(KEY_PERSISTENT_ID, null));
        // Both hashes are null, not "", when absent.
        mPaymentHash = json.optString(KEY_PAYMENT_HASH, null);
        mMemberHash = json.optString(KEY_MEMBER_HASH, null);
    }

    @Override
    protected JSONObject toJson() {
        // org.json drops a key whose value is null, so fields that are unset are left out of this
        // JSON.
        JSONObject json = new JSONObject();
        try {
            json.put(KEY_MID, mMid);
            json.put(KEY_PAYMENT_HASH, mPaymentHash);
            json.put(KEY_MEMBER_HASH, mMemberHash);
        } catch (JSONException e) {
            return json;
        }
        return json;
    }

    /** Payment hash of a new card. */
    public String getPaymentHash() {
        return mPaymentHash;
    }

    /** Member id (mid); null when the session is not logged in. */
    public String getMid() {
        return mMid;
    }

    /** Member id hash of a new card. */
    public String getMemberHash() {
        return mMemberHash;
    }
}
