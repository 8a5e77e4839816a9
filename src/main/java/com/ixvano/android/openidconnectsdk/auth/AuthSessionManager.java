/*
 * Manages an OpenID Connect session for the app through a process-wide manager whose static fields
 * hold the last state values and an application Context. A nested storage class keeps the session
 * object and the token response as encoded JSON in SharedPreferences, with an in-memory cache for
 * each. The manager's token calls load the cached or stored token, merge the authorization
 * response into it and write it back. queryStatus reads a single status row from a content
 * provider, but only when the network state reports it available, and maps the other states to
 * fixed error codes. getInstance must run before any instance method, because every storage lookup
 * reads the static Context it sets.
 */
package com.ixvano.android.openidconnectsdk.auth;

import android.content.ContentUris;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;

import java.lang.ref.WeakReference;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONException;

import logging.Logger;
import seedsource.StringTable;
import status.StatusResult;
import store.JsonCodec;
import store.TokenStore;
import textfiller.StringDecoder;

/**
 * Process-wide entry point whose instance methods delegate persistence to AuthStorage and record
 * request state in the static fields below.
 */
public class AuthSessionManager {
    private static final String TAG = "";
    public static Uri contentUri;
    /** Redirect URI handed back by the browser, read when the authorization screen resumes. */
    static Uri providerUri;
    /**
     * Set from the authorization response's state on each performTokenRequest call.
     */
    private static String responseToken;
    /**
     * Set by startAuthorization from the response state, next to sessionToken.
     */
    private static String pendingState;
    /**
     * Digest of the TokenHolder built in startAuthorization.
     */
    private static String holderToken;
    private static String sessionToken;
    private static final AtomicReference<AuthSessionManager> INSTANCE = new AtomicReference<>();
    /**
     * Holds the application context, so this static field does not keep an Activity alive.
     */
    private static Context CONTEXT;
    private static int sessionRegenerations = 0;
    /**
     * Random UUID produced by the latest startAuthorization call; empty until then.
     */
    private static String authState = "";
    private static int authError;

    private AuthSessionManager(Context context) {
        CONTEXT = context;
    }

    /**
     * Lazily creates the single manager on first use and passes the application context, not the
     * caller's context, to the constructor.
     */
    public static AuthSessionManager getInstance(Context context) {
        AuthSessionManager instance = INSTANCE.get();
        if (instance == null) {
            instance = new AuthSessionManager(context.getApplicationContext());
            INSTANCE.set(instance);
        }
        return instance;
    }

    /**
     * Logs and returns sessionRegenerations; it does not read the Context, so it works before
     * getInstance.
     */
    static int getCounter() {
        int seed = StringTable.seed();
        Logger.d(TAG, StringTable.decode(42, seed * 4 % seed == 0 ? "" : StringTable.decode(21, "")), null);
        int seed2 = StringTable.seed();
        Logger.w(TAG, StringTable.decode(-17, seed2 * 2 % seed2 == 0 ? "" : StringTable.decode(89, "")), null,
                sessionRegenerations);
        return sessionRegenerations;
    }

    /**
     * Stores the given state in responseToken, with log calls before and after.
     */
    private static void setAuthState(String state) {
        int seed = StringDecoder.seed();
        Logger.v(TAG, StringDecoder.decode(seed * 3 % seed == 0 ? "" : StringTable.decode(88, ""), 10), null, state);
        responseToken = state;
        int seed2 = StringDecoder.seed();
        Logger.i(TAG, StringDecoder.decode(seed2 * 2 % seed2 != 0 ? StringTable.decode(12, "") : "", 13), null);
    }

    /**
     * Reads the access token from the saved configuration; null when no configuration has been
     * stored, since getSession then falls back to an empty session object.
     */
    public String getAccessToken() {
        AuthorizationServiceConfiguration config = AuthStorage.getInstance(CONTEXT)
                .getSession()
                .getConfiguration();
        return config == null ? null : config.accessToken;
    }

