/*
 * Keeps one AppVersionInfo in memory and in a file as JSON text. It also holds an enabled flag
 * that defaults to true and is never stored. getUserInfo loads lazily: it reads a String, parses
 * it with parseResponse and caches the result only on success. setUserInfo updates memory, then
 * deletes the file for null or writes the toRequestJson output otherwise.
 */
package app.storage;

import com.ixvano.android.dcard.model.http.apiobjects.AppVersionInfo;

import app.strings.StringDecoder;
import app.text.TextDecoder;
import app.util.FileStore;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoCache {

    private static final UserInfoCache instance = new UserInfoCache();

    private AppVersionInfo userInfo;
    /**
     * Lives only in memory, so it starts at true again in each new process.
     */
    private boolean enabled = true;

    private UserInfoCache() {
    }

    public static UserInfoCache getInstance() {
        return instance;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public AppVersionInfo getUserInfo() {
        if (userInfo == null) {
            FileStore fileStore = FileStore.getInstance();
            int hashCode1 = StringDecoder.seed();
            String subjectName = StringDecoder.decode(3, (hashCode1 * 5) % hashCode1 != 0 ? TextDecoder.decode("", 9) : "");
            int hashCode2 = StringDecoder.seed();
            Object retrievedObject = fileStore.readObjectFile(
                    subjectName,
                    StringDecoder.decode(413, (hashCode2 * 2) % hashCode2 != 0 ? TextDecoder.decode("", 44) : ""));
            // A missing or non-String read result leaves the field null, so the next call reads
            // again.
            if (retrievedObject instanceof String) {
                try {
                    JSONObject json = new JSONObject((String) retrievedObject);
                    AppVersionInfo appVersionInfo = new AppVersionInfo();
                    appVersionInfo.parseResponse(json);
                    // Set only after parseResponse returns, so bad JSON leaves the field null
                    // rather than half filled.
                    userInfo = appVersionInfo;

                } catch (JSONException e) {
                    // 解析に失敗した場合
                }
            }
        }
        return userInfo;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setUserInfo(AppVersionInfo userInfo) {
        this.userInfo = userInfo;
        // Null clears both copies, and the delete result is ignored.
        if (userInfo == null) {
            FileStore fileStore = FileStore.getInstance();
            int hashCode1 = StringDecoder.seed();
            String subjectName = StringDecoder.decode(57, (hashCode1 * 2) % hashCode1 == 0 ? "" : TextDecoder.decode("", 70));
            int hashCode2 = StringDecoder.seed();
            fileStore.deleteFile(
                    subjectName,
                    StringDecoder.decode(1353, (hashCode2 * 3) % hashCode2 == 0 ? "" : StringDecoder.decode(105, "")));
        } else {
            // Saved with toRequestJson but loaded with parseResponse, so those two formats must
            // agree for a stored value to load back.
            JSONObject json = userInfo.toRequestJson();
            FileStore fileStore = FileStore.getInstance();
            int hashCode3 = StringDecoder.seed();
            String subjectName1 = StringDecoder.decode(4, (hashCode3 * 3) % hashCode3 == 0 ? "" : TextDecoder.decode("", 21));
            int hashCode4 = StringDecoder.seed();
            fileStore.writeObjectFile(
                    subjectName1,
                    StringDecoder.decode(559, (hashCode4 * 4) % hashCode4 != 0 ? StringDecoder.decode(108, "") : ""),
                    json.toString());
        }
    }
}
