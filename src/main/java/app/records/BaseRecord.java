/*
 * Wraps a JSON array from the server and reads its elements by index. A null array becomes an
 * empty one, and toString gives back the array text that the timed cache saves and later parses
 * again.
 */
package app.records;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * サーバーから受け取った JSON 配列の各要素を読む。
 */
public class BaseRecord {

    protected final JSONArray entries;

    public BaseRecord(JSONArray entries) {
        this.entries = entries != null ? entries : new JSONArray();
    }

    /** 先頭要素の結果コード */
    public int getCode() {
        // With an empty array, or a first element that is not an object, this returns 0.
        return getInt(getJsonAt(0), "code");
    }

    public int getCount() {
        return entries.length();
    }

    public JSONObject getJsonAt(int index) {
        return entries.optJSONObject(index);
    }

    public JSONObject getObject(int index) {
        return getJsonAt(index);
    }

    public String getString(JSONObject json, String key) {
        // A missing key and a JSON null both give null rather than the text "null".
        return json == null || json.isNull(key) ? null : json.optString(key, null);
    }

    public int getInt(JSONObject json, String key) {
        return json == null ? 0 : json.optInt(key, 0);
    }

    @Override
    public String toString() {
        return entries.toString();
    }
}
