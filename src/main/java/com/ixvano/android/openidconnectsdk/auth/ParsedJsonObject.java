/*
 * Keeps one authorization session: its configuration and the last code, state and error code. It
 * is persisted through toJson and restored through fromJsonString.
 */
package com.ixvano.android.openidconnectsdk.auth;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * State of the authorization session: its configuration, the last response and the last error.
 */
public class ParsedJsonObject {
    private AuthorizationServiceConfiguration configuration;
    private String code;
    private String state;
    private int errorCode;

    public ParsedJsonObject() {
    }

    public ParsedJsonObject(AuthorizationServiceConfiguration configuration) {
        this.configuration = configuration;
    }

    public AuthorizationServiceConfiguration getConfiguration() {
        return configuration;
    }

    /** Takes a successful response, or the error that replaced it. */
    public void update(AuthResponse response, AuthorizationResult error) {
        // Each call overwrites all three fields, so passing two nulls clears the code and state
        // and resets errorCode to 0.
        code = response == null ? null : response.getCode();
        state = response == null ? null : response.getState();
        // An errorCode of 0 means no error.
        errorCode = error == null ? 0 : error.errorCode;
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        // A null configuration is left out and is read back as null by fromJsonString.
        if (configuration != null) {
            JsonUtil.put(json, "configuration", configuration.toJson());
        }
        JsonUtil.putOptional(json, "code", code);
        JsonUtil.putOptional(json, "state", state);
        JsonUtil.put(json, "errorCode", errorCode);
        return json;
    }

    /**
     * Throws JSONException for malformed text or for a configuration without its endpoints; a
     * missing errorCode reads as 0.
     */
    public static ParsedJsonObject fromJsonString(String jsonString) throws JSONException {
        JSONObject json = new JSONObject(jsonString);
        ParsedJsonObject session = new ParsedJsonObject(json.has("configuration")
                ? AuthorizationServiceConfiguration.fromJson(json.getJSONObject("configuration")) : null);
        session.code = JsonUtil.getOptionalString(json, "code");
        session.state = JsonUtil.getOptionalString(json, "state");
        session.errorCode = json.optInt("errorCode");
        return session;
    }
}
