/*
 * Models an OpenID Connect authorization request. A Builder collects the endpoints, the client id,
 * a state value and optional parameters, and build() produces an instance whose core fields cannot
 * change. The instance can be turned into the URI a browser opens (buildUri, also reached through
 * getRedirectUri). It can also be serialized with toJson or toJsonString and restored with
 * fromJson or fromJsonString, so a pending request can be stored and rebuilt later. The
 * configuration, redirect URI and additional parameters are not constructor arguments: build() and
 * fromJson assign them after construction. Most methods bracket their work with Logger entry and
 * exit calls that receive their arguments and result.
 */
package com.ixvano.android.openidconnectsdk.auth;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;

import java.security.SecureRandom;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.security.Preconditions;
import strings.StringDecoder;
import text.TextDecoder;
import util.Logger;
import util.QueryParams;

/**
 * An OpenID Connect authorization request.
 */
public class AuthorizationRequest {
    private static final String TAG = "";

    /**
     * The authorization, token and registration endpoints and the client id are required. The
     * Builder passes them through checkNotNull, and toJson and buildUri call toString on the URIs
     * without a null check of their own.
     */
    private final Uri authorizationEndpoint;
    private final Uri tokenEndpoint;
    private final Uri registrationEndpoint;
    private final String clientId;
    private final String responseType;
    /**
     * The Builder fills this with a random value from generateState unless setState replaces it.
     * It is written both to the JSON form and to the authorization URI.
     */
    private final String state;
    private final String nonce;
    private final String scope;
    private final String codeVerifier;
    private final String loginHint;
    private final String prompt;
    /**
     * Package-private and mutable. build() copies the Builder's configuration here, and fromJson
     * overwrites it from the nested "configuration" object. toJson writes it only when it is
     * non-null.
     */
    AuthorizationServiceConfiguration configuration;
    /**
     * Kept apart from the endpoint fields. buildUri adds it as a "redirect_uri" query parameter
     * only when it is non-null.
     */
    private Uri redirectUri;
    /**
     * build() replaces this initial empty map with the Builder's own map, so the request and its
     * Builder share one map instance. LinkedHashMap keeps insertion order, and buildUri follows
     * that order when it appends these entries.
     */
    private Map<String, String> additionalParameters = new LinkedHashMap<>();

    /**
     * Only build() calls this constructor. It assigns the final fields, and the caller fills in
     * configuration, redirectUri and additionalParameters afterwards.
     */
    private AuthorizationRequest(Uri authorizationEndpoint,
                                 Uri tokenEndpoint,
                                 String responseType,
                                 String state,
                                 String nonce,
                                 String scope,
                                 Uri registrationEndpoint,
                                 String clientId,
                                 String codeVerifier,
                                 String loginHint,
                                 String prompt) {
        int seed = TextDecoder.seed();
        Logger.logConstructor(TAG,
                TextDecoder.decode(196, seed * 2 % seed == 0 ? "" : TextDecoder.decode(37, "")),
                this, authorizationEndpoint, tokenEndpoint, responseType, state, nonce, scope, registrationEndpoint, clientId, codeVerifier, loginHint, prompt);
        this.authorizationEndpoint = authorizationEndpoint;
        this.tokenEndpoint = tokenEndpoint;
        this.registrationEndpoint = registrationEndpoint;
        this.clientId = clientId;
        this.responseType = responseType;
        this.state = state;
        this.nonce = nonce;
        this.loginHint = loginHint;
        this.codeVerifier = codeVerifier;
        this.scope = scope;
        this.prompt = prompt;
    }

