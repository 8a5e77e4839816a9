/*
 * Keeps a session token, user name, device id and terminal id in memory and backs each with a
 * SharedPrefs entry keyed by a string from StringTable or StringDecoder. Getters read the stored
 * value only while the field is null. Setters write through: null clears the field and removes the
 * key with an editor apply, and any other value is cached and saved with putString2.
 * migrateLegacyPreferences copies values read with getEncryptedString into entries written with
 * putString2. putPreference writes one more entry that has no cached field.
 */
package app.storage;

import android.content.SharedPreferences;

import codec.StringDecoder;
import text.StringTable;
import app.util.SharedPrefs;

public class PreferenceStore {

    private static final PreferenceStore instance = new PreferenceStore();
    private static final String TAG = PreferenceStore.class.getName();
    /**
     * Cached copies of stored values; null means not read yet or cleared.
     */
    private String sessionToken;
    private String userName;
    private String deviceId;
    private String terminalId;

    public static PreferenceStore getInstance() {
        return instance;
    }

    private PreferenceStore() {
    }

    /**
     * Runs five independent copies, each written only when getEncryptedString returns non-null,
     * and the legacy entries stay in place. It writes straight to SharedPrefs and leaves the
     * cached fields alone, so a value a getter has already cached is not refreshed here.
     */
    public void migrateLegacyPreferences() {
        int seed = StringTable.seed();
        String legacyUserName = SharedPrefs.getEncryptedString(StringTable.decode(11,
                seed * 4 % seed == 0 ? ""
                : StringTable.decode(58, "")));
        if (legacyUserName != null) {
            int putSeed = StringTable.seed();
            SharedPrefs.putString2(StringTable.decode(3,
                    putSeed * 3 % putSeed != 0
                    ? StringDecoder.decode("", 74) : ""), legacyUserName);
        }
        int seed2 = StringTable.seed();
        String legacySessionToken = SharedPrefs.getEncryptedString(StringTable.decode(158,
                seed2 * 3 % seed2 != 0 ? StringTable.decode(124, "") : ""));
        if (legacySessionToken != null) {
            int putSeed = StringTable.seed();
            SharedPrefs.putString2(StringTable.decode(61,
                    putSeed * 2 % putSeed == 0 ? ""
                    : StringDecoder.decode("", 89)), legacySessionToken);
        }
        int seed3 = StringTable.seed();
        String legacyTerminalId = SharedPrefs.getEncryptedString(StringTable.decode(73,
                seed3 * 2 % seed3 == 0 ? "" : StringDecoder.decode("", 89)));
        if (legacyTerminalId != null) {
            int putSeed = StringTable.seed();
            SharedPrefs.putString2(StringTable.decode(741, putSeed * 4 % putSeed == 0 ? "" : StringTable.decode(84, "")),
                    legacyTerminalId);
        }
        int seed4 = StringTable.seed();
        String legacyDeviceId = SharedPrefs.getEncryptedString(StringTable.decode(25,
                seed4 * 5 % seed4 == 0 ? "" : StringTable.decode(9, "")));
        if (legacyDeviceId != null) {
            int putSeed = StringTable.seed();
            SharedPrefs.putString2(StringTable.decode(3009,
                    putSeed * 2 % putSeed == 0 ? "" : StringTable.decode(32, "")),
                    legacyDeviceId);
        }
        int seed5 = StringTable.seed();
        String legacyPreference = SharedPrefs.getEncryptedString(StringTable.decode(1305,
                seed5 * 2 % seed5 == 0 ? "" : StringDecoder.decode("", 55)));
        if (legacyPreference != null) {
            int putSeed = StringTable.seed();
            SharedPrefs.putString2(StringTable.decode(-46,
                    putSeed * 3 % putSeed == 0 ? ""
                    : StringDecoder.decode("", 108)), legacyPreference);
        }
    }

    public String getUserName() {
        // Only a null field triggers a read. While the stored value is also null, every call goes
        // back to SharedPrefs; a non-null value is served from memory until a setter changes it.
        if (this.userName == null) {
            int seed = StringDecoder.seed();
            this.userName = SharedPrefs.getString(StringDecoder.decode(seed * 4 % seed != 0 ? StringTable.decode(55, "") : "",
                    199));
        }
        return this.userName;
    }

