/*
 * Holds settings from a response as a map of up to two string lists, built by parse and exported
 * by toJson. parse reads two arrays and keeps only their non-empty strings. Each resulting list is
 * stored under its key only when it has at least one entry. parse then replaces values with the
 * new map.
 */
package com.ixvano.android.dcard.model.http.apiobjects;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import cipher.TextDecoder;
import org.json.JSONArray;
import org.json.JSONObject;

public class ApiSettings {
    /**
     * Null until parse runs; after that it is a map, possibly empty.
     */
    private HashMap values = null;

    public JSONObject toJson() {
        // Wraps the map in a new JSONObject, and returns null before parse has run.
        return this.values != null ? new JSONObject(this.values) : null;
    }

    public HashMap getValues() {
        return this.values;
    }

    public void parse(JSONObject response) {
        int i = TextDecoder.seed();
        JSONArray firstArray = response.optJSONArray(TextDecoder.decode((i * 3) % i != 0 ? TextDecoder.decode("", 57) : "", 29));
        int i2 = TextDecoder.seed();
        JSONArray secondArray = response.optJSONArray(TextDecoder.decode((i2 * 4) % i2 == 0 ? "" : TextDecoder.decode("", 113), 3));
        HashMap hashMap = new HashMap();
        List arrayList = new ArrayList();
        if (firstArray != null) {
            for (int i3 = 0; i3 < firstArray.length(); i3++) {
                // Empty entries are dropped; for example, ["a", "", "b"] yields the list [a, b].
                if (!TextUtils.isEmpty(firstArray.optString(i3))) {
                    arrayList.add(firstArray.optString(i3));
                }
            }
        }
        if (arrayList.size() > 0) {
            int i4 = TextDecoder.seed();
            hashMap.put(TextDecoder.decode((i4 * 4) % i4 != 0 ? TextDecoder.decode("", 115) : "", 3), arrayList);
        }
        // A fresh list is needed so the second array's entries do not go into the list already
        // stored in the map.
        arrayList = new ArrayList();
        if (secondArray != null) {
            for (int i5 = 0; i5 < secondArray.length(); i5++) {
                if (!TextUtils.isEmpty(secondArray.optString(i5))) {
                    arrayList.add(secondArray.optString(i5));
                }
            }
        }
        if (arrayList.size() > 0) {
            int i6 = TextDecoder.seed();
            hashMap.put(TextDecoder.decode((i6 * 4) % i6 != 0 ? TextDecoder.decode("", 81) : "", 6), arrayList);
        }
        // Assigned last, so values changes only once the new map is complete.
        this.values = hashMap;
    }
}
