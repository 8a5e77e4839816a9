package com.ixvano.android.dcard.model.http.apiobjects;

import org.json.JSONObject;

/**
 * Answer of the third login step (see {@link ApiObject#parseStep}).
 */
public class ThirdStepResult extends ApiObject {
    private static final long serialVersionUID = 1L;

    /**
     * Fills a fresh instance through the shared step parser and returns what parseStep gives.
     */
    public static ThirdStepResult fromJson(JSONObject json) {
        return parseStep(json, new ThirdStepResult());
    }

    @Override
    protected JSONObject toJson() {
        return null;
    }
}
