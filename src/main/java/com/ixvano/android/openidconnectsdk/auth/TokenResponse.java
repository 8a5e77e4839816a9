/*
 * Wraps a single ID token string and converts it to and from JSON. fromJsonString rejects empty
 * input, parses it with org.json and hands the object to fromJson, which reads one string field
 * into a fresh instance. toJson writes that field back, and toJsonString renders the result as
 * text for round-tripping. applyState overwrites the held token from an AuthResponse. Each method
 * brackets its body with Logger enter and exit calls, and the static factories pass null as the
 * receiver.
 */
package com.ixvano.android.openidconnectsdk.auth;

import logging.Logger;
import org.json.JSONException;
import org.json.JSONObject;
import seedsource.StringTable;
import textfiller.StringDecoder;
import app.security.Preconditions;

public class TokenResponse {
    private static final String TAG;
    private String idToken;

    static {
        TAG = "";
    }

    /**
     * new JSONObject(token) throws JSONException for text that is not a JSON object, and that
     * exception propagates to the caller.
     */
    public static TokenResponse fromJsonString(String token) throws JSONException {
        int seed = StringTable.seed();
        Logger.enterMethodWithArgs(TAG, StringTable.decode(24, seed * 3 % seed == 0 ? "" : StringDecoder.decode("", 93)), null, token);
        int seed2 = StringTable.seed();
        // The check runs before parsing, so an empty argument is stopped by the precondition
        // instead of reaching the JSON parser.
        Preconditions.checkNotEmptyString(token, StringTable.decode(-4, seed2 * 4 % seed2 == 0 ? "" : StringDecoder.decode("", 1)));
        TokenResponse result = fromJson(new JSONObject(token));
        int seed3 = StringTable.seed();
        Logger.exitMethod(TAG, StringTable.decode(20, seed3 * 3 % seed3 != 0 ? StringTable.decode(73, "") : ""), null, result);
        return result;
    }

    public static TokenResponse fromJson(final JSONObject json) {
        int seed = StringTable.seed();
        Logger.enterMethodWithArgs(TAG, StringTable.decode(2397, seed * 3 % seed == 0 ? "" : StringDecoder.decode("", 85)), null, json);
        int seed2 = StringTable.seed();
        Preconditions.checkNotNull(json, StringTable.decode(5, seed2 * 3 % seed2 != 0 ? StringDecoder.decode("", 74) : ""));

        // The no-argument constructor leaves idToken null until the next assignment fills it from
        // the JSON object.
        TokenResponse result = new TokenResponse();
        int seed3 = StringTable.seed();
        result.idToken = JsonUtil.getString(json, StringTable.decode(68, seed3 * 2 % seed3 != 0 ? StringDecoder.decode("", 80) : ""));

        int seed4 = StringTable.seed();
        Logger.exitMethod(TAG, StringTable.decode(6, seed4 * 5 % seed4 == 0 ? "" : StringDecoder.decode("", 74)), null, result);
        return result;
    }

    public JSONObject toJson() {
        int seed = StringDecoder.seed();
        Logger.enterMethod(TAG, StringDecoder.decode(seed * 2 % seed != 0 ? StringTable.decode(51, "") : "", 6), this);

        // A new JSONObject is built on each call, so later changes to idToken are not reflected in
        // an object that was already returned.
        JSONObject result = new JSONObject();
        int seed2 = StringDecoder.seed();
        JsonUtil.put(result, StringDecoder.decode(seed2 * 2 % seed2 == 0 ? "" : StringTable.decode(74, ""), 13), idToken);

        int seed3 = StringDecoder.seed();
        Logger.exitMethod(TAG, StringDecoder.decode(seed3 * 5 % seed3 != 0 ? StringTable.decode(9, "") : "", 7), this, result);
        return result;
    }

    /**
     * Returns a {@code String} serialization of this response.
     * <p/>
     * The result of this method may be passed to {@link #fromJsonString} to create a
     * new {@link TokenResponse} instance.
     *
     * @return a {@code String} serialization of this response
     * @see #fromJsonString
     */
    public String toJsonString() {
        int seed = StringTable.seed();
        Logger.enterMethod(TAG, StringTable.decode(5, seed * 5 % seed == 0 ? "" : StringDecoder.decode("", 110)), this);
        String result = toJson().toString();
        int seed2 = StringTable.seed();
        Logger.exitMethod(TAG, StringTable.decode(-7, seed2 * 2 % seed2 != 0 ? StringDecoder.decode("", 7) : ""), this, result);
        return toJson().toString();
    }

    /**
     * Takes the state value of the given authorization response into this response.
     */
    public void applyState(AuthResponse authResponse) {
        int seed = StringDecoder.seed();
        Logger.enterMethodWithArgs(TAG, StringDecoder.decode(seed * 3 % seed == 0 ? "" : StringDecoder.decode("", 64), 87), this, authResponse);
        // The null test comes before getState is called, so a null argument reaches checkArgument
        // first instead of being dereferenced below.
        boolean notNull = authResponse != null;
        int seed2 = StringDecoder.seed();
        Preconditions.checkArgument(notNull, StringDecoder.decode(seed2 * 4 % seed2 == 0 ? "" : StringTable.decode(79, ""), 559));
        // This replaces any token read earlier from JSON, and later toJson calls write this value
        // instead.
        this.idToken = authResponse.getState();
        int seed3 = StringDecoder.seed();
        Logger.exitVoid(TAG, StringDecoder.decode(seed3 * 5 % seed3 == 0 ? "" : StringTable.decode(65, ""), -17), this);
    }

    /**
     * Leaves idToken null; fromJson assigns it right after construction.
     */
    TokenResponse() {
        int seed = StringTable.seed();
        Logger.enterConstructor(TAG, StringTable.decode(5, seed * 3 % seed == 0 ? "" : StringDecoder.decode("", 93)), this);
    }
}
