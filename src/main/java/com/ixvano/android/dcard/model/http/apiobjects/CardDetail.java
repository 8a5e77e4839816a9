/*
 * Holds five values that parseFrom reads from a JSON body under looked-up keys, and isComplete
 * reports whether the record is usable. Every field starts as "" or 0, so isComplete is false
 * until a parse supplies them.
 */
package com.ixvano.android.dcard.model.http.apiobjects;

import java.io.Serializable;

import org.json.JSONObject;

import seedsource.StringTable;
import textfiller.StringDecoder;

public class CardDetail implements Serializable {
    private String category = "";
    private String code = "";
    private String label = "";
    private int status = 0;
    private String title = "";

    public String getTitle() {
        return this.title;
    }

    public String getCode() {
        return this.code;
    }

    public String getLabel() {
        return this.label;
    }

    public String getCategory() {
        return this.category;
    }

    /**
     * True only when status is 1 and none of title, code, category or label is empty; for example,
     * status 1 with an empty label gives false.
     */
    public boolean isComplete() {
        boolean z = false;
        boolean result = !("".equals(this.title) || "".equals(this.code) || "".equals(this.category) || "".equals(this.label));
        if (this.status == 1) {
            z = result;
        }
        return z;
    }

    /**
     * optString and optInt do not throw: a missing key yields "" or 0, which isComplete then
     * rejects.
     */
    public void parseFrom(JSONObject body) {
        int seed = StringTable.getSeed();
        this.title = body.optString(StringTable.lookup(1155, seed * 2 % seed == 0 ? "" : StringDecoder.lookup("", 114)));
        int seed1 = StringTable.getSeed();
        this.code = body.optString(StringTable.lookup(106, seed1 * 5 % seed1 == 0 ? "" : StringDecoder.lookup("", 118)));
        int seed2 = StringTable.getSeed();
        this.category = body.optString(StringTable.lookup(5, seed2 * 2 % seed2 != 0 ? StringTable.lookup(42, "") : ""));
        int seed3 = StringTable.getSeed();
        this.label = body.optString(StringTable.lookup(3, seed3 * 5 % seed3 == 0 ? "" : StringTable.lookup(118, "")));
        int seed4 = StringTable.getSeed();
        this.status = body.optInt(StringTable.lookup(27, seed4 * 4 % seed4 == 0 ? "" : StringTable.lookup(64, "")));
    }
}
