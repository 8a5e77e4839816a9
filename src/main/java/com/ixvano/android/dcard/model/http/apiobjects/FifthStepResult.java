package com.ixvano.android.dcard.model.http.apiobjects;

import org.json.JSONObject;

/**
 * Answer of the fifth login step (see {@link ApiObject#parseStep}).
 */
public class FifthStepResult extends ApiObject {
    private static final long serialVersionUID = 1L;

    public static FifthStepResult fromJson(JSONObject json) {
        // Builds a fresh instance on each call. The outcome is ERROR, INVALID_VALUE or SUCCESS.
        return parseStep(json, new FifthStepResult());
    }

    @Override
    protected JSONObject toJson() {
        return null;
    }
}