    /**
     * Produces the default state value from 16 SecureRandom bytes, encoded as URL-safe Base64 with
     * no padding and no line break, so the value can go into a query string as is. The 16 bytes
     * form five 3-byte groups (20 characters) plus one leftover byte (2 characters), giving a
     * 22-character string.
     */
    private static String generateState() {
        int seed = StringDecoder.seed();
        Logger.logEnter(TAG, StringDecoder.decode(seed * 5 % seed != 0 ? TextDecoder.decode(17, "") : "", 225), null);
        SecureRandom sr = new SecureRandom();
        byte[] randomBytes = new byte[16];
        sr.nextBytes(randomBytes);
        String byteEncoded = Base64.encodeToString(randomBytes, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
        seed = StringDecoder.seed();
        Logger.logExit(TAG, StringDecoder.decode(seed * 3 % seed == 0 ? "" : StringDecoder.decode("", 122), 2301), null, byteEncoded);
        return byteEncoded;
    }

    /**
     * Parses a JSON string into an Authorization Request, or fail.
     */
    public static AuthorizationRequest fromJsonString(String jsonString) throws JSONException {
        // The null check runs before parsing. The org.json JSONObject constructor then throws
        // JSONException for malformed text, and the parsed object is handed to fromJson.
        int seed = StringDecoder.seed();
        Logger.logEnterWithArgs(TAG, StringDecoder.decode(seed * 4 % seed != 0 ? StringDecoder.decode("", 107) : "", 6), null, jsonString);
        seed = StringDecoder.seed();
        Preconditions.checkNotNull(jsonString, StringDecoder.decode(seed * 2 % seed == 0 ? "" : StringDecoder.decode("", 104), 22));
        AuthorizationRequest result = fromJson(new JSONObject(jsonString));
        seed = StringDecoder.seed();
        Logger.logExit(TAG, StringDecoder.decode(seed * 3 % seed == 0 ? "" : StringDecoder.decode("", 97), 3339), null, result);
        return result;
    }

    /** Parses a JSON object into an Authorization Request, or fail. */
    public static AuthorizationRequest fromJson(JSONObject jsonObj) throws JSONException {
        // Rebuilds the request through the Builder, so the same setter checks apply as for a new
        // request. The three endpoint URIs and the client id go to the four-argument constructor,
        // state is read as required, and the remaining fields are read as optional.
        int seed = StringDecoder.seed();
        Logger.logEnterWithArgs(TAG, StringDecoder.decode(seed * 4 % seed != 0 ? StringDecoder.decode("", 114) : "", 162), null, jsonObj);
        seed = StringDecoder.seed();
        Preconditions.checkNotNull(jsonObj, StringDecoder.decode(seed * 2 % seed != 0 ? StringDecoder.decode("", 104) : "", 2867));
        // The Builder constructor first draws a random state, which setState then replaces with
        // the stored value. A restored request therefore keeps the state it was serialized with.
        AuthorizationRequest result = new Builder(
                JsonUtil.getUri(jsonObj, StringDecoder.decode((seed = StringDecoder.seed()) * 5 % seed == 0 ? "" : StringDecoder.decode("", 9), 50)),
                JsonUtil.getUri(jsonObj, StringDecoder.decode((seed = StringDecoder.seed()) * 2 % seed == 0 ? "" : TextDecoder.decode(112, ""), 75)),
                JsonUtil.getUri(jsonObj, StringDecoder.decode((seed = StringDecoder.seed()) * 5 % seed == 0 ? "" : TextDecoder.decode(10, ""), 4)),
                JsonUtil.getRequiredString(jsonObj, StringDecoder.decode((seed = StringDecoder.seed()) * 3 % seed == 0 ? "" : TextDecoder.decode(106, ""), 114))
        )
                .setState(JsonUtil.getRequiredString(jsonObj, StringDecoder.decode((seed = StringDecoder.seed()) * 2 % seed != 0 ? StringDecoder.decode("", 26) : "", 167)))
                .setResponseType(JsonUtil.getOptionalString(jsonObj, StringDecoder.decode((seed = StringDecoder.seed()) * 4 % seed != 0 ? StringDecoder.decode("", 7) : "", 109)))
                .setNonce(JsonUtil.getOptionalString(jsonObj, StringDecoder.decode((seed = StringDecoder.seed()) * 5 % seed != 0 ? TextDecoder.decode(30, "") : "", 3)))
                .setScope(JsonUtil.getOptionalString(jsonObj, StringDecoder.decode((seed = StringDecoder.seed()) * 2 % seed == 0 ? "" : TextDecoder.decode(37, ""), 325)))
                .setCodeVerifier(JsonUtil.getOptionalString(jsonObj, StringDecoder.decode((seed = StringDecoder.seed()) * 2 % seed == 0 ? "" : TextDecoder.decode(117, ""), 6)))
                .setLoginHint(JsonUtil.getOptionalString(jsonObj, StringDecoder.decode((seed = StringDecoder.seed()) * 5 % seed != 0 ? TextDecoder.decode(28, "") : "", 13)))
                .setPrompt(JsonUtil.getOptionalString(jsonObj, StringDecoder.decode((seed = StringDecoder.seed()) * 3 % seed != 0 ? StringDecoder.decode("", 45) : "", 180)))
                .build();
        // These three keys match the ones toJson writes, so toJson output round-trips through this
        // method. Each key is optional, and its field keeps its default when the key is missing.
        JSONObject configuration = jsonObj.optJSONObject("configuration");
        if (configuration != null) {
            result.configuration = AuthorizationServiceConfiguration.fromJson(configuration);
        }
        // The redirect URI is stored as a string and turned back into a Uri with Uri.parse.
        String redirectUri = JsonUtil.getOptionalString(jsonObj, "redirect_uri");
        if (redirectUri != null) {
            result.redirectUri = Uri.parse(redirectUri);
        }
        JSONObject parameters = jsonObj.optJSONObject("additional_parameters");
        if (parameters != null) {
            // Each key of additional_parameters is copied into the request's map, which is the map
            // shared with the discarded Builder. Android's JSONObject.getString coerces non-string
            // values, so a stored number 5 comes back as "5".
            for (Iterator<String> keys = parameters.keys(); keys.hasNext(); ) {
                String key = keys.next();
                result.additionalParameters.put(key, parameters.getString(key));
            }
        }
        seed = StringDecoder.seed();
        Logger.logExit(TAG, StringDecoder.decode(seed * 3 % seed != 0 ? TextDecoder.decode(68, "") : "", 82), null, result);
        return result;
    }

    /**
     * The token endpoint.
     */
    public Uri getTokenEndpoint() {
        int seed = StringDecoder.seed();
        Logger.logEnter(TAG, StringDecoder.decode(seed * 5 % seed != 0 ? StringDecoder.decode("", 86) : "", 5), null);
        seed = StringDecoder.seed();
        Logger.logExit(TAG, StringDecoder.decode(seed * 3 % seed != 0 ? TextDecoder.decode(26, "") : "", 115), null, tokenEndpoint);
        return tokenEndpoint;
    }

    /**
     * An optional nonce value.
     */
    public String getNonce() {
        int seed = TextDecoder.seed();
        Logger.logEnter(TAG, TextDecoder.decode(99, seed * 2 % seed != 0 ? StringDecoder.decode("", 45) : ""), null);
        seed = TextDecoder.seed();
        Logger.logExit(TAG, TextDecoder.decode(5, seed * 2 % seed != 0 ? StringDecoder.decode("", 10) : ""), null, nonce);
        return nonce;
    }

    /**
     * A state token for the request.
     */
    public String getState() {
        int seed = TextDecoder.seed();
        Logger.logEnter(TAG, TextDecoder.decode(6, seed * 2 % seed != 0 ? TextDecoder.decode(72, "") : ""), null);
        seed = TextDecoder.seed();
        Logger.logExit(TAG, TextDecoder.decode(21, seed * 3 % seed == 0 ? "" : StringDecoder.decode("", 81)), null, state);
        return state;
    }

    // Returns if a scope parameter is contained.
    boolean hasScope() {
        int seed = StringDecoder.seed();
        Logger.logEnter(TAG, StringDecoder.decode(seed * 3 % seed != 0 ? TextDecoder.decode(44, "") : "", 3), this);
        // TextUtils.isEmpty treats both null and "" as empty, so an unset scope and an empty scope
        // both give false.
        boolean result = !TextUtils.isEmpty(scope);
        seed = StringDecoder.seed();
        Logger.logExit(TAG, StringDecoder.decode(seed * 5 % seed != 0 ? StringDecoder.decode("", 33) : "", 6), this, result);
        return result;
    }

    /**
     * Serializes the request to a JSON object.
     */
    public JSONObject toJson() {
        int seed = TextDecoder.seed();
        Logger.logEnter(TAG, TextDecoder.decode(549, seed * 2 % seed == 0 ? "" : StringDecoder.decode("", 62)), this);
        // Builds a fresh JSONObject on each call. The five required fields go through putRequired
        // and the six optional ones through putOptional. These key names must stay in step with
        // the readers in fromJson.
        JSONObject obj = new JSONObject();
        seed = TextDecoder.seed();
        JsonUtil.putRequired(obj, TextDecoder.decode(20, seed * 3 % seed != 0 ? StringDecoder.decode("", 63) : ""), tokenEndpoint.toString());
        seed = TextDecoder.seed();
        JsonUtil.putRequired(obj, TextDecoder.decode(3, seed * 3 % seed != 0 ? TextDecoder.decode(2, "") : ""), state);
        seed = TextDecoder.seed();
        JsonUtil.putRequired(obj, TextDecoder.decode(3363, seed * 5 % seed == 0 ? "" : TextDecoder.decode(39, "")), authorizationEndpoint.toString());
        seed = TextDecoder.seed();
        JsonUtil.putRequired(obj, TextDecoder.decode(-23, seed * 2 % seed != 0 ? TextDecoder.decode(70, "") : ""), registrationEndpoint.toString());
        seed = TextDecoder.seed();
        JsonUtil.putRequired(obj, TextDecoder.decode(-37, seed * 4 % seed != 0 ? TextDecoder.decode(65, "") : ""), clientId);
        seed = TextDecoder.seed();
        JsonUtil.putOptional(obj, TextDecoder.decode(15, seed * 5 % seed == 0 ? "" : TextDecoder.decode(19, "")), responseType);
        seed = TextDecoder.seed();
        JsonUtil.putOptional(obj, TextDecoder.decode(2193, seed * 2 % seed == 0 ? "" : StringDecoder.decode("", 75)), nonce);
        seed = TextDecoder.seed();
        JsonUtil.putOptional(obj, TextDecoder.decode(30, seed * 2 % seed == 0 ? "" : StringDecoder.decode("", 54)), scope);
        seed = TextDecoder.seed();
        JsonUtil.putOptional(obj, TextDecoder.decode(6, seed * 2 % seed != 0 ? StringDecoder.decode("", 31) : ""), codeVerifier);
        seed = TextDecoder.seed();
        JsonUtil.putOptional(obj, TextDecoder.decode(629, seed * 4 % seed != 0 ? StringDecoder.decode("", 111) : ""), loginHint);
        seed = TextDecoder.seed();
        JsonUtil.putOptional(obj, TextDecoder.decode(6, seed * 3 % seed == 0 ? "" : StringDecoder.decode("", 22)), prompt);
        // The configuration is serialized as a nested object through its own toJson, matching the
        // AuthorizationServiceConfiguration.fromJson call in fromJson.
        if (configuration != null) {
            JsonUtil.put(obj, "configuration", configuration.toJson());
        }
        if (redirectUri != null) {
            JsonUtil.put(obj, "redirect_uri", redirectUri.toString());
        }
        // additional_parameters is always written, as an empty object {} when there are none, and
        // fromJson reads that back as an empty map.
        JsonUtil.put(obj, "additional_parameters", new JSONObject(additionalParameters));
        seed = TextDecoder.seed();
        Logger.logExit(TAG, TextDecoder.decode(3477, seed * 2 % seed == 0 ? "" : StringDecoder.decode("", 33)), this, obj);
        return obj;
    }

    /**
     * Serializes the request to a JSON string.
     */
    public String toJsonString() {
        int seed = TextDecoder.seed();
        Logger.logEnter(TAG, TextDecoder.decode(3, seed * 2 % seed != 0 ? TextDecoder.decode(38, "") : ""), this);
        // JSONObject.toString yields compact text with no indentation, which fromJsonString
        // accepts back.
        String result = toJson().toString();
        seed = TextDecoder.seed();
        Logger.logExit(TAG, TextDecoder.decode(6, seed * 4 % seed != 0 ? TextDecoder.decode(18, "") : ""), this, result);
        return result;
    }

    // Builds the authorization endpoint URI with the request's query parameters.
    Uri buildUri() {
        int seed = TextDecoder.seed();
        Logger.logEnter(TAG, TextDecoder.decode(3, seed * 2 % seed != 0 ? TextDecoder.decode(22, "") : ""), this);
        // buildUpon keeps the endpoint's own scheme, path and any existing query, and every
        // parameter below is appended after it. appendQueryParameter percent-encodes both key and
        // value, so URI values need no manual escaping.
        Uri.Builder b = authorizationEndpoint.buildUpon();
        seed = TextDecoder.seed();
        // The four required values are appended unconditionally; the Builder's setters have
        // already run checkNotNull on them.
        b.appendQueryParameter(TextDecoder.decode(3, seed * 2 % seed != 0 ? TextDecoder.decode(84, "") : ""), tokenEndpoint.toString());
        seed = TextDecoder.seed();
        b.appendQueryParameter(TextDecoder.decode(50, seed * 2 % seed != 0 ? StringDecoder.decode("", 121) : ""), state);
        seed = TextDecoder.seed();
        b.appendQueryParameter(TextDecoder.decode(6, seed * 4 % seed == 0 ? "" : TextDecoder.decode(36, "")), registrationEndpoint.toString());
        seed = TextDecoder.seed();
        b.appendQueryParameter(TextDecoder.decode(5, seed * 2 % seed != 0 ? StringDecoder.decode("", 49) : ""), clientId);
        seed = TextDecoder.seed();
        // The optional values go through QueryParams.appendParam rather than straight to
        // appendQueryParameter.
        QueryParams.appendParam(b, TextDecoder.decode(-90, seed * 3 % seed != 0 ? TextDecoder.decode(92, "") : ""), responseType);
        seed = TextDecoder.seed();
        QueryParams.appendParam(b, TextDecoder.decode(2193, seed * 2 % seed == 0 ? "" : StringDecoder.decode("", 75)), nonce);
        seed = TextDecoder.seed();
        QueryParams.appendParam(b, TextDecoder.decode(4, seed * 5 % seed != 0 ? TextDecoder.decode(57, "") : ""), scope);
        seed = TextDecoder.seed();
        QueryParams.appendParam(b, TextDecoder.decode(237, seed * 5 % seed != 0 ? TextDecoder.decode(66, "") : ""), codeVerifier);
        seed = TextDecoder.seed();
        QueryParams.appendParam(b, TextDecoder.decode(3, seed * 3 % seed != 0 ? TextDecoder.decode(81, "") : ""), loginHint);
        seed = TextDecoder.seed();
        QueryParams.appendParam(b, TextDecoder.decode(63, seed * 2 % seed != 0 ? TextDecoder.decode(62, "") : ""), prompt);
        // The redirect URI is added only when one was set, and the additional parameters come last
        // in the map's insertion order. For example, if next_url was inserted before lang,
        // next_url appears first in the query.
        if (redirectUri != null) {
            b.appendQueryParameter("redirect_uri", redirectUri.toString());
        }
        for (Map.Entry<String, String> entry : additionalParameters.entrySet()) {
            QueryParams.appendParam(b, entry.getKey(), entry.getValue());
        }
        Uri result = b.build();
        seed = TextDecoder.seed();
        Logger.logExit(TAG, TextDecoder.decode(1479, seed * 4 % seed != 0 ? TextDecoder.decode(99, "") : ""), this, result);
        return result;
    }

    /**
     * Constructs instances of {@link AuthorizationRequest}.
     */
    /** The authorization request URI the browser opens. */
    public Uri getRedirectUri() {
        // Returns the full authorization URI assembled by buildUri, not the stored redirectUri
        // field. The URI is rebuilt on every call.
        return buildUri();
    }

    /**
     * Collects the request's values, and build() copies them into a new AuthorizationRequest. Of
     * its setters only setTokenEndpoint, setNonce, setAdditionalParameters and setNextUrl are
     * public, so code outside this package sets the other fields only through the constructors.
     */
    public static final class Builder {
        private AuthorizationServiceConfiguration configuration;
        private Uri redirectUri;
        private final Map<String, String> additionalParameters = new LinkedHashMap<>();

        /**
         * Fills the endpoints from the configuration, using its userInfoEndpoint as the
         * registration endpoint, so that value is what toJson and buildUri emit in the
         * registration slot. A null configuration throws NullPointerException at these field
         * reads. The delegated constructor also generates the random state. responseType is
         * assigned directly here, not through setResponseType, so it skips that setter's check.
         */
        public Builder(AuthorizationServiceConfiguration configuration, String clientId, String responseType, Uri redirectUri) {
            this(configuration.authorizationEndpoint, configuration.tokenEndpoint, configuration.userInfoEndpoint, clientId);
            this.responseType = responseType;
            this.configuration = configuration;
            this.redirectUri = redirectUri;
        }

        /**
         * Merges into the existing map with putAll: keys already present take the new value, and
         * earlier entries remain. A null map throws NullPointerException.
         */
        public Builder setAdditionalParameters(Map<String, String> parameters) {
            additionalParameters.putAll(parameters);
            return this;
        }

        public Builder setNextUrl(String nextUrl) {
            // Stores the value under "next_url" among the additional parameters. Calling this
            // again replaces the value, but LinkedHashMap keeps first-insertion order, so the key
            // stays in its original position in the generated query.
            additionalParameters.put("next_url", nextUrl);
            return this;
        }

        private Uri authorizationEndpoint;
        private Uri tokenEndpoint;
        private Uri registrationEndpoint;
        private String clientId;
        private String responseType;
        private String state;
        private String nonce;
        private String loginHint;
        private String codeVerifier;
        private String scope;
        private String prompt;


        // The state is generated randomly; it may be overwritten with setState.
        public Builder(Uri authorizationEndpoint,
                       Uri tokenEndpoint,
                       Uri registrationEndpoint,
                       String clientId) {
            // The required values pass through each setter's checkNotNull before the state is
            // generated. The generated state is only a default, which setState may replace.
            int seed = StringDecoder.seed();
            Logger.logConstructor(TAG, StringDecoder.decode(seed * 4 % seed == 0 ? "" : TextDecoder.decode(82, ""), 6), this, authorizationEndpoint, tokenEndpoint, registrationEndpoint, clientId);
            this.setAuthorizationEndpoint(authorizationEndpoint);
            this.setTokenEndpoint(tokenEndpoint);
            this.setRegistrationEndpoint(registrationEndpoint);
            this.setClientId(clientId);
            this.setState(generateState());
        }

        public AuthorizationRequest build() {
            int seed = StringDecoder.seed();
            Logger.logEnter(TAG, StringDecoder.decode(seed * 5 % seed == 0 ? "" : StringDecoder.decode("", 69), 3717), this);
            // The constructor receives the scalar values, and configuration, redirectUri and the
            // parameter map are assigned afterwards. The map is handed over by reference, not
            // copied, so later setAdditionalParameters or setNextUrl calls on this Builder also
            // change the built request. Two requests built from one Builder share the same map.
            AuthorizationRequest request = new AuthorizationRequest(
                    this.authorizationEndpoint,
                    this.tokenEndpoint,
                    this.responseType,
                    this.state,
                    this.nonce,
                    this.scope,
                    this.registrationEndpoint,
                    this.clientId,
                    this.codeVerifier,
                    this.loginHint,
                    this.prompt);
            request.configuration = configuration;
            request.redirectUri = redirectUri;
            request.additionalParameters = additionalParameters;
            seed = StringDecoder.seed();
            Logger.logExit(TAG, StringDecoder.decode(seed * 2 % seed != 0 ? StringDecoder.decode("", 78) : "", 3), this, request);
            return request;
        }

        Builder setAuthorizationEndpoint(Uri authorizationEndpoint) {
            int seed = StringDecoder.seed();
            Logger.logEnterWithArgs(TAG, StringDecoder.decode(seed * 2 % seed == 0 ? "" : TextDecoder.decode(47, ""), 3), this, authorizationEndpoint);
            seed = StringDecoder.seed();
            this.authorizationEndpoint = Preconditions.checkNotNull(authorizationEndpoint, StringDecoder.decode(seed * 5 % seed == 0 ? "" : StringDecoder.decode("", 93), 11));
            seed = StringDecoder.seed();
            Logger.logExit(TAG, StringDecoder.decode(seed * 5 % seed == 0 ? "" : StringDecoder.decode("", 48), 351), this, this);
            return this;
        }

        public Builder setTokenEndpoint(Uri tokenEndpoint) {
            int seed = StringDecoder.seed();
            Logger.logEnterWithArgs(TAG, StringDecoder.decode(seed * 4 % seed == 0 ? "" : TextDecoder.decode(88, ""), 81), this, tokenEndpoint);
            seed = StringDecoder.seed();
            // Public, so callers outside the package can replace the token endpoint after
            // construction, going through the same checkNotNull as the constructor.
            this.tokenEndpoint = Preconditions.checkNotNull(tokenEndpoint, StringDecoder.decode(seed * 4 % seed != 0 ? TextDecoder.decode(3, "") : "", 1));
            seed = StringDecoder.seed();
            Logger.logExit(TAG, StringDecoder.decode(seed * 2 % seed == 0 ? "" : TextDecoder.decode(76, ""), 20), this, this);
            return this;
        }

        public Builder setNonce(String nonce) {
            int seed = TextDecoder.seed();
            Logger.logEnterWithArgs(TAG, TextDecoder.decode(4, seed * 3 % seed != 0 ? TextDecoder.decode(103, "") : ""), this, nonce);
            seed = TextDecoder.seed();
            // Stores the result of Preconditions.checkNullableNotEmpty. fromJson routes every
            // optional field through a setter of this kind, with the value from getOptionalString.
            this.nonce = Preconditions.checkNullableNotEmpty(nonce, TextDecoder.decode(2, seed * 2 % seed == 0 ? "" : StringDecoder.decode("", 79)));
            seed = TextDecoder.seed();
            Logger.logExit(TAG, TextDecoder.decode(41, seed * 5 % seed != 0 ? TextDecoder.decode(77, "") : ""), this, this);
            return this;
        }

        Builder setState(String state) {
            int seed = TextDecoder.seed();
            Logger.logEnterWithArgs(TAG, TextDecoder.decode(975, seed * 3 % seed != 0 ? TextDecoder.decode(2, "") : ""), this, state);
            seed = TextDecoder.seed();
            // When fromJson restores a request, this runs twice: once from the constructor with a
            // generated value, then with the stored one, and the last call wins.
            this.state = Preconditions.checkNullableNotEmpty(state, TextDecoder.decode(4, seed * 3 % seed == 0 ? "" : TextDecoder.decode(109, "")));
            seed = TextDecoder.seed();
            Logger.logExit(TAG, TextDecoder.decode(3465, seed * 3 % seed != 0 ? TextDecoder.decode(9, "") : ""), this, this);
            return this;
        }

        Builder setCodeVerifier(String codeVerifier) {
            int seed = TextDecoder.seed();
            Logger.logEnterWithArgs(TAG, TextDecoder.decode(5, seed * 2 % seed == 0 ? "" : TextDecoder.decode(83, "")), this, codeVerifier);
            seed = TextDecoder.seed();
            this.codeVerifier = Preconditions.checkNullableNotEmpty(codeVerifier, TextDecoder.decode(5, seed * 2 % seed == 0 ? "" : StringDecoder.decode("", 18)));
            seed = TextDecoder.seed();
            Logger.logExit(TAG, TextDecoder.decode(-2, seed * 2 % seed == 0 ? "" : TextDecoder.decode(80, "")), this, this);
            return this;
        }

        Builder setLoginHint(String loginHint) {
            int seed = TextDecoder.seed();
            Logger.logEnterWithArgs(TAG, TextDecoder.decode(13, seed * 2 % seed == 0 ? "" : TextDecoder.decode(31, "")), this, loginHint);
            seed = TextDecoder.seed();
            this.loginHint = Preconditions.checkNullableNotEmpty(loginHint, TextDecoder.decode(6, seed * 3 % seed == 0 ? "" : StringDecoder.decode("", 10)));
            seed = TextDecoder.seed();
            Logger.logExit(TAG, TextDecoder.decode(143, seed * 4 % seed == 0 ? "" : StringDecoder.decode("", 114)), this, this);
            return this;
        }

        /**
         * Package-private. The configuration-based constructor assigns responseType directly and
         * does not call this.
         */
        Builder setResponseType(String responseType) {
            int seed = StringDecoder.seed();
            Logger.logEnterWithArgs(TAG, StringDecoder.decode(seed * 4 % seed != 0 ? StringDecoder.decode("", 118) : "", 69), this, responseType);
            seed = StringDecoder.seed();
            this.responseType = Preconditions.checkNullableNotEmpty(responseType, StringDecoder.decode(seed * 3 % seed == 0 ? "" : StringDecoder.decode("", 13), 3));
            seed = StringDecoder.seed();
            Logger.logExit(TAG, StringDecoder.decode(seed * 5 % seed != 0 ? TextDecoder.decode(125, "") : "", 2021), this, this);
            return this;
        }

        Builder setScope(String scope) {
            int seed = StringDecoder.seed();
            Logger.logEnterWithArgs(TAG, StringDecoder.decode(seed * 5 % seed != 0 ? StringDecoder.decode("", 30) : "", 123), this, scope);
            seed = StringDecoder.seed();
            this.scope = Preconditions.checkNullableNotEmpty(scope, StringDecoder.decode(seed * 3 % seed == 0 ? "" : StringDecoder.decode("", 88), 22));
            seed = StringDecoder.seed();
            Logger.logExit(TAG, StringDecoder.decode(seed * 4 % seed != 0 ? StringDecoder.decode("", 73) : "", 4), this, this);
            return this;
        }

        Builder setClientId(String clientId) {
            int seed = StringDecoder.seed();
            Logger.logEnterWithArgs(TAG, StringDecoder.decode(seed * 5 % seed == 0 ? "" : TextDecoder.decode(14, ""), 27), this, clientId);
            seed = StringDecoder.seed();
            // Uses checkNotNull, unlike the optional string setters, matching the client id's
            // unconditional use in toJson and buildUri.
            this.clientId = Preconditions.checkNotNull(clientId, StringDecoder.decode(seed * 5 % seed == 0 ? "" : TextDecoder.decode(4, ""), 3));
            seed = StringDecoder.seed();
            Logger.logExit(TAG, StringDecoder.decode(seed * 5 % seed != 0 ? TextDecoder.decode(23, "") : "", -96), this, this);
            return this;
        }

        Builder setRegistrationEndpoint(Uri registrationEndpoint) {
            int seed = StringDecoder.seed();
            Logger.logEnterWithArgs(TAG, StringDecoder.decode(seed * 2 % seed != 0 ? TextDecoder.decode(29, "") : "", 2475), this, registrationEndpoint);
            seed = StringDecoder.seed();
            // Required like the other two endpoints. The configuration-based constructor supplies
            // the configuration's userInfoEndpoint here.
            this.registrationEndpoint = Preconditions.checkNotNull(registrationEndpoint, StringDecoder.decode(seed * 4 % seed == 0 ? "" : TextDecoder.decode(91, ""), 2295));
            seed = StringDecoder.seed();
            Logger.logExit(TAG, StringDecoder.decode(seed * 5 % seed != 0 ? TextDecoder.decode(110, "") : "", 2091), this, this);
            return this;
        }

        Builder setPrompt(String prompt) {
            int seed = StringDecoder.seed();
            Logger.logEnterWithArgs(TAG, StringDecoder.decode(seed * 2 % seed == 0 ? "" : TextDecoder.decode(13, ""), 189), this, prompt);
            seed = StringDecoder.seed();
            // Same pattern as the other optional setters: the value is stored as
            // checkNullableNotEmpty returns it, and buildUri later appends it through
            // QueryParams.appendParam.
            this.prompt = Preconditions.checkNullableNotEmpty(prompt, StringDecoder.decode(seed * 4 % seed != 0 ? TextDecoder.decode(78, "") : "", 4));
            seed = StringDecoder.seed();
            Logger.logExit(TAG, StringDecoder.decode(seed * 5 % seed == 0 ? "" : StringDecoder.decode("", 77), 137), this, this);
            return this;
        }
    }
}
