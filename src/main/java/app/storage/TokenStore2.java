/*
 * Caches one token string for the process in a single instance and backs it with FileStore.
 * getToken reads from storage only when the cache is null or empty. setToken writes through unless
 * the new value equals a non-empty cached one. clearToken drops the cache and deletes the stored
 * file.
 */
package app.storage;

import android.text.TextUtils;

import app.seedsource.StringTable;
import app.textfiller.StringDecoder;
import app.util.FileStore;

public class TokenStore2 {
    private static final TokenStore2 INSTANCE;
    // Cached token string
    private String cachedToken;

    private TokenStore2() {
        this.cachedToken = null;
    }

    static {
        INSTANCE = new TokenStore2();
    }

    public static TokenStore2 getInstance() {
        return INSTANCE;
    }

    public void clearToken() {
        this.cachedToken = null;
        int seed;
        FileStore.getInstance().deleteFile(StringTable.decode(2107, (seed = StringTable.getSeed()) * 2 % seed == 0 ? ""  : StringTable.decode(126, "")), StringTable.decode(173, (seed = StringTable.getSeed()) * 2 % seed == 0 ? ""  : StringTable.decode(44, "")));
    }

    public String getToken() {
        // An empty cached token also counts as missing, so it triggers a fresh read.
        if (TextUtils.isEmpty(this.cachedToken)) {
            int seed;
            Object cachedObj = FileStore.getInstance().readAlternateObject( StringDecoder.decode( (seed = StringDecoder.getSeed()) * 4 % seed == 0 ? "" : StringTable.decode(94, "") , 216), StringDecoder.decode((seed = StringDecoder.getSeed()) * 5 % seed == 0 ? "" : StringDecoder.decode("", 64 ) , 78));
            // Anything read that is not a String, including null, is ignored, and the cached value
            // is returned unchanged.
            if (cachedObj instanceof String) {
                this.cachedToken = (String) cachedObj;
            }
        }

        return this.cachedToken;
    }

    public void setToken(String token) {
        // The write is skipped only for an equal non-empty value; null or empty tokens are cached
        // and written every time.
        if (!TextUtils.isEmpty(this.cachedToken) && this.cachedToken.equals(token)) {
            return;
        }
        // The cache is set before the write, so for a non-empty token later getToken calls answer
        // from memory without reading storage.
        this.cachedToken = token;
        int seed;
        FileStore.getInstance().writeTransformedObject(StringDecoder.decode((seed = StringDecoder.getSeed()) * 5 % seed == 0 ? "" : StringTable.decode(82, ""), 4), StringDecoder.decode((seed = StringDecoder.getSeed()) * 5 % seed != 0 ? StringTable.decode(100, "") : "", 5), token);
    }
}