    // Reads the status row from the content provider; any failure there yields -11003.
    public StatusResult queryStatus() {
        // Defaults returned unchanged whenever the provider is not read; for example an
        // UNAVAILABLE network yields StatusResult(-11000, 1, 0, -1, null, 0).
        int errorCode = 0;
        int dataCode = 1;
        int googleCode = 0;
        int Code = -1;
        String errorMessage = null;
        long lastRegistered = 0L;

        // Only AVAILABLE reaches the content provider; UNAVAILABLE and UNSUPPORTED return at once
        // with their own error codes.
        switch (NetworkStatus.getState(CONTEXT)) {
            case AVAILABLE:
                int seed = StringTable.seed();
                Uri networkUri = Uri.parse(StringTable.decode(2565,
                        seed * 3 % seed == 0 ? "" : StringTable.decode(98, "")));
                // try-with-resources closes the cursor on every path and skips a null resource, so
                // a null query result reaches the else branch below rather than failing on close.
                try (Cursor cursor = CONTEXT.getContentResolver().query(
                        ContentUris.withAppendedId(networkUri, 0L), null, null, null, null)) {
                    if (cursor != null) {
                        // The return value is not checked; on an empty cursor the following getInt
                        // calls throw, and the catch turns that into -11003 with the other fields
                        // left at whatever was read before the throw.
                        cursor.moveToFirst();
                        int seed2 = StringTable.seed();
                        dataCode = cursor.getInt(cursor.getColumnIndex(StringTable.decode(65,
                                seed2 * 5 % seed2 != 0 ? StringTable.decode(71, "") : "")));
                        int seed3 = StringTable.seed();
                        googleCode = cursor.getInt(cursor.getColumnIndex(StringTable.decode(-5,
                                seed3 * 4 % seed3 != 0 ? StringDecoder.decode("", 71) : "")));
                        int seed4 = StringTable.seed();
                        Code = cursor.getInt(cursor.getColumnIndex(StringTable.decode(47,
                                seed4 * 2 % seed4 == 0 ? "" : StringDecoder.decode("", 111))));
                        int seed5 = StringTable.seed();
                        errorMessage = cursor.getString(cursor.getColumnIndex(StringTable.decode(65,
                                seed5 * 3 % seed5 == 0 ? "" : StringDecoder.decode("", 65))));
                        int seed6 = StringTable.seed();
                        lastRegistered = cursor.getLong(cursor.getColumnIndex(StringTable.decode(-4,
                                seed6 * 5 % seed6 == 0 ? "" : StringTable.decode(39, ""))));
                    } else {
                        // A null cursor means the provider could not answer the query, so it gets
                        // the same code as a thrown failure.
                        errorCode = -11003;
                    }
                } catch (Exception e) {
                    int seed7 = StringTable.seed();
                    Logger.e(TAG, StringTable.decode(13,
                            seed7 * 2 % seed7 == 0 ? "" : StringDecoder.decode("", 48)), this, e);
                    errorCode = -11003;
                }
                break;
            case UNAVAILABLE:
                errorCode = -11000;
                break;
            case UNSUPPORTED:
                errorCode = -4001;
                break;
        }
        return new StatusResult(errorCode, dataCode, googleCode, Code, errorMessage, lastRegistered);
    }

    /**
     * Wraps the configuration in a fresh session object, which replaces the whole stored session
     * and its cache rather than merging into it.
     */
    public ParsedJsonObject saveAuthState(AuthorizationServiceConfiguration config) {
        return AuthStorage.getInstance(CONTEXT).storeSession(new ParsedJsonObject(config));
    }

    /** Client id of the saved configuration. */
    public String getId() {
        AuthorizationServiceConfiguration config = AuthStorage.getInstance(CONTEXT).getSession().getConfiguration();
        return config == null ? null : config.clientId;
    }

    /**
     * Same effect as saveAuthState.
     */
    public ParsedJsonObject setConfig(AuthorizationServiceConfiguration config) {
        return saveAuthState(config);
    }

    /**
     * Same effect as updateSession.
     */
    public ParsedJsonObject setResponse(AuthResponse response, AuthorizationResult result) {
        return updateSession(response, result);
    }

    /**
     * Records the code in the static authError field, with log calls before and after.
     */
    public void setErrorCode(int errorCode) {
        Logger.v(TAG, SdkHelper.methodName(), this, errorCode);
        authError = errorCode;
        Logger.i(TAG, SdkHelper.methodName(), this);
    }

