/*
 * Builds small request JSON objects with org.json and returns null when a put throws.
 */
package app.util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * API に送る JSON を組み立てる。失敗した場合は null。
 */
public abstract class JsonBuilder {

    public static JSONObject buildList(List data) {
        try {
            // Each list element goes through JSONArray's wrapping. Any JSONException or
            // NullPointerException gives null.
            return new JSONObject().put("list", new JSONArray(data));
        } catch (JSONException | NullPointerException e) {
            return null;
        }
    }

    public static JSONObject buildSettings(boolean enabled, String id, String value) {
        try {
            // org.json's put with a null value removes the key, so a null id or value is simply
            // left out of the object.
            return new JSONObject().put("enabled", enabled).put("id", id).put("value", value);
        } catch (JSONException e) {
            return null;
        }
    }

    public static JSONObject buildQuery(String name) {
        try {
            return new JSONObject().put("name", name);
        } catch (JSONException e) {
            return null;
        }
    }
}
