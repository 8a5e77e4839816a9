/*
 * Manages a lazily created singleton that holds FirstEntryInfo settings, along with several
 * related files reached through FileStore. Settings are read once from a stored JSON string and
 * parsed into a FirstEntryInfo. saveSettings replaces the memory copy and writes the caller's
 * JSON, and clearSettings drops both copies. Other helpers build a two-part relative path joined
 * with the platform file separator and use it to delete, locate or write a cache file.
 * getBackupFile locates another file in the same store.
 */
package app.storage;

import java.io.File;

import app.strings.StringDecoder;
import app.text.TextDecoder;
import app.util.FileStore;

import com.ixvano.android.dcard.model.http.apiobjects.FirstEntryInfo;

import org.json.JSONObject;

public class SettingsCache {

    /**
     * Stays null until the first getInstance call creates it. Unlike the other caches here, it is
     * not built at class load.
     */
    private static SettingsCache instance = null;
    private FirstEntryInfo settings;

    public static SettingsCache getInstance() {
        if (instance == null) {
            instance = new SettingsCache();
        }
        return instance;
    }

    /**
     * Builds the path as first part, separator, then second part, and passes it with a subject
     * name to deleteFile. The delete result is ignored.
     */
    public void deleteCacheDir() {
        StringBuilder stringBuilder = new StringBuilder();
        int hashCode1 = StringDecoder.seed();
        String appendedValue = stringBuilder.append(StringDecoder.decode(83, (hashCode1 * 4) % hashCode1 == 0 ? "" : StringDecoder.decode(115, ""))).append(File.separator).toString();
        int hashCode2 = StringDecoder.seed();
        StringBuilder stringBuilder1 = new StringBuilder(appendedValue);
        String appendedValue1 = stringBuilder1.append(StringDecoder.decode(5, (hashCode2 * 2) % hashCode2 == 0 ? "" : TextDecoder.decode("", 50))).toString();
        FileStore fileStore = FileStore.getInstance();
        int hashCode3 = StringDecoder.seed();
        String subjectName = StringDecoder.decode(45, (hashCode3 * 4) % hashCode3 != 0 ? StringDecoder.decode(40, "") : "");
        fileStore.deleteFile(subjectName, appendedValue1);
    }

    /**
     * Builds a separator-joined relative path the same way as deleteCacheDir and asks the store
     * for the File at that path under the given subject.
     */
    public File getCacheFile() {
        StringBuilder stringBuilder = new StringBuilder();
        int hashCode1 = TextDecoder.seed();
        String appendedValue = stringBuilder.append(TextDecoder.decode((hashCode1 * 5) % hashCode1 != 0 ? TextDecoder.decode("", 39) : "", 32)).append(File.separator).toString();
        int hashCode2 = TextDecoder.seed();
        StringBuilder stringBuilder1 = new StringBuilder(appendedValue);
        String appendedValue1 = stringBuilder1.append(TextDecoder.decode((hashCode2 * 3) % hashCode2 == 0 ? "" : TextDecoder.decode("", 22), 9)).toString();
        FileStore fileStore = FileStore.getInstance();
        int hashCode3 = TextDecoder.seed();
        return fileStore.getCacheFile(
                TextDecoder.decode((hashCode3 * 3) % hashCode3 != 0 ? TextDecoder.decode("", 73) : "", 145),
                appendedValue1);
    }

    /**
     * Unlike getCacheFile, passes a single decoded name with no separator-joined path.
     */
    public File getBackupFile() {
        FileStore fileStore = FileStore.getInstance();
        int hashCode1 = StringDecoder.seed();
        String subjectName = StringDecoder.decode(23, (hashCode1 * 3) % hashCode1 == 0 ? "" : StringDecoder.decode(116, ""));
        int hashCode2 = StringDecoder.seed();
        return fileStore.getCacheFile(
                subjectName,
                StringDecoder.decode(
                        106,
                        (hashCode2 * 5) % hashCode2 == 0 ? "" : StringDecoder.decode(111, "")));
    }

    /**
     * Writes the given text as it is to a separator-joined path. jsonString is not checked as JSON
     * here.
     */
    public void saveCacheFile(String jsonString) {
        StringBuilder stringBuilder = new StringBuilder();
        int hashCode1 = TextDecoder.seed();
        String appendedValue = stringBuilder.append(TextDecoder.decode((hashCode1 * 5) % hashCode1 != 0 ? TextDecoder.decode("", 125) : "", 575)).append(File.separator).toString();
        int hashCode2 = TextDecoder.seed();
        StringBuilder stringBuilder1 = new StringBuilder(appendedValue);
        String appendedValue1 = stringBuilder1.append(TextDecoder.decode((hashCode2 * 2) % hashCode2 == 0 ? "" : TextDecoder.decode("", 87), 513)).toString();
        FileStore fileStore = FileStore.getInstance();
        int hashCode3 = TextDecoder.seed();
        fileStore.writeTextFile(
                TextDecoder.decode((hashCode3 * 4) % hashCode3 == 0 ? "" : TextDecoder.decode("", 34), 56),
                appendedValue1,
                jsonString);
    }

    public void clearSettings() {
        // Nulling the field first makes the next getSettings rebuild from whatever the store
        // returns after the delete below.
        settings = null;
        FileStore fileStore = FileStore.getInstance();
        int hashCode1 = StringDecoder.seed();
        String subjectName = StringDecoder.decode(10, (hashCode1 * 4) % hashCode1 == 0 ? "" : TextDecoder.decode("", 57));
        int hashCode2 = StringDecoder.seed();
        fileStore.deleteFile(subjectName, StringDecoder.decode(75, (hashCode2 * 5) % hashCode2 == 0 ? "" : StringDecoder.decode(69, "")));
    }

    public FirstEntryInfo getSettings() {
        if (settings == null) {
            // Created before the read, so this method never returns null. A null read, a
            // non-String result (ClassCastException) or bad JSON all leave a default
            // FirstEntryInfo cached, possibly partly filled if toObject failed midway.
            settings = new FirstEntryInfo();
            try {
                FileStore fileStore = FileStore.getInstance();
                int hashCode1 = StringDecoder.seed();
                String subjectName = StringDecoder.decode(1363, (hashCode1 * 4) % hashCode1 == 0 ? "" : StringDecoder.decode(51, ""));
                int hashCode2 = StringDecoder.seed();
                String readData = (String) fileStore.readObjectFile(
                        subjectName,
                        StringDecoder.decode(102, (hashCode2 * 4) % hashCode2 != 0 ? TextDecoder.decode("", 2) : ""));
                if (readData != null) {
                    JSONObject json = new JSONObject(readData);
                    settings.toObject(json);
                }
            } catch (Exception e) {
            }
        }
        return settings;
    }

    public void saveSettings(JSONObject json, FirstEntryInfo data) {
        // The file receives json, not data, so callers must pass a matching pair; a mismatch shows
        // up only after a reload. A null json throws after the field has already been replaced.
        settings = data;
        FileStore fileStore = FileStore.getInstance();
        int hashCode1 = StringDecoder.seed();
        String subjectName = StringDecoder.decode(5, (hashCode1 * 4) % hashCode1 != 0 ? TextDecoder.decode("", 15) : "");
        int hashCode2 = StringDecoder.seed();
        fileStore.writeObjectFile(
                subjectName,
                StringDecoder.decode(247, (hashCode2 * 2) % hashCode2 == 0 ? "" : TextDecoder.decode("", 107)),
                json.toString());
    }
}
