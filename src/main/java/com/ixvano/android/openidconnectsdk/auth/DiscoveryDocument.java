/*
 * Holds the JSON metadata of an OpenID Connect provider and reads selected values through typed
 * getters. A static initializer creates one JsonUtil descriptor per metadata key, some with
 * default lists or a flag argument. It then collects six of those keys into requiredKeys. The
 * constructor stores the object and throws MissingKeyException for the first required key it
 * lacks. Each getter hands its descriptor and the stored json to JsonUtil.readValue and casts the
 * result.
 */
package com.ixvano.android.openidconnectsdk.auth;

import android.net.Uri;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;


import seedsource.StringTable;
import textfiller.StringDecoder;

/**
 * Model of a discovery document, which is a JSON object that represents the OpenIDConnect provider metadata.
 * <p>
 * The values of the provider metadata can be accessed through typed fields, though the raw JSON
 * can also be obtained through the {@link #json} property.
 */
@SuppressWarnings("WeakerAccess")
public class DiscoveryDocument {

    /**
     * The descriptors are static, so all instances share them. Each pairs a key with a JsonUtil
     * type, and the getters rely on readValue converting the value according to that type.
     */
    static final JsonUtil.StringField issuer;
    static final JsonUtil.UriField authorizationEndpoint;
    static final JsonUtil.UriField tokenEndpoint;
    static final JsonUtil.UriField registrationEndpoint;
    static final JsonUtil.UriField jwksUri;
    static final JsonUtil.UriField userinfoEndpoint;
    static final JsonUtil.ListField responseTypesSupported;
    static final JsonUtil.ListField subjectTypesSupported;
    static final JsonUtil.ListField idTokenSigningAlgValues;
    static final JsonUtil.ListField scopesSupported;
    static final JsonUtil.ListField claimsSupported;
    static final JsonUtil.ListField authMethodsSupported;
    static final JsonUtil.ListField claimsParameterSupported;
    static final JsonUtil.ListField displayValuesSupported;
    static final JsonUtil.ListField uiLocalesSupported;
    static final JsonUtil.ListField claimsLocalesSupported;
    static final JsonUtil.ListField serviceDocumentation;
    static final JsonUtil.ListField opPolicyUri;
    static final JsonUtil.ListField opTosUri;
    static final JsonUtil.ListField checkSessionIframe;
    static final JsonUtil.ListField endSessionEndpoint;
    static final JsonUtil.ListField tokenEndpointAuthAlgValues;
    static final JsonUtil.ListField requestObjectSigningAlgs;
    static final JsonUtil.ListField idTokenEncryptionAlgs;
    static final JsonUtil.ListField userinfoSigningAlgs;
    static final JsonUtil.ListField responseModesSupported;
    static final JsonUtil.UriField acrValuesSupported;
    static final JsonUtil.ListField claimTypesSupported;
    static final JsonUtil.ListField clientRegistrationKeys;
    /**
     * The boolean given to newFlagField becomes FlagField's optional argument, and of these four
     * only requiredFlagField passes true.
     */
    static final JsonUtil.FlagField optionalFlagField;
    static final JsonUtil.FlagField optionalFlagField2;
    static final JsonUtil.FlagField requiredFlagField;
    static final JsonUtil.FlagField flagField;
    static final JsonUtil.UriField serviceUriField;
    static final JsonUtil.UriField serviceUriField2;

    /**
     * Filled only at the end of the static block, after the descriptors it reads keys from exist;
     * its order is the order in which the constructor checks keys.
     */
    private static final List<String> requiredKeys;

    /**
     * Raw JSON, public for keys that have no getter; final fixes only the reference, so the object
     * itself can still change after validation.
     */
    public final JSONObject json;

