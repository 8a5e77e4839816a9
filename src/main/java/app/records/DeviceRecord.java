/*
 * Adds nothing to the base; the cache builds it for favorite-type records.
 */
package app.records;

import org.json.JSONArray;

/**
 * 端末向け表示設定の一覧。
 */
public class DeviceRecord extends BaseRecord {

    public DeviceRecord(JSONArray entries) {
        super(entries);
    }
}
