/*
 * Parses a campaign-list answer. After the base fields, each object in the "items" array is read
 * into an OrderRecord, and records are kept in array order. A record that throws
 * IllegalArgumentException while parsing is dropped without affecting the others. toJson yields
 * null.
 */
package com.ixvano.android.dcard.model.http.apiobjects;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Campaign list: the "items" array as {@link OrderRecord} entries (entries that fail are skipped).
 */
public class ContentList extends DCServerBaseObject {
    private static final long serialVersionUID = 1L;
    private static final String ITEMS_KEY = "items";

    private ArrayList items;

    @Override
    protected JSONObject toJson() {
        return null;
    }

    @Override
    public void toObject(JSONObject json) {
        super.toObject(json);
        // Replaced on every call, so a second parse does not append to the first.
        items = new ArrayList();
        JSONArray array = json.optJSONArray(ITEMS_KEY);
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            if (item != null) {
                try {
                    // The record is added only after parseFields returns, so a half-filled record
                    // never reaches the list.
                    OrderRecord record = new OrderRecord();
                    record.parseFields(item);
                    items.add(record);
                } catch (IllegalArgumentException e) {
                    // entries that fail to parse are skipped
                }
            }
        }
    }

    /**
     * Same instance as getList; null until toObject runs.
     */
    public ArrayList getItems() {
        return items;
    }

    public ArrayList getList() {
        return items;
    }
}
