/*
 * Adds nothing to the base; the cache builds it for notice-type records.
 */
package app.records;

import org.json.JSONArray;

/**
 * お知らせ向けの表示対象の一覧。
 */
public class JsonItemFilter extends BaseRecord {

    public JsonItemFilter(JSONArray entries) {
        super(entries);
    }
}
