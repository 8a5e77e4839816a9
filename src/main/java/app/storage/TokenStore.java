/*
 * Keeps a token string in memory and in SharedPrefs. getToken reads it lazily, setToken removes a
 * key on null and writes only changed values, and restore copies a value from getEncryptedString
 * into a key through putString2 when one exists.
 */
package app.storage;

import android.content.SharedPreferences;

import app.strings.StringDecoder;
import app.text.StringTable;
import app.util.SharedPrefs;

public class TokenStore {
    private static final TokenStore INSTANCE = new TokenStore();
    private String token;

    private TokenStore() {
    }

    public static TokenStore getInstance() {
        return INSTANCE;
    }

    public void restore() {
        int seed = StringDecoder.a();
        String encToken = SharedPrefs.getEncryptedString(StringDecoder.b(seed * 4 % seed == 0 ? "" : StringTable.b(78, ""), 27));
        if (encToken != null) {
            int seed2 = StringDecoder.a();
            SharedPrefs.putString2(StringDecoder.b(seed2 * 3 % seed2 != 0 ? StringDecoder.b("", 110) : "", 1595), encToken);
        }
    }

    public String getToken() {
        // A null from SharedPrefs.getString is not cached, so the read is repeated on each call
        // until a value is stored.
        if (this.token == null) {
            int seed = StringTable.a();
            this.token = SharedPrefs.getString(StringTable.b(25, seed * 2 % seed != 0 ? StringTable.b(1, "") : ""));
        }
        return this.token;
    }

    public void setToken(String str) {
        if (str == null) {
            this.token = null;
            SharedPreferences.Editor editor = SharedPrefs.getPreferences().edit();
            int seed = StringTable.a();
            editor.remove(StringTable.b(93, seed * 2 % seed != 0 ? StringTable.b(38, "") : "")).apply();
        } else if (!str.equals(this.token)) {
            this.token = str;
            int seed2 = StringTable.a();
            SharedPrefs.putString2(StringTable.b(6, seed2 * 4 % seed2 != 0 ? StringDecoder.b("", 121) : ""), str);
        }
    }
}
