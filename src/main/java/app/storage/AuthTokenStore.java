/*
 * Keeps one process-wide authentication token in memory, backed by FileStore. getToken reads it
 * from storage the first time it finds the field null and then serves the cached copy. setToken
 * updates the field and writes to storage only when the value changes, and clearToken empties both
 * the field and a stored file. restoreToken copies a stored String from one entry to another
 * without touching the field, so a token that is already cached keeps being returned.
 */
package app.storage;

import app.seedsource.StringTable;
import app.textfiller.StringDecoder;
import app.util.FileStore;

public class AuthTokenStore {
    /**
     * Created once when the class loads; every caller shares this instance and its cached token.
     */
    private static final AuthTokenStore instance = new AuthTokenStore();
    /**
     * Null means not loaded yet or cleared, and getToken retries the storage read on every call
     * while it stays null.
     */
    private String token = null;

    public static AuthTokenStore getInstance() {
        return instance;
    }

    private String loadToken() {
        FileStore fileStore = FileStore.getInstance();
        // storage name and key are decoded at runtime
        int nameSeed = StringDecoder.seed();
        String name = StringDecoder.decode(nameSeed * 2 % nameSeed == 0 ? "" : StringDecoder.decode("", 40), 77);
        int keySeed = StringDecoder.seed();
        Object token = fileStore.readAlternateObject(name, StringDecoder.decode(keySeed * 3 % keySeed == 0 ? "" : StringTable.decode(61, ""), 17));
        // A missing entry, or a stored object that is not a String, comes back as null instead of
        // failing the cast.
        if (token instanceof String) {
            return (String) token;
        }
        return null;
    }

    public void restoreToken() {
        FileStore fileStore = FileStore.getInstance();
        int nameSeed = StringDecoder.seed();
        String name = StringDecoder.decode(nameSeed * 2 % nameSeed == 0 ? "" : StringDecoder.decode("", 120), 57);
        int keySeed = StringDecoder.seed();
        Object readTransformedObject = fileStore.readTransformedObject(name, StringDecoder.decode(keySeed * 4 % keySeed != 0 ? StringDecoder.decode("", 46) : "", 165));
        // Only a String value is copied to the target entry; anything else leaves storage
        // unchanged.
        if (readTransformedObject instanceof String) {
            FileStore targetStore = FileStore.getInstance();
            int targetNameSeed = StringDecoder.seed();
            String targetName = StringDecoder.decode(targetNameSeed * 5 % targetNameSeed == 0 ? "" : StringDecoder.decode("", 5), 219);
            int targetKeySeed = StringDecoder.seed();
            targetStore.writeTransformedObject(targetName, StringDecoder.decode(targetKeySeed * 5 % targetKeySeed != 0 ? StringDecoder.decode("", 9) : "", -46), (String) readTransformedObject);
        }
    }

    public void clearToken() {
        // Reset before deleteFile runs, so memory is empty even if the delete call throws.
        this.token = null;
        FileStore fileStore = FileStore.getInstance();
        int nameSeed = StringTable.seed();
        String name = StringTable.decode(43, nameSeed * 5 % nameSeed != 0 ? StringTable.decode(52, "") : "");
        int keySeed = StringTable.seed();
        fileStore.deleteFile(name, StringTable.decode(-83, keySeed * 4 % keySeed != 0 ? StringTable.decode(110, "") : ""));
    }

    public String getToken() {
        if (this.token == null) {
            this.token = loadToken();
        }
        return this.token;
    }

    public void setToken(String str) {
        // Writes when the field is null (even if str is null too) or when the values differ, so
        // setToken("a") twice writes once; because the check uses only the field, a value that
        // getToken never loaded is written again.
        if (this.token == null || !this.token.equals(str)) {
            this.token = str;
            FileStore fileStore = FileStore.getInstance();
            int nameSeed = StringDecoder.seed();
            String name = StringDecoder.decode(nameSeed * 2 % nameSeed != 0 ? StringDecoder.decode("", 42) : "", 59);
            int keySeed = StringDecoder.seed();
            fileStore.writeTransformedObject(name, StringDecoder.decode(keySeed * 2 % keySeed != 0 ? StringDecoder.decode("", 95) : "", 126), this.token);
        }
    }
}