    /**
     * Merges the response and result into the current session and persists the result; see
     * updateSessionWith.
     */
    public ParsedJsonObject updateSession(AuthResponse authorizationResponse, AuthorizationResult result) {
        return AuthStorage.getInstance(CONTEXT).updateSessionWith(authorizationResponse, result);
    }

    /**
     * Resets the TokenStore first, records the response state in responseToken, then merges the
     * response into the stored token and returns the saved token.
     */
    public TokenResponse performTokenRequest(AuthResponse authResponse) {
        int seed = StringTable.seed();
        Logger.v(TAG, StringTable.decode(6, seed * 5 % seed != 0 ? StringDecoder.decode("", 43) : ""), this,
                authResponse);
        TokenStore.getInstance(CONTEXT).reset();
        setAuthState(authResponse.getState());
        TokenResponse tokenResponse = AuthStorage.getInstance(CONTEXT).fetchToken(authResponse);
        int seed2 = StringTable.seed();
        Logger.w(TAG, StringTable.decode(114, seed2 * 3 % seed2 != 0 ? StringDecoder.decode("", 82) : ""), this,
                tokenResponse);
        return tokenResponse;
    }

    /**
     * Records the caller's session state and the response state, merges the response into the
     * stored token, and keeps a digest of that token. Each call returns a new random UUID, which
     * is also kept in authState.
     */
    public String startAuthorization(AuthResponse authResponse, String sessionState) {
        Logger.v(TAG, SdkHelper.methodName(), this, authResponse);
        sessionToken = sessionState;
        pendingState = authResponse.getState();
        // Unlike performTokenRequest, TokenStore is not reset here before the token is fetched and
        // saved.
        TokenResponse tokenResponse = AuthStorage.getInstance(CONTEXT).fetchToken(authResponse);
        TokenHolder tokenHolder = new TokenHolder(null, tokenResponse, null, CONTEXT);
        holderToken = tokenHolder.getDigest();
        String newSessionState = UUID.randomUUID().toString();
        authState = newSessionState;
        Logger.w(TAG, SdkHelper.methodName(), this, newSessionState);
        return newSessionState;
    }

    /**
     * Persists one session object and one token response in a private SharedPreferences file. Each
     * value has a lazily filled cache; the lock serializes preference reads and writes within one
     * instance.
     */
    private static class AuthStorage {
        /**
         * Held only weakly, so the storage can be garbage-collected when nothing else refers to
         * it; the next getInstance then builds a new one, whose caches reload from preferences.
         */
        private static final AtomicReference<WeakReference<AuthStorage>> instanceRef =
                new AtomicReference<>(new WeakReference<AuthStorage>(null));
        private final Context context;
        private final SharedPreferences prefs;
        private final ReentrantLock lock;
        private final AtomicReference<ParsedJsonObject> cachedSession;
        private final AtomicReference<TokenResponse> cachedToken;

        private AuthStorage(Context context) {
            this.context = context;
            int seed = StringTable.seed();
            // Mode 0 is Context.MODE_PRIVATE, so the preferences file is readable only by this
            // app.
            this.prefs = context.getSharedPreferences(StringTable.decode(6,
                    seed * 2 % seed == 0 ? "" : StringTable.decode(66, "")), 0);
            this.lock = new ReentrantLock();
            this.cachedSession = new AtomicReference<>();
            this.cachedToken = new AtomicReference<>();
        }

        public static AuthStorage getInstance(Context context) {
            WeakReference<AuthStorage> weakRef = instanceRef.get();
            AuthStorage instance = weakRef.get();
            if (instance == null) {
                instance = new AuthStorage(context.getApplicationContext());
                instanceRef.set(new WeakReference<>(instance));
            }
            return instance;
        }