    public String getSessionToken() {
        if (this.sessionToken == null) {
            int seed = StringTable.seed();
            this.sessionToken = SharedPrefs.getString(StringTable.decode(1085,
                    seed * 5 % seed != 0 ? StringDecoder.decode("", 53) : ""));
        }
        return this.sessionToken;
    }

    public String getTerminalId() {
        if (this.terminalId == null) {
            int seed = StringTable.seed();
            this.terminalId = SharedPrefs.getString(StringTable.decode(65,
                    seed * 4 % seed == 0 ? "" : StringTable.decode(121, "")));
        }
        return this.terminalId;
    }

    public String getDeviceId() {
        if (this.deviceId == null) {
            int seed = StringTable.seed();
            this.deviceId = SharedPrefs.getString(StringTable.decode(-29,
                    seed * 3 % seed == 0 ? ""
                    : StringDecoder.decode("", 111)));
        }
        return this.deviceId;
    }

    /**
     * Removal uses apply on a fresh editor from SharedPrefs.getPreferences, which commits
     * asynchronously, while the field is cleared at once.
     */
    public void setUserName(String value) {
        if (value == null) {
            this.userName = null;
            SharedPreferences.Editor editor = SharedPrefs.getPreferences().edit();
            int seed = StringTable.seed();
            editor.remove(StringTable.decode(3, seed * 4 % seed != 0 ? StringDecoder.decode("", 13) : "")).apply();
        } else if (!value.equals(this.userName)) {
            this.userName = value;
            int seed = StringTable.seed();
            SharedPrefs.putString2(StringTable.decode(6, seed * 3 % seed != 0 ? StringDecoder.decode("", 51) : ""), value);
        }
    }

    /**
     * Follows the same clear-or-write-on-change rule as setUserName, for the session token.
     */
    public void setSessionToken(String value) {
        if (value == null) {
            this.sessionToken = null;
            SharedPreferences.Editor editor = SharedPrefs.getPreferences().edit();
            int seed = StringTable.seed();
            editor.remove(StringTable.decode(3, seed * 4 % seed != 0 ? StringTable.decode(48, "") : "")).apply();
        } else if (!value.equals(this.sessionToken)) {
            this.sessionToken = value;
            int seed = StringTable.seed();
            SharedPrefs.putString2(StringTable.decode(3, seed * 5 % seed != 0 ? StringDecoder.decode("", 115) : ""), value);
        }
    }

    public void setTerminalId(String value) {
        if (value == null) {
            this.terminalId = null;
            SharedPreferences.Editor editor = SharedPrefs.getPreferences().edit();
            int seed = StringDecoder.seed();
            editor.remove(StringDecoder.decode(seed * 2 % seed != 0 ? StringTable.decode(104, "")
                    : "", 53)).apply();
            return;
        }
        // Unlike the user name and session token setters, this writes every non-null terminal id,
        // even one equal to the cached value.
        this.terminalId = value;
        int seed = StringDecoder.seed();
        SharedPrefs.putString2(StringDecoder.decode(seed * 3 % seed != 0 ? StringDecoder.decode("", 24) : "", 47), this.terminalId);
    }

    /**
     * Has no cached field, so each call goes straight to SharedPrefs: null removes the entry and
     * anything else overwrites it.
     */
    public void putPreference(String value) {
        if (value == null) {
            SharedPreferences.Editor editor = SharedPrefs.getPreferences().edit();
            int seed = StringDecoder.seed();
            editor.remove(StringDecoder.decode(seed * 4 % seed == 0 ? ""
                    : StringTable.decode(112, ""), 10)).apply();
        } else {
            int seed = StringDecoder.seed();
            SharedPrefs.putString2(StringDecoder.decode(seed * 5 % seed == 0 ? "" : StringTable.decode(91, ""), 423), value);
        }
    }

    /**
     * Like setTerminalId, this writes every non-null value without comparing it to the cached one.
     */
    public void setDeviceId(String value) {
        if (value == null) {
            this.deviceId = null;
            SharedPreferences.Editor editor = SharedPrefs.getPreferences().edit();
            int seed = StringTable.seed();
            editor.remove(StringTable.decode(6,
                    seed * 4 % seed != 0 ? StringDecoder.decode("", 65)
                    : "")).apply();
        } else {
            this.deviceId = value;
            int seed = StringTable.seed();
            SharedPrefs.putString2(StringTable.decode(3127,
                    seed * 4 % seed != 0 ? StringDecoder.decode("", 37) : ""), value);
        }
    }
}
