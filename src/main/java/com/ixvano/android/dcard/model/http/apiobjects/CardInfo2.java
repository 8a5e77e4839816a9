package com.ixvano.android.dcard.model.http.apiobjects;

import org.json.JSONObject;

/**
 * Last-modified (2) answer as read by the card-info fetcher; its payload is the JSON when it carries dates.
 */
public class CardInfo2 extends ProfileResponse {
    private static final long serialVersionUID = 1L;

    public JSONObject getPayload() {
        // Null when no last-modified date was parsed. Otherwise it is a freshly parsed copy of the
        // stored JSON text.
        return getAppLastModified() == null ? null : toJson();
    }
}
