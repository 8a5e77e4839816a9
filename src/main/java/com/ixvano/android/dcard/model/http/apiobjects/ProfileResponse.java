/*
 * Parses the last-modified answer as its parent does and keeps the received JSON as text. toJson
 * rebuilds a new JSONObject from that text on each call, so callers cannot change the stored copy.
 * It gives an empty object when nothing was stored or the text fails to parse.
 */
package com.ixvano.android.dcard.model.http.apiobjects;

import org.json.JSONObject;

/**
 * Last-modified (2) answer, also kept as the JSON the server sent.
 */
public class ProfileResponse extends UserInfo {
    private static final long serialVersionUID = 1L;

    private String json;

    @Override
    public JSONObject toJson() {
        try {
            return json == null ? new JSONObject() : new JSONObject(json);
        } catch (org.json.JSONException e) {
            return new JSONObject();
        }
    }

    @Override
    public void toObject(JSONObject data) {
        super.toObject(data);
        // A null answer clears the stored text, and toJson then yields an empty object.
        json = data == null ? null : data.toString();
    }
}
