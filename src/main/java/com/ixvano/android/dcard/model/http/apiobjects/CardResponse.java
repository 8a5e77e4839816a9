/*
 * Reads one card entry: title and code through the inherited getRequiredString, and label as
 * optional text that is "" when the key is absent.
 */
package com.ixvano.android.dcard.model.http.apiobjects;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * One card entry of the card lists answer.
 */
public class CardResponse extends ApiValidator implements Serializable {
    private static final long serialVersionUID = 1L;

    private String title;
    private String code;
    private String label;

    @Override
    protected void parseFields(JSONObject json) {
        super.parseFields(json);
        title = getRequiredString(json, "title");
        code = getRequiredString(json, "code");
        label = json.optString("label");
    }

}