    static {
        // Every key comes from StringTable.decode during class initialisation, so an exception
        // thrown here surfaces as ExceptionInInitializerError and leaves the class unusable
        // afterwards.
        int seed = StringTable.seed();
        issuer = newStringField(StringTable.decode(-45, seed * 5 % seed != 0 ? StringDecoder.decode("", 41) : ""));
        seed = StringTable.seed();
        authorizationEndpoint = newUriField(StringTable.decode(3, seed * 5 % seed != 0 ? StringTable.decode(51, "") : ""));
        seed = StringTable.seed();
        tokenEndpoint = newUriField(StringTable.decode(299, seed * 4 % seed != 0 ? StringDecoder.decode("", 81) : ""));
        seed = StringTable.seed();
        registrationEndpoint = newUriField(StringTable.decode(90, seed * 5 % seed == 0 ? "" : StringTable.decode(8, "")));
        seed = StringTable.seed();
        jwksUri = newUriField(StringTable.decode(649, seed * 5 % seed != 0 ? StringDecoder.decode("", 50) : ""));
        seed = StringTable.seed();
        userinfoEndpoint = newUriField(StringTable.decode(121, seed * 4 % seed != 0 ? StringTable.decode(44, "") : ""));
        seed = StringTable.seed();
        responseTypesSupported = newStringListField(StringTable.decode(-83, seed * 4 % seed != 0 ? StringTable.decode(77, "") : ""));
        seed = StringTable.seed();
        subjectTypesSupported = newStringListField(StringTable.decode(5, seed * 5 % seed != 0 ? StringTable.decode(7, "") : ""));
        seed = StringTable.seed();
        idTokenSigningAlgValues = newStringListField(StringTable.decode(1159, seed * 5 % seed == 0 ? "" : StringTable.decode(58, "")));
        seed = StringTable.seed();
        // key and defaultValues are scratch variables reused for the descriptors that take
        // defaults, and scopesSupported gets a two-element default list.
        String key = StringTable.decode(-8, seed * 5 % seed == 0 ? "" : StringDecoder.decode("", 92));
        String[] defaultValues = new String[2];
        seed = StringTable.seed();
        defaultValues[0] = StringTable.decode(6, seed * 2 % seed != 0 ? StringTable.decode(21, "") : "");
        seed = StringTable.seed();
        defaultValues[1] = StringTable.decode(22, seed * 5 % seed == 0 ? "" : StringTable.decode(21, ""));
        // Arrays.asList yields a fixed-size list backed by defaultValues; that array is not
        // written again, so the default stays as built.
        scopesSupported = newStringListField2(key, Arrays.asList(defaultValues));
        seed = StringTable.seed();
        claimsSupported = newStringListField(StringTable.decode(-38, seed * 4 % seed != 0 ? StringDecoder.decode("", 34) : ""));
        seed = StringTable.seed();
        authMethodsSupported = newStringListField(StringTable.decode(2695, seed * 5 % seed != 0 ? StringTable.decode(31, "") : ""));
        seed = StringTable.seed();
        claimsParameterSupported = newStringListField(StringTable.decode(715, seed * 5 % seed == 0 ? "" : StringDecoder.decode("", 40)));
        seed = StringTable.seed();
        displayValuesSupported = newStringListField(StringTable.decode(5, seed * 5 % seed == 0 ? "" : StringTable.decode(80, "")));
        seed = StringTable.seed();
        uiLocalesSupported = newStringListField(StringTable.decode(187, seed * 3 % seed != 0 ? StringDecoder.decode("", 31) : ""));
        seed = StringTable.seed();
        claimsLocalesSupported = newStringListField(StringTable.decode(-72, seed * 2 % seed == 0 ? "" : StringTable.decode(88, "")));
        seed = StringTable.seed();
        serviceDocumentation = newStringListField(StringTable.decode(3, seed * 4 % seed == 0 ? "" : StringTable.decode(23, "")));
        seed = StringTable.seed();
        opPolicyUri = newStringListField(StringTable.decode(5, seed * 5 % seed == 0 ? "" : StringDecoder.decode("", 113)));
        seed = StringTable.seed();
        opTosUri = newStringListField(StringTable.decode(-80, seed * 2 % seed != 0 ? StringDecoder.decode("", 62) : ""));
        seed = StringTable.seed();
        checkSessionIframe = newStringListField(StringTable.decode(2079, seed * 3 % seed != 0 ? StringTable.decode(82, "") : ""));
        seed = StringTable.seed();
        endSessionEndpoint = newStringListField(StringTable.decode(3, seed * 5 % seed == 0 ? "" : StringDecoder.decode("", 51)));
        seed = StringTable.seed();
        key = StringTable.decode(13, seed * 4 % seed != 0 ? StringDecoder.decode("", 83) : "");
        seed = StringTable.seed();
        // Collections.singletonList gives an immutable one-element default, and
        // userinfoSigningAlgs below gets its default the same way.
        tokenEndpointAuthAlgValues = newStringListField2(key,
                Collections.singletonList(StringTable.decode(93, seed * 2 % seed != 0 ? StringTable.decode(9, "") : "")));
        seed = StringTable.seed();
        requestObjectSigningAlgs = newStringListField(StringTable.decode(4, seed * 4 % seed == 0 ? "" : StringDecoder.decode("", 3)));
        seed = StringTable.seed();
        idTokenEncryptionAlgs = newStringListField(StringTable.decode(27, seed * 2 % seed != 0 ? StringDecoder.decode("", 86) : ""));
        seed = StringTable.seed();
        key = StringTable.decode(4, seed * 4 % seed != 0 ? StringTable.decode(5, "") : "");
        seed = StringTable.seed();
        userinfoSigningAlgs = newStringListField2(key,
                Collections.singletonList(StringTable.decode(44, seed * 5 % seed == 0 ? "" : StringDecoder.decode("", 20))));
        seed = StringTable.seed();
        responseModesSupported = newStringListField(StringTable.decode(1275, seed * 3 % seed != 0 ? StringTable.decode(104, "") : ""));
        seed = StringTable.seed();
        acrValuesSupported = newUriField(StringTable.decode(189, seed * 3 % seed == 0 ? "" : StringDecoder.decode("", 43)));
        seed = StringTable.seed();
        claimTypesSupported = newStringListField(StringTable.decode(-23, seed * 2 % seed != 0 ? StringTable.decode(116, "") : ""));
        seed = StringTable.seed();
        clientRegistrationKeys = newStringListField(StringTable.decode(96, seed * 2 % seed == 0 ? "" : StringDecoder.decode("", 59)));
        seed = StringTable.seed();
        optionalFlagField = newFlagField(StringTable.decode(8, seed * 5 % seed != 0 ? StringTable.decode(21, "") : ""), false);
        seed = StringTable.seed();
        optionalFlagField2 = newFlagField(StringTable.decode(6, seed * 2 % seed == 0 ? "" : StringDecoder.decode("", 54)), false);
        seed = StringTable.seed();
        requiredFlagField = newFlagField(StringTable.decode(6, seed * 4 % seed != 0 ? StringDecoder.decode("", 95) : ""), true);
        seed = StringTable.seed();
        flagField = newFlagField(StringTable.decode(-25, seed * 2 % seed != 0 ? StringDecoder.decode("", 110) : ""), false);
        seed = StringTable.seed();
        serviceUriField = newUriField(StringTable.decode(4, seed * 2 % seed == 0 ? "" : StringDecoder.decode("", 106)));
        seed = StringTable.seed();
        serviceUriField2 = newUriField(StringTable.decode(57, seed * 5 % seed != 0 ? StringDecoder.decode("", 34) : ""));

        // The array size must equal the number of required keys assigned below, or an extra
        // assignment throws ArrayIndexOutOfBoundsException.
        String[] keys = new String[6];
        keys[0] = issuer.key;
        keys[1] = authorizationEndpoint.key;
        keys[2] = jwksUri.key;
        keys[3] = subjectTypesSupported.key;
        keys[4] = authMethodsSupported.key;
        keys[5] = claimsParameterSupported.key;
        // The list keeps the array order: the issuer, authorizationEndpoint, jwksUri,
        // subjectTypesSupported, authMethodsSupported and claimsParameterSupported keys.
        requiredKeys = Arrays.asList(keys);
    }