        /**
         * Reads and parses the stored token under the lock. A missing entry or JSON that fails to
         * parse yields an empty TokenResponse, so callers never get null from this path.
         */
        private TokenResponse loadToken() {
            int seed = StringDecoder.seed();
            Logger.d(TAG, StringDecoder.decode(seed * 3 % seed == 0 ? "" : StringTable.decode(72, ""), 123), this);
            lock.lock();
            TokenResponse tokenResponse;
            try {
                int seed2 = StringDecoder.seed();
                String jsonData = prefs.getString(StringDecoder.decode(
                        seed2 * 4 % seed2 == 0 ? "" : StringDecoder.decode("", 18), 4), null);
                if (jsonData == null) {
                    tokenResponse = new TokenResponse();
                    int seed3 = StringDecoder.seed();
                    Logger.w(TAG, StringDecoder.decode(seed3 * 5 % seed3 == 0 ? "" : StringTable.decode(62, ""), 45),
                            this, tokenResponse);
                } else {
                    try {
                        tokenResponse = TokenResponse.fromJsonString(JsonCodec.decode(jsonData));
                        int seed3 = StringDecoder.seed();
                        Logger.w(TAG, StringDecoder.decode(seed3 * 3 % seed3 == 0 ? "" : StringDecoder.decode("", 4), 5),
                                this, tokenResponse);
                    } catch (JSONException e) {
                        int seed3 = StringDecoder.seed();
                        Logger.e(TAG, StringDecoder.decode(seed3 * 4 % seed3 == 0 ? "" : StringDecoder.decode("", 59),
                                -47), this, e);
                        tokenResponse = new TokenResponse();
                        int seed4 = StringDecoder.seed();
                        Logger.w(TAG, StringDecoder.decode(seed4 * 5 % seed4 == 0 ? "" : StringDecoder.decode("", 85),
                                93), this, tokenResponse);
                    }
                }
                return tokenResponse;
            } finally {
                lock.unlock();
            }
        }

        /**
         * Reads and parses the stored session under the lock; a missing entry or a JSONException
         * yields an empty ParsedJsonObject.
         */
        private ParsedJsonObject loadSession() {
            lock.lock();
            try {
                int seed = StringDecoder.seed();
                String jsonData = prefs.getString(StringDecoder.decode(
                        seed * 4 % seed == 0 ? "" : StringTable.decode(86, ""), 13), null);
                return (jsonData == null) ? new ParsedJsonObject()
                        : ParsedJsonObject.fromJsonString(JsonCodec.decode(jsonData));
            } catch (JSONException e) {
                int seed = StringDecoder.seed();
                Logger.log(StringDecoder.decode(seed * 3 % seed == 0 ? "" : StringDecoder.decode("", 5), 118));
                return new ParsedJsonObject();
            } finally {
                lock.unlock();
            }
        }

        /**
         * Writes the token as encoded JSON, or removes its entry when given null. apply() updates
         * the in-memory preferences at once and writes to disk in the background.
         */
        private void saveToken(TokenResponse tokenResponse) {
            int seed = StringTable.seed();
            Logger.v(TAG, StringTable.decode(4, seed * 4 % seed == 0 ? "" : StringTable.decode(80, "")), this,
                    tokenResponse);
            lock.lock();
            try {
                SharedPreferences.Editor editor = prefs.edit();
                if (tokenResponse == null) {
                    int seed2 = StringTable.seed();
                    editor.remove(StringTable.decode(212, seed2 * 2 % seed2 != 0 ? StringTable.decode(123, "") : ""));
                } else {
                    String json = JsonCodec.encode(tokenResponse.toJson());
                    int seed2 = StringTable.seed();
                    editor.putString(StringTable.decode(3,
                            seed2 * 3 % seed2 == 0 ? "" : StringTable.decode(52, "")), json);
                }
                editor.apply();
            } finally {
                lock.unlock();
            }
            int seed3 = StringTable.seed();
            Logger.i(TAG, StringTable.decode(2115, seed3 * 2 % seed3 == 0 ? "" : StringTable.decode(40, "")), this);
        }

        /**
         * Writes the session as encoded JSON, or removes its entry when given null, under the
         * lock.
         */
        private void saveSession(ParsedJsonObject session) {
            lock.lock();
            try {
                SharedPreferences.Editor editor = prefs.edit();
                if (session == null) {
                    int seed = StringDecoder.seed();
                    editor.remove(StringDecoder.decode(seed * 3 % seed != 0 ? StringDecoder.decode("", 91) : "", 5));
                } else {
                    String json = JsonCodec.encode(session.toJson());
                    int seed = StringDecoder.seed();
                    editor.putString(StringDecoder.decode(
                            seed * 5 % seed != 0 ? StringDecoder.decode("", 94) : "", 5), json);
                }
                editor.apply();
            } finally {
                lock.unlock();
            }
        }

