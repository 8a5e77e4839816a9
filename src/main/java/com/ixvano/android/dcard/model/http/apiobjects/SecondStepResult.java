package com.ixvano.android.dcard.model.http.apiobjects;

import org.json.JSONObject;

/**
 * Answer of the second login step (see {@link ApiObject#parseStep}).
 */
public class SecondStepResult extends ApiObject {
    private static final long serialVersionUID = 1L;

    public static SecondStepResult fromJson(JSONObject json) {
        // Builds a fresh instance on each call. The outcome is ERROR, INVALID_VALUE or SUCCESS.
        return parseStep(json, new SecondStepResult());
    }

    @Override
    protected JSONObject toJson() {
        return null;
    }
}
