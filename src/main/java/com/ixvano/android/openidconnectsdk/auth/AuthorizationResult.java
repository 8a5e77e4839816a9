package com.ixvano.android.openidconnectsdk.auth;

import android.net.Uri;

import java.util.Arrays;
import java.util.List;

/**
 * Failure of an authorization: an error code with the provider's error text, if any.
 */
public class AuthorizationResult {
    /** OAuth 2.0 authorization errors (RFC 6749 4.1.2.1), reported as -1000 - index. */
    private static final List<String> ERRORS = Arrays.asList("invalid_request", "unauthorized_client", "access_denied",
            "unsupported_response_type", "invalid_scope", "server_error", "temporarily_unavailable");

    public final int errorCode;
    public final String error;
    public final String errorDescription;

    AuthorizationResult(int errorCode, String error, String errorDescription) {
        this.errorCode = errorCode;
        this.error = error;
        this.errorDescription = errorDescription;
    }

    /** Errors found on the app's side. */
    public static final class ErrorType {
        /**
         * App-side codes (-999, -1011, -1012) lie outside -1000..-1007, so they never collide with
         * provider errors.
         */
        public static final AuthorizationResult NO_RESPONSE = new AuthorizationResult(-1011, null, null);
        public static final AuthorizationResult STATE_MISMATCH = new AuthorizationResult(-1012, null, null);
        public static final AuthorizationResult INVALID_RESPONSE_RESULT = new AuthorizationResult(-999, null, null);

        private ErrorType() {
        }
    }

    /** The error a redirect URI reports in its error and error_description parameters. */
    public static AuthorizationResult fromUri(Uri uri) {
        String error = uri.getQueryParameter("error");
        // Known errors map to -1000 - index, so "invalid_request" is -1000 and
        // "temporarily_unavailable" is -1006. An unknown or missing error gets indexOf -1 and
        // becomes -1007 (-1000 - size). Adding a name to ERRORS moves the unknown code.
        int index = ERRORS.indexOf(error);
        return new AuthorizationResult(index < 0 ? -1000 - ERRORS.size() : -1000 - index, error,
                uri.getQueryParameter("error_description"));
    }
}
