/*
 * Holds the notification list in memory, backed by a stored JSON object in FileStore.
 * getNotifications parses the stored JSON whenever the list is null or empty. saveNotifications
 * takes the list and the raw JSON separately, keeps the list and writes the JSON, so the caller
 * must keep the two consistent. clear drops the list, deletes a file and also clears the cart in
 * UserPrefs.
 */
package app.storage;

import java.util.ArrayList;

import app.prefs.UserPrefs;
import app.strings.StringDecoder;
import app.text.StringTable;
import app.util.FileStore;

import com.ixvano.android.dcard.model.notification.NotificationMessage;

import org.json.JSONArray;
import org.json.JSONObject;

public class NotificationCache {
    private static final NotificationCache INSTANCE = new NotificationCache();
    private ArrayList notifications;

    private NotificationCache() {
    }

    public static NotificationCache getInstance() {
        return INSTANCE;
    }

    /**
     * Reads one array field of the object and returns null when that field is absent or not an
     * array. Entries that are not objects are skipped, e.g. [{...}, 5, {...}] yields two messages.
     */
    private ArrayList parseNotifications(JSONObject jSONObject) {
        ArrayList arrayList = null;
        int seed = StringTable.a();
        JSONArray optJSONArray = jSONObject.optJSONArray(StringTable.b(6, seed * 4 % seed == 0 ? "" : StringDecoder.b("", 36)));
        if (optJSONArray != null) {
            ArrayList arrayList2 = new ArrayList();
            int i = 0;
            while (true) {
                // Reassigned on every pass, including the one that breaks, so after the loop it
                // holds the filled list.
                arrayList = arrayList2;
                if (i >= optJSONArray.length()) {
                    break;
                }
                JSONObject optJSONObject = optJSONArray.optJSONObject(i);
                if (optJSONObject != null) {
                    NotificationMessage notificationMessage = new NotificationMessage();
                    notificationMessage.fromJson(optJSONObject);
                    arrayList2.add(notificationMessage);
                }
                i++;
            }
        }
        return arrayList;
    }

    public void clear() {
        this.notifications = null;
        FileStore fileStore = FileStore.getInstance();
        int seed = StringDecoder.a();
        String key = StringDecoder.b(seed * 2 % seed != 0 ? StringDecoder.b("", 122) : "", 119);
        int seed2 = StringDecoder.a();
        fileStore.deleteFile(key, StringDecoder.b(seed2 * 2 % seed2 == 0 ? "" : StringDecoder.b("", 123), 4));
        // Clearing notifications also clears the cart in UserPrefs, so any caller of clear resets
        // both.
        UserPrefs.getInstance().clearCart();
    }

    public ArrayList getNotifications() {
        // An empty list counts as not loaded, so each call with an empty list rereads storage. A
        // missing or unparsable entry keeps the old value, but stored JSON without the array field
        // sets the list to null.
        if (this.notifications == null || this.notifications.size() == 0) {
            try {
                FileStore fileStore = FileStore.getInstance();
                int seed = StringDecoder.a();
                String key = StringDecoder.b(seed * 5 % seed == 0 ? "" : StringDecoder.b("", 62), 3);
                int seed2 = StringDecoder.a();
                String str = (String) fileStore.readObjectFile(key, StringDecoder.b(seed2 * 4 % seed2 == 0 ? "" : StringTable.b(69, ""), 4));
                if (str != null) {
                    this.notifications = parseNotifications(new JSONObject(str));
                }
            } catch (Exception e) {
            }
        }
        return this.notifications;
    }

    public void saveNotifications(JSONObject jSONObject, ArrayList arrayList) {
        // Memory is updated before the write, so the new list is visible even if writeObjectFile
        // fails.
        this.notifications = arrayList;
        FileStore fileStore = FileStore.getInstance();
        int seed = StringTable.a();
        String key = StringTable.b(495, seed * 5 % seed == 0 ? "" : StringDecoder.b("", 120));
        int seed2 = StringTable.a();
        fileStore.writeObjectFile(key, StringTable.b(123, seed2 * 4 % seed2 != 0 ? StringTable.b(84, "") : ""), jSONObject.toString());
    }
}