    /**
     * Shared by every getter. The getter's cast must match what readValue returns for that
     * descriptor, or the getter fails with ClassCastException.
     */
    private Object readField(JsonUtil.ActionHandlerSlot field) {
        return JsonUtil.readValue(json, field);
    }

    private static JsonUtil.StringField newStringField(String key) {
        return new JsonUtil.StringField(key);
    }

    private static JsonUtil.UriField newUriField(String key) {
        return new JsonUtil.UriField(key);
    }

    private static JsonUtil.ListField newStringListField(String key) {
        return new JsonUtil.ListField(key);
    }

    /**
     * values is a raw List forwarded as ListField's second constructor argument.
     */
    private static JsonUtil.ListField newStringListField2(String key, List values) {
        return new JsonUtil.ListField(key, values);
    }

    private static JsonUtil.FlagField newFlagField(String key, boolean optional) {
        return new JsonUtil.FlagField(key, optional);
    }

    /**
     * issuer is in requiredKeys, so its key is present after construction unless json is changed
     * later.
     */
    public String getIssuer() {
        return (String) readField(issuer);
    }

    public Uri getAuthorizationEndpoint() {
        return (Uri) readField(authorizationEndpoint);
    }

    /**
     * userinfoEndpoint, tokenEndpoint and registrationEndpoint are not in requiredKeys, so the
     * constructor does not ensure they exist; what comes back for an absent key is decided by
     * readValue.
     */
    public Uri getUserinfoEndpoint() {
        return (Uri) readField(userinfoEndpoint);
    }

    public Uri getTokenEndpoint() {
        return (Uri) readField(tokenEndpoint);
    }

    public Uri getRegistrationEndpoint() {
        return (Uri) readField(registrationEndpoint);
    }

    public DiscoveryDocument(JSONObject json) throws JSONException, MissingKeyException {
        // Preconditions.requireNonNullObject returns an Object, hence the cast back to JSONObject.
        this.json = (JSONObject) app.security.Preconditions.requireNonNullObject(json);

        // Keys are checked in requiredKeys order and only the first missing one is reported. For
        // JSON holding only the issuer key, keys[0] passes and the exception names keys[1], the
        // authorizationEndpoint key. has is tested first, so get runs only on present keys.
        for (String key : requiredKeys)
            if (!json.has(key) || json.get(key) == null)
                throw new MissingKeyException(key);
    }

    /**
     * Exposes the absent key through getKey as well as in the message.
     */
    public static class MissingKeyException extends Exception {
        private String key;
        public String getKey() {
            return key;
        }
        public MissingKeyException(String key) {
            // super must run first, so the message uses the parameter and a static helper, and key
            // is assigned only afterwards.
            super(new StringBuilder().append(messagePrefix()).append(key).toString());
            this.key = key;
        }

        // Decoded prefix placed in front of the missing key in the message.
        private static String messagePrefix() {
            int seed = StringTable.seed();
            return StringTable.decode(5, seed * 4 % seed != 0 ? StringDecoder.decode("", 44) : "");
        }
    }
}
