/*
 * Adds nothing to the base; the cache builds it for chat-type records.
 */
package app.records;

import org.json.JSONArray;

/**
 * チャット向けの表示対象の一覧。
 */
public class JsonItemFilterV2 extends BaseRecord {

    public JsonItemFilterV2(JSONArray entries) {
        super(entries);
    }
}
