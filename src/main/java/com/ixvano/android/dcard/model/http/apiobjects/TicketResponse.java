/*
 * Reads one required "url" string from a JSON answer after the base validator has parsed its own
 * fields, and exposes it through a single getter.
 */
package com.ixvano.android.dcard.model.http.apiobjects;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * One image entry (URL) of a recommendation answer.
 */
public class TicketResponse extends ApiValidator implements Serializable {
    private static final long serialVersionUID = 1L;

    private String url;

    @Override
    protected void parseFields(JSONObject json) {
        super.parseFields(json);
        url = getRequiredString(json, "url");
    }

    public String getUrl() {
        return url;
    }
}
