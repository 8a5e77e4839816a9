/*
 * Reads one campaign entry through the inherited ApiValidator helpers. Name and reference go
 * through getRequiredString, and the other fields are read as optional. isAcceptable then decides
 * whether the campaign is shown, using the date range and the member type.
 */
package com.ixvano.android.dcard.model.http.apiobjects;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * One campaign of the campaign list.
 */
public class OrderRecord extends ApiValidator implements Serializable {
    private static final long serialVersionUID = 1L;

    private String name;
    private String detailName;
    private String category;
    private String reference;
    private String status;
    private String createdDate;
    private String startDate;
    private String endDate;
    private int memberType;

    @Override
    protected void parseFields(JSONObject json) {
        super.parseFields(json);
        name = getRequiredString(json, "name");
        detailName = json.optString("detailName");
        category = json.optString("category");
        reference = getRequiredString(json, "reference");
        status = json.optString("status");
        // createdDate holds the "closeDate" value and is null, not "", when that key is missing.
        createdDate = json.optString("closeDate", null);
        startDate = json.optString("startDate");
        endDate = json.optString("endDate");
        // Read through the inherited getOptionalInt, so a missing member type does not stop
        // parsing here.
        memberType = getOptionalInt(json, "memberType");
    }

    /** Shown when the campaign period covers today and the member type is allowed. */
    public boolean isAcceptable(int flag) {
        // The date range is always checked. A nonzero flag skips the member type check: with flag
        // 1 only the dates decide, with flag 0 both must pass.
        return isDateInRange(startDate, endDate) && (flag != 0 || checkMemberType(memberType));
    }

    public String getName() {
        return name;
    }

    public String getDetailName() {
        return detailName;
    }

    public String getCategory() {
        return category;
    }

    public String getReference() {
        return reference;
    }

    public String getStatus() {
        return status;
    }

    public String getCreatedDate() {
        return createdDate;
    }
}
