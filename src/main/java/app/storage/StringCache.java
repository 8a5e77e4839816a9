/*
 * Keeps one string in memory, loaded lazily from a stored object and written back only when it
 * changes. getValue treats both null and empty as not loaded and retries the read each time. clear
 * removes both the memory copy and the file.
 */
package app.storage;

import android.text.TextUtils;

import app.strings.StringDecoder;
import app.text.TextDecoder;
import app.util.FileStore;

public class StringCache {

    private static final StringCache instance = new StringCache();
    private String value = null;

    private StringCache() {
    }

    public static StringCache getInstance() {
        return instance;
    }

    public void clear() {
        value = null;
        FileStore fileStore = FileStore.getInstance();
        int hashCode1 = TextDecoder.seed();
        String subjectName = TextDecoder.decode((hashCode1 * 5) % hashCode1 == 0 ? "" : StringDecoder.decode(110, ""), 3);
        int hashCode2 = TextDecoder.seed();
        fileStore.deleteFile(subjectName, TextDecoder.decode((hashCode2 * 5) % hashCode2 != 0 ? StringDecoder.decode(83, "") : "", 52));
    }

    public String getValue() {
        if (TextUtils.isEmpty(value)) {
            FileStore fileStore = FileStore.getInstance();
            int hashCode1 = StringDecoder.seed();
            String subjectName = StringDecoder.decode(-45, (hashCode1 * 5) % hashCode1 != 0 ? TextDecoder.decode("", 39) : "");
            int hashCode2 = StringDecoder.seed();
            Object retrieved = fileStore.readAlternateObject(
                    subjectName,
                    StringDecoder.decode(
                            663,
                            (hashCode2 * 3) % hashCode2 != 0 ? StringDecoder.decode(20, "") : ""));
            // Only a String result is kept; otherwise the field keeps its earlier null or empty
            // value.
            if (retrieved instanceof String) {
                value = (String) retrieved;
            }
        }
        return value;
    }

    public void setValue(String value) {
        // Writes when the current value is null, empty or different. For example, with current
        // "a", a new "a" skips the write and a new "b" writes it. A null new value with a
        // non-empty current one also writes, storing null.
        if (TextUtils.isEmpty(this.value) || !this.value.equals(value)) {
            this.value = value;
            FileStore fileStore = FileStore.getInstance();
            int hashCode1 = TextDecoder.seed();
            String query = TextDecoder.decode((hashCode1 * 4) % hashCode1 != 0 ? StringDecoder.decode(56, "") : "", 46);
            int hashCode2 = TextDecoder.seed();
            fileStore.writeTransformedObject(query, TextDecoder.decode((hashCode2 * 3) % hashCode2 != 0 ? TextDecoder.decode("", 42) : "", 4), value);
        }
    }
}
