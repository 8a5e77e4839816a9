/*
 * Turns an authorization redirect URI into an immutable response object: a Builder reads three
 * query parameters through fromUri and passes each through its setter, and build copies the
 * collected values into a new AuthResponse whose final fields are read back through
 * package-private getters. The Builder holds the only mutable state. fromUri or the setters must
 * be called before build, since build copies whatever the fields hold at that moment. Every method
 * wraps its work in Logger enter and exit calls that pass the receiver and, on exit, the returned
 * value.
 */
package com.ixvano.android.openidconnectsdk.auth;

import android.net.Uri;
import logging.Logger;
import seedsource.StringTable;
import textfiller.StringDecoder;
import app.security.Preconditions;

/**
 * Holds the code, state and error values read from a redirect URI.
 */
public class AuthResponse {
    private static final String TAG;
    private final String code;
    private final String state;
    private final String error;

    static {
        TAG = "";
    }

    /**
     * Contains mutable state for building a {@link AuthResponse} instance
     */
    public final static class Builder {
        /**
         * These fields start as null and stay null unless a setter or fromUri assigns them, so
         * calling build with no prior calls gives a response whose three values are all null.
         */
        private String code;
        private String state;
        private String error;

        /** Builds the response to the given request. */
        public Builder(AuthorizationRequest request) {
        }

        /**
         * Creates a new instance of {@code AuthResponse} with the values supplied
         * to this builder.
         */
        public AuthResponse build() {
            int seed = StringDecoder.seed();
            Logger.enterMethod(TAG, StringDecoder.decode(seed * 4 % seed != 0 ? StringDecoder.decode("", 6) : "", 1593), this);
            // The current field values are copied into the new response's final fields, so later
            // setter calls on this builder do not change a response that was already built.
            AuthResponse result = new AuthResponse(code, state, error);
            int seed2 = StringDecoder.seed();
            Logger.exitMethod(TAG, StringDecoder.decode(seed2 * 5 % seed2 == 0 ? "" : StringDecoder.decode("", 29), 171), this, result);
            return result;
        }

        /**
         * Extracts the code, state and error values from the redirection URI.
         */
        Builder fromUri(Uri redirectUri) {
            int seed = StringTable.seed();
            Logger.enterMethodWithArgs(TAG, StringTable.decode(969, seed * 3 % seed == 0 ? "" : StringDecoder.decode("", 100)), this, redirectUri);
            int seed2 = StringTable.seed();
            // Android's Uri.getQueryParameter returns null when a parameter is absent, so a
            // redirect that carries only an error leaves code and state null. The values are set
            // in the order code, state, error, and each goes through its setter so the same check
            // applies as for a direct call.
            setCode(redirectUri.getQueryParameter(StringTable.decode(-49, seed2 * 5 % seed2 == 0 ? "" : StringDecoder.decode("", 48))));
            int seed3 = StringTable.seed();
            setState(redirectUri.getQueryParameter(StringTable.decode(357,
                    seed3 * 2 % seed3 == 0 ? "" : StringTable.decode(119, ""))));
            int seed4 = StringTable.seed();
            setError(redirectUri.getQueryParameter(StringTable.decode(2835,
                    seed4 * 2 % seed4 == 0 ? "" : StringDecoder.decode("", 110))));
            int seed5 = StringTable.seed();
            Logger.exitMethod(TAG, StringTable.decode(-79, seed5 * 5 % seed5 != 0 ? StringDecoder.decode("", 78) : ""), this, this);
            // Returning the builder lets a caller chain build directly after fromUri.
            return this;
        }

        /**
         * Sets the error identifier.
         */
        Builder setError(final String error) {
            int seed = StringTable.seed();
            Logger.enterMethodWithArgs(TAG, StringTable.decode(5, seed * 3 % seed != 0 ? StringTable.decode(105, "") : ""), this, error);
            int seed2 = StringTable.seed();
            // The check runs before the field is written, so the assignment only happens once the
            // check returns. A null from a missing query parameter is handed to the check
            // unchanged.
            Preconditions.checkNullableNotEmpty(error, StringTable.decode(165, seed2 * 2 % seed2 == 0 ? "" : StringTable.decode(67, "")));
            this.error = error;
            int seed3 = StringTable.seed();
            Logger.exitMethod(TAG, StringTable.decode(235, seed3 * 2 % seed3 != 0 ? StringTable.decode(57, "") : ""), this, this);
            return this;
        }

