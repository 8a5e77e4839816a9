/*
 * Holds the four web-framework session values (session, persistent and request ids, plus the
 * cookie string) and moves them between JSON and fields. parseResponseFromJsonObject and toObject
 * perform the same merge: each key present in the input overwrites its field, and absent keys keep
 * the previous value, so applying several partial responses accumulates state. toJson writes only
 * the fields that are not null, so toObject on its output restores the same values, and isEqual
 * compares all four fields null-safely.
 */
package com.ixvano.android.dcard.model.http.apismanager;

import com.ixvano.android.dcard.model.http.apiobjects.DCServerBaseObject;

import java.util.Objects;

import util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class DCAPLSession extends DCServerBaseObject {
    private static final String TAG = "dcard";

    public static final String TAG_SESSION = "Session";

    // HTTP header
    private static final String X_WEB_FW_PERSISTENT_ID_KEY = "X-WebFW-Persistent-Id";
    private static final String X_WEB_FW_REQUEST_ID_KEY = "X-WebFW-Request-Id";
    private static final String X_WEB_FW_SESSION_ID_KEY = "X-WebFW-Session-Id";
    private static final String SET_COOKIE_KEY = "Set-Cookie";

    private static final long serialVersionUID = -8715744310976984081L;

    /**
     * Each field stays null until a parsed object contains its key, and null fields are left out
     * by toJson.
     */
    private String XWebFWPersistentId;
    private String XWebFWRequestId;
    private String XWebFWSessionId;
    private String setCookie;

    /**
     * Compare sessions.
     * @param session session to compare against
     * @return true if the same
     */
    public boolean isEqual(DCAPLSession session) {
        // All four fields must match. Two sessions that both hold null in a field count as equal
        // on it, because Objects.equals treats null as equal to null, and a null argument gives
        // false.
        return session != null
            && Objects.equals(session.XWebFWSessionId, XWebFWSessionId)
            && Objects.equals(session.XWebFWPersistentId, XWebFWPersistentId)
            && Objects.equals(session.XWebFWRequestId, XWebFWRequestId)
            && Objects.equals(session.setCookie, setCookie);
    }

    public void parseResponseFromJsonObject(JSONObject responseJson) {
        // Without the has() check, a missing key would overwrite the field with optString's
        // fallback instead of keeping the earlier value. A present non-string value is stored in
        // its string form.
        if (responseJson.has(X_WEB_FW_SESSION_ID_KEY)) {
            XWebFWSessionId = responseJson.optString(X_WEB_FW_SESSION_ID_KEY);
        }
        if (responseJson.has(X_WEB_FW_PERSISTENT_ID_KEY)) {
            XWebFWPersistentId = responseJson.optString(X_WEB_FW_PERSISTENT_ID_KEY);
        }
        if (responseJson.has(X_WEB_FW_REQUEST_ID_KEY)) {
            XWebFWRequestId = responseJson.optString(X_WEB_FW_REQUEST_ID_KEY);
        }
        if (responseJson.has(SET_COOKIE_KEY)) {
            setCookie = responseJson.optString(SET_COOKIE_KEY);
        }
    }

    @Override
    public JSONObject toJson() {
        JSONObject object = new JSONObject();
        // If putOpt throws, the error is logged and the partly filled object is still returned, so
        // callers never receive null.
        try {
            if (XWebFWPersistentId != null) {
                object.putOpt(X_WEB_FW_PERSISTENT_ID_KEY, XWebFWPersistentId);
            }
            if (setCookie != null) {
                object.putOpt(SET_COOKIE_KEY, setCookie);
            }
            if (XWebFWRequestId != null) {
                object.putOpt(X_WEB_FW_REQUEST_ID_KEY, XWebFWRequestId);
            }
            if (XWebFWSessionId != null) {
                object.putOpt(X_WEB_FW_SESSION_ID_KEY, XWebFWSessionId);
            }
        } catch (JSONException e) {
            Logger.logError(TAG, "DCAPLSession.toJson:", e);
        }
        return object;
    }

    @Override
    public void toObject(JSONObject object) {
        // Mirrors parseResponseFromJsonObject, so feeding back a stored toJson result restores the
        // session.
        if (object.has(X_WEB_FW_SESSION_ID_KEY)) {
            XWebFWSessionId = object.optString(X_WEB_FW_SESSION_ID_KEY);
        }
        if (object.has(X_WEB_FW_PERSISTENT_ID_KEY)) {
            XWebFWPersistentId = object.optString(X_WEB_FW_PERSISTENT_ID_KEY);
        }
        if (object.has(X_WEB_FW_REQUEST_ID_KEY)) {
            XWebFWRequestId = object.optString(X_WEB_FW_REQUEST_ID_KEY);
        }
        if (object.has(SET_COOKIE_KEY)) {
            setCookie = object.optString(SET_COOKIE_KEY);
        }
    }
}