        /**
         * Returns the cached session, loading it from preferences on a miss. The returned object
         * is the shared cached instance, so changes to it affect every later caller.
         */
        public ParsedJsonObject getSession() {
            ParsedJsonObject session = cachedSession.get();
            if (session == null) {
                session = loadSession();
                // If another thread filled the cache while this one was loading, its object wins
                // and this load is discarded, so every caller ends up sharing one session
                // instance.
                if (!cachedSession.compareAndSet(null, session)) {
                    session = cachedSession.get();
                }
            }
            return session;
        }

        /**
         * Cache-first lookup of the token, with the same compare-and-set handling as getSession;
         * logs the outcome of each branch.
         */
        public TokenResponse getToken() {
            int seed = StringTable.seed();
            Logger.d(TAG, StringTable.decode(36, seed * 3 % seed != 0 ? StringDecoder.decode("", 22) : ""), this);
            TokenResponse tokenResponse = cachedToken.get();
            if (tokenResponse == null) {
                tokenResponse = loadToken();
                if (!cachedToken.compareAndSet(null, tokenResponse)) {
                    tokenResponse = cachedToken.get();
                    int seed2 = StringTable.seed();
                    Logger.w(TAG, StringTable.decode(63, seed2 * 2 % seed2 == 0 ? "" : StringDecoder.decode("", 85)),
                            this, tokenResponse);
                } else {
                    int seed2 = StringTable.seed();
                    Logger.w(TAG, StringTable.decode(2, seed2 * 3 % seed2 == 0 ? "" : StringDecoder.decode("", 22)),
                            this, tokenResponse);
                }
            } else {
                int seed2 = StringTable.seed();
                Logger.w(TAG, StringTable.decode(105, seed2 * 3 % seed2 != 0 ? StringTable.decode(18, "") : ""),
                        this, tokenResponse);
            }
            return tokenResponse;
        }

        /**
         * Persists first and then replaces the cache; storing null clears both, and the next
         * getSession reloads from preferences.
         */
        public ParsedJsonObject storeSession(ParsedJsonObject session) {
            saveSession(session);
            cachedSession.set(session);
            return session;
        }

        /**
         * Persists the token and replaces the cache, then returns the same object it was given.
         */
        public TokenResponse storeToken(TokenResponse tokenResponse) {
            int seed = StringTable.seed();
            Logger.v(TAG, StringTable.decode(235, seed * 2 % seed != 0 ? StringDecoder.decode("", 120) : ""), this,
                    tokenResponse);
            saveToken(tokenResponse);
            cachedToken.set(tokenResponse);
            int seed2 = StringTable.seed();
            Logger.w(TAG, StringTable.decode(22, seed2 * 3 % seed2 == 0 ? "" : StringDecoder.decode("", 95)), this,
                    tokenResponse);
            return tokenResponse;
        }

        /**
         * Changes the cached session in place through update and then persists it, so the cache
         * and preferences hold the same merged object.
         */
        public ParsedJsonObject updateSessionWith(AuthResponse authorizationResponse, AuthorizationResult result) {
            ParsedJsonObject session = getSession();
            session.update(authorizationResponse, result);
            return storeSession(session);
        }

        /**
         * Fetch here means load, not a network call: it takes the cached or stored token (empty if
         * none), applies the response's state to it, saves it and returns the saved instance.
         */
        public TokenResponse fetchToken(AuthResponse authResponse) {
            int seed = StringTable.seed();
            Logger.v(TAG, StringTable.decode(6, seed * 3 % seed != 0 ? StringTable.decode(52, "") : ""), this,
                    authResponse);
            TokenResponse tokenResponse = getToken();
            tokenResponse.applyState(authResponse);
            TokenResponse savedtokenResponse = storeToken(tokenResponse);
            int seed2 = StringTable.seed();
            Logger.w(TAG, StringTable.decode(725, seed2 * 5 % seed2 == 0 ? "" : StringTable.decode(16, "")), this,
                    savedtokenResponse);
            return savedtokenResponse;
        }
    }
}
