/*
 * Parses a system error block with the base fields. Any nested "business" object is parsed as
 * another instance of this class, so the business code is read as
 * getBusiness().getResponseErrorCode(). toJson yields null.
 */
package com.ixvano.android.dcard.model.http.apiobjects;

import org.json.JSONObject;

/**
 * System error block of a server answer; its "business" part carries the business error code.
 */
public class DCSystemErrorResponse extends DCServerBaseObject {
    private static final long serialVersionUID = 1L;
    private static final String BUSINESS_KEY = "business";

    private DCSystemErrorResponse mBusiness;

    @Override
    protected JSONObject toJson() {
        return null;
    }

    @Override
    public void toObject(JSONObject json) {
        super.toObject(json);
        // mBusiness stays null when the block is absent; a business block that has its own
        // "business" object nests one level deeper.
        JSONObject business = json == null ? null : json.optJSONObject(BUSINESS_KEY);
        if (business != null) {
            mBusiness = new DCSystemErrorResponse();
            mBusiness.toObject(business);
        }
    }

    public DCSystemErrorResponse getBusiness() {
        return mBusiness;
    }
}
