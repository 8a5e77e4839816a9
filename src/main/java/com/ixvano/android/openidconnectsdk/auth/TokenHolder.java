/*
 * Keeps a subject, a nonce and a hash of a token's JSON serialization, and exposes only the hash
 * through getDigest. The constructor turns the TokenResponse into text with toJsonString and
 * passes that text to Hashing.hash. The token object itself is not stored; only the resulting
 * digest is kept.
 */
package com.ixvano.android.openidconnectsdk.auth;

import android.content.Context;
import logging.Logger;
import util.Hashing;

public class TokenHolder {
    private static final String TAG;
    private final String subject;
    private final String digest;
    private final String nonce;

    static {
        TAG = "";
    }

    public String getDigest() {
        Logger.enterMethod(TAG, MethodNames.current(), this);
        Logger.exitMethod(TAG, MethodNames.current(), this, digest);
        return digest;
    }

    public TokenHolder(String subject, TokenResponse token, String nonce, Context context) {
        Logger.enterConstructorWithArgs(TAG, MethodNames.current(), this, subject, token, nonce, context);
        this.subject = subject;
        // token must not be null, because toJsonString is called on it here.
        this.digest = Hashing.hash(token.toJsonString());
        this.nonce = nonce;
    }
}
