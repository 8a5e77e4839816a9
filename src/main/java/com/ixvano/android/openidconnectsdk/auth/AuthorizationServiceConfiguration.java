/*
 * Holds the endpoints and client data of one authorization and converts them to and from JSON.
 * toJson writes the three endpoint URIs as strings, together with the requester, and writes
 * issuer, access token and client id only when they are non-null. fromJson reads the same members
 * back, so a configuration survives a round trip through toString and fromJson with its null
 * optional fields still null.
 */
package com.ixvano.android.openidconnectsdk.auth;

import android.net.Uri;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Endpoints and client of one authorization: authorization, token and user-info (or registration) endpoints,
 * issuer, access token, requester kind and client id. {@link #toString()} is its JSON form.
 */
public class AuthorizationServiceConfiguration {
    final Uri authorizationEndpoint;
    final Uri tokenEndpoint;
    final Uri userInfoEndpoint;
    final String issuer;
    final String accessToken;
    final int requester;
    final String clientId;

    public AuthorizationServiceConfiguration(Uri authorizationEndpoint, Uri tokenEndpoint, Uri userInfoEndpoint,
            String issuer, String accessToken, int requester, String clientId) {
        this.authorizationEndpoint = authorizationEndpoint;
        this.tokenEndpoint = tokenEndpoint;
        this.userInfoEndpoint = userInfoEndpoint;
        this.issuer = issuer;
        this.accessToken = accessToken;
        this.requester = requester;
        this.clientId = clientId;
    }

    JSONObject toJson() {
        JSONObject json = new JSONObject();
        // All three endpoints must be non-null, since toString is called on each of them.
        JsonUtil.put(json, "authorizationEndpoint", authorizationEndpoint.toString());
        JsonUtil.put(json, "tokenEndpoint", tokenEndpoint.toString());
        JsonUtil.put(json, "userInfoEndpoint", userInfoEndpoint.toString());
        JsonUtil.putOptional(json, "issuer", issuer);
        JsonUtil.putOptional(json, "accessToken", accessToken);
        JsonUtil.put(json, "requester", requester);
        JsonUtil.putOptional(json, "clientId", clientId);
        return json;
    }

    /**
     * Throws JSONException when any endpoint member is missing; an absent requester reads as 0 and
     * absent optional strings read as null.
     */
    static AuthorizationServiceConfiguration fromJson(JSONObject json) throws JSONException {
        return new AuthorizationServiceConfiguration(Uri.parse(json.getString("authorizationEndpoint")),
                Uri.parse(json.getString("tokenEndpoint")), Uri.parse(json.getString("userInfoEndpoint")),
                JsonUtil.getOptionalString(json, "issuer"), JsonUtil.getOptionalString(json, "accessToken"),
                json.optInt("requester"), JsonUtil.getOptionalString(json, "clientId"));
    }

    /**
     * Rebuilds the JSON on each call rather than caching it.
     */
    @Override
    public String toString() {
        return toJson().toString();
    }
}
