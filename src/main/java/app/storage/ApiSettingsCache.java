/*
 * Keeps one ApiSettings object in memory and mirrors it to a file as JSON text. getProfile loads
 * lazily: it reads the stored object, accepts it only if it is a String, parses it into a fresh
 * ApiSettings and caches that. Unreadable or non-string data leaves the result null, so the next
 * call tries again. setProfile replaces the memory copy, deletes the old file, and then writes the
 * new JSON.
 */
package app.storage;

import app.strings.StringDecoder;
import app.text.TextDecoder;
import app.util.FileStore;

import com.ixvano.android.dcard.model.http.apiobjects.ApiSettings;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiSettingsCache {

    private static final ApiSettingsCache instance = new ApiSettingsCache();
    private ApiSettings profile;

    private ApiSettingsCache() {}

    public static ApiSettingsCache getInstance() {
        return instance;
    }

    public ApiSettings getProfile() {
        if (profile == null) {
            FileStore fileStore = FileStore.getInstance();
            int hashCode1 = StringDecoder.seed();
            String subjectName = StringDecoder.decode(3, (hashCode1 * 3) % hashCode1 == 0 ? "" : TextDecoder.decode("", 3));
            int hashCode2 = StringDecoder.seed();
            Object retrieved = fileStore.readObjectFile(
                    subjectName,
                    StringDecoder.decode(
                            19,
                            (hashCode2 * 5) % hashCode2 != 0 ? TextDecoder.decode("", 70) : ""));
            // Anything other than a String, such as a null read result, is ignored and the method
            // returns null.
            if (retrieved instanceof String) {
                try {
                    JSONObject object = new JSONObject((String) retrieved);
                    ApiSettings apiSettings = new ApiSettings();
                    apiSettings.parse(object);
                    // Assigned only after parse returns, so a JSONException never leaves a
                    // half-filled object cached.
                    profile = apiSettings;

                } catch (JSONException e) {
                    // 解析に失敗した場合
                }
            }
        }
        return profile;
    }

    public void setProfile(ApiSettings profile) {
        this.profile = profile;

        FileStore fileStore = FileStore.getInstance();
        int hashCode1 = StringDecoder.seed();
        String subjectName = StringDecoder.decode(39, (hashCode1 * 5) % hashCode1 == 0 ? "" : TextDecoder.decode("", 45));
        int hashCode2 = StringDecoder.seed();
        // If the delete fails, the new profile stays in memory but is not written, so memory and
        // file can differ until a later successful call.
        if (!fileStore.deleteFile(subjectName, StringDecoder.decode(6, (hashCode2 * 2) % hashCode2 != 0 ? TextDecoder.decode("", 35) : ""))) {
            // prefが削除できなかったので保存しない
            return;
        }
        // A null profile stops here after the delete, which is how the stored copy is cleared.
        if (null == profile) {
            return;
        }
        JSONObject json = profile.toJson();
        // If toJson yields null, the old file is already gone and nothing replaces it.
        if (null == json) {
            return;
        }
        FileStore fileStore1 = FileStore.getInstance();
        int hashCode3 = StringDecoder.seed();
        String subjectName1 = StringDecoder.decode(1701, (hashCode3 * 5) % hashCode3 != 0 ? StringDecoder.decode(78, "") : "");
        int hashCode4 = StringDecoder.seed();
        fileStore1.writeObjectFile(
                subjectName1,
                StringDecoder.decode(-62, (hashCode4 * 4) % hashCode4 == 0 ? "" : StringDecoder.decode(5, "")),
                json.toString());
    }
}
