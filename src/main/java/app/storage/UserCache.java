/*
 * Caches one UserInfo in memory, backed by a JSON string stored through FileStore. getUser always
 * returns a non-null object, filled from storage the first time it is needed. setUser replaces the
 * cached user and returns the write result, or deletes a file and returns true for null. clearUser
 * drops the cached value and deletes a file.
 */
package app.storage;

import app.strings.StringDecoder;
import app.text.StringTable;
import app.util.FileStore;

import com.ixvano.android.dcard.model.http.apiobjects.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class UserCache {
    private static final UserCache INSTANCE = new UserCache();
    private UserInfo user;

    private UserCache() {
    }

    public static UserCache getInstance() {
        return INSTANCE;
    }

    public UserInfo getUser() {
        if (this.user == null) {
            // The empty UserInfo is assigned before the read, so a missing or bad entry is not
            // retried; later calls return this object until setUser or clearUser runs.
            this.user = new UserInfo();
            FileStore fileStore = FileStore.getInstance();
            int seed = StringTable.a();
            String key = StringTable.b(160, seed * 2 % seed == 0 ? "" : StringDecoder.b("", 26));
            int seed2 = StringTable.a();
            Object file = fileStore.readObjectFile(key, StringTable.b(5, seed2 * 4 % seed2 == 0 ? "" : StringTable.b(106, "")));
            // instanceof String rejects both null and other stored types, leaving the new UserInfo
            // empty.
            if (file instanceof String) {
                try {
                    this.user.toObject(new JSONObject((String) file));
                } catch (JSONException e) {
                }
            }
        }
        return this.user;
    }

    public void clearUser() {
        this.user = null;
        FileStore fileStore = FileStore.getInstance();
        int seed = StringTable.a();
        String key = StringTable.b(-61, seed * 5 % seed != 0 ? StringTable.b(31, "") : "");
        int seed2 = StringTable.a();
        fileStore.deleteFile(key, StringTable.b(-103, seed2 * 5 % seed2 == 0 ? "" : StringDecoder.b("", 38)));
    }

    public boolean setUser(UserInfo userInfo) {
        // Memory is set before the write, so a failed write leaves the new user cached while false
        // is returned.
        this.user = userInfo;
        if (userInfo != null) {
            FileStore fileStore = FileStore.getInstance();
            int seed = StringDecoder.a();
            String key = StringDecoder.b(seed * 3 % seed == 0 ? "" : StringTable.b(120, ""), -4);
            int seed2 = StringDecoder.a();
            return fileStore.writeObjectFile(key, StringDecoder.b(seed2 * 2 % seed2 == 0 ? "" : StringTable.b(125, ""), 138), userInfo.toJson().toString());
        }
        FileStore fileStore = FileStore.getInstance();
        int seed3 = StringDecoder.a();
        String key2 = StringDecoder.b(seed3 * 4 % seed3 != 0 ? StringDecoder.b("", 45) : "", 6);
        int seed4 = StringDecoder.a();
        fileStore.deleteFile(key2, StringDecoder.b(seed4 * 4 % seed4 == 0 ? "" : StringTable.b(1, ""), 6));
        return true;
    }
}
