package store;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Tokens the SDK received for the running authorization; reset when a new one starts.
 */
public final class TokenStore {
    private static TokenStore sInstance;
    private final SharedPreferences mPrefs;

    private TokenStore(Context context) {
        mPrefs = context.getSharedPreferences("oidc_tokens", Context.MODE_PRIVATE);
    }

    public static synchronized TokenStore getInstance(Context context) {
        if (sInstance == null) {
            // Keeps the application context, not an activity. Later calls ignore their context
            // argument.
            sInstance = new TokenStore(context.getApplicationContext());
        }
        return sInstance;
    }

    public void reset() {
        // apply writes to disk in the background, but reads right after it already see the cleared
        // values.
        mPrefs.edit().clear().apply();
    }
}