        /**
         * Sets the code from the authorization response.
         */
        Builder setCode(final String code) {
            int seed = StringDecoder.seed();
            Logger.enterMethodWithArgs(TAG, StringDecoder.decode(seed * 3 % seed == 0 ? "" : StringDecoder.decode("", 24), 1995), this, code);
            int seed2 = StringDecoder.seed();
            // Same order as setError: check, then store, then return this for chaining.
            Preconditions.checkNullableNotEmpty(code, StringDecoder.decode(seed2 * 5 % seed2 != 0 ? StringTable.decode(121, "") : "", 6));
            this.code = code;
            int seed3 = StringDecoder.seed();
            Logger.exitMethod(TAG, StringDecoder.decode(seed3 * 2 % seed3 == 0 ? "" : StringDecoder.decode("", 55), 4), this, this);
            return this;
        }

        /**
         * Sets the state from the authorization response.
         */
        Builder setState(final String state) {
            int seed = StringDecoder.seed();
            Logger.enterMethodWithArgs(TAG, StringDecoder.decode(seed * 4 % seed == 0 ? "" : StringDecoder.decode("", 98), 5), this, state);
            int seed2 = StringDecoder.seed();
            // Same check-then-store order as the other setters.
            Preconditions.checkNullableNotEmpty(state, StringDecoder.decode(seed2 * 2 % seed2 != 0 ? StringDecoder.decode("", 85) : "", 45));
            this.state = state;
            int seed3 = StringDecoder.seed();
            Logger.exitMethod(TAG, StringDecoder.decode(seed3 * 4 % seed3 == 0 ? "" : StringTable.decode(58, ""), 4), this, this);
            return this;
        }
    }

    /**
     * Because the constructor is private, code outside this class gets instances through
     * Builder.build. It only stores the three references, any of which may be null.
     */
    private AuthResponse(String code, String state, String error) {
        int seed = StringTable.seed();
        Logger.enterConstructorWithArgs(TAG, StringTable.decode(3, seed * 2 % seed != 0 ? StringDecoder.decode("", 81) : ""), this, code, state, error);
        this.code = code;
        this.state = state;
        this.error = error;
    }

    /**
     * Returns the error exactly as the builder received it, or null when none was set.
     */
    String getError() {
        int seed = StringDecoder.seed();
        Logger.enterMethod(TAG, StringDecoder.decode(seed * 3 % seed == 0 ? "" : StringDecoder.decode("", 63), 26), this);
        int seed2 = StringDecoder.seed();
        Logger.exitMethod(TAG, StringDecoder.decode(seed2 * 2 % seed2 == 0 ? "" : StringDecoder.decode("", 12), 6), this, error);
        return error;
    }

    /**
     * Gets the authorization code returned by the service.
     */
    String getCode() {
        int seed = StringTable.seed();
        Logger.enterMethod(TAG, StringTable.decode(-4, seed * 5 % seed == 0 ? "" : StringTable.decode(21, "")), this);
        int seed2 = StringTable.seed();
        Logger.exitMethod(TAG, StringTable.decode(2009, seed2 * 4 % seed2 == 0 ? "" : StringDecoder.decode("", 11)), this, code);
        return code;
    }

    /**
     * Gets the state returned by the service.
     */
    String getState() {
        int seed = StringDecoder.seed();
        Logger.enterMethod(TAG, StringDecoder.decode(seed * 2 % seed != 0 ? StringDecoder.decode("", 80) : "", -15), this);
        int seed2 = StringDecoder.seed();
        Logger.exitMethod(TAG, StringDecoder.decode(seed2 * 4 % seed2 != 0 ? StringTable.decode(52, "") : "", 80), this, state);
        return state;
    }
}
