/*
 * parseResponse resets the message to empty. It keeps it empty when one looked-up key has a
 * non-empty value, and otherwise copies another key's value. getMessage returns null before the
 * first parse.
 */
package com.ixvano.android.dcard.model.http.apiobjects;

import android.text.TextUtils;

import org.json.JSONObject;

import seedsource.StringTable;
import textfiller.StringDecoder;

public class ResponseMessage {
    private String message;

    private void clear() {
        this.message = "";
    }

    public String getMessage() {
        return this.message;
    }

    public void parseResponse(JSONObject body) {
        // Resetting first means a body that takes the early return does not keep the previous
        // message.
        clear();
        int seed = StringDecoder.getSeed();
        if (!TextUtils.isEmpty(body.optString(StringDecoder.lookup(seed * 2 % seed == 0 ? "" : StringTable.lookup(70, ""), 77)))) {
            return;
        }
        int seed2 = StringDecoder.getSeed();
        this.message = body.optString(StringDecoder.lookup(seed2 * 4 % seed2 != 0 ? StringTable.lookup(85, "") : "", 135));
    }
}
