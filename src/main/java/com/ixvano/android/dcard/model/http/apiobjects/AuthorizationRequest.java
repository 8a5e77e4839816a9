package com.ixvano.android.dcard.model.http.apiobjects;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.Date;

import app.util.AmountFormatter;

import org.json.JSONException;
import org.json.JSONObject;

import stringdecoder.StringDecoder;
import stringtable.StringTable;

/**
 * Container for authorization request information.
 */
public class AuthorizationRequest implements Serializable {

    //region Fields

    private String kind = "";
    private String status = "";
    private String region = "";
    private String label = "";
    private String name = "";
    private String category = "";
    private String description = "";
    private String reference = "";
    private String detailCode = "";
    private String detailName = "";
    private String note = "";
    private String remark = "";
    private String createdDate;
    private String updatedDate;
    private String host = "";
    private String extraA = "";
    private String extraB = "";
    private String tag = "";
    //endregion

    //region Methods

    /**
     * Parses a date string and formats it again in another pattern.
     *
     * @param value Date string to format
     * @return Formatted date string, or null if parsing fails
     */
    private String formatDate(String value) {
        if (!TextUtils.isEmpty(value)) {
            int n = StringTable.seed();
            Date date = AmountFormatter.parseDate(value, StringTable.decode(5, n * 3 % n != 0 ? StringTable.decode(9, "") : ""));
            if (date != null) {
                n = StringTable.seed();
                value = AmountFormatter.formatDate(date, StringTable.decode(3245, n * 2 % n != 0 ? StringTable.decode(10, "") : ""));
            } else {
                value = null;
            }
        }
        return value;
    }

    /**
     * Sets the creation date after formatting the given value.
     *
     * @param value Raw creation date string
     */
    private void setCreatedDate(String value) {
        createdDate = formatDate(value);
    }

    /**
     * Sets the update date after formatting the given value.
     *
     * @param value Raw update date string
     */
    private void setUpdatedDate(String value) {
        updatedDate = formatDate(value);
    }

    /**
     * @return Category, or empty if not set
     */
    public String getCategory() {
        return category;
    }

    /**
     * @return Formatted creation date, or null if not set
     */
    public String getCreatedDate() {
        return createdDate;
    }

    /**
     * @return Secondary name, or empty if not available
     */
    public String getDetailName() {
        return detailName;
    }

    /**
     * @return Current status, or empty if not available
     */
    public String getStatus() {
        return status;
    }

    /**
     * @return Name, or empty if not available
     */
    public String getName() {
        return name;
    }

    /**
     * @return Reference, or empty if not available
     */
    public String getReference() {
        return reference;
    }

    /**
     * Checks whether this request can be accepted.
     *
     * @param authorizationStep Step value; 1 checks extraA, 0 checks extraB
     * @return true if the request meets acceptance criteria, false otherwise
     */
    public boolean isAcceptable(int authorizationStep) {
        if (!"".equals(kind)) {
            return false;
        }
        if ("".equals(status) || "".equals(status)) {
            if ((authorizationStep == 1 && !"".equals(extraA)) || (authorizationStep == 0 && !"".equals(extraB))) {
                return false;
            }
            if (createdDate == null) {
                return false;
            }
            if (!"".equals(tag)) {
                return false;
            }
            return true;
        } else {
            return false;
        }
    }


    /**
     * Reads the request fields from a JSON object.
     *
     * @param jsonObject JSON object containing the request data
     */
    public void readFrom(JSONObject jsonObject) {

        int n = StringTable.seed();
        kind = jsonObject.optString(StringTable.decode(5, n * 4 % n != 0 ? StringDecoder.decode("", 4) : ""));
        n = StringTable.seed();
        status = jsonObject.optString(StringTable.decode(6, n * 5 % n == 0 ? "" : StringDecoder.decode("", 75)));
        n = StringTable.seed();
        region = jsonObject.optString(StringTable.decode(24, n * 4 % n == 0 ? "" : StringTable.decode(120, "")));
        n = StringTable.seed();
        label = jsonObject.optString(StringTable.decode(6, n * 3 % n == 0 ? "" : StringDecoder.decode("", 48)));
        n = StringTable.seed();
        name = jsonObject.optString(StringTable.decode(3, n * 5 % n == 0 ? "" : StringDecoder.decode("", 46)));
        n = StringTable.seed();
        category = jsonObject.optString(StringTable.decode(3, n * 5 % n == 0 ? "" : StringTable.decode(37, "")));
        n = StringTable.seed();
        reference = jsonObject.optString(StringTable.decode(5, n * 2 % n == 0 ? "" : StringDecoder.decode("", 59)));

        n = StringTable.seed();
        JSONObject detailObj = jsonObject.optJSONObject(StringTable.decode(2079, n * 2 % n == 0 ? "" : StringTable.decode(104, "")));
        if (detailObj != null) {
            n = StringTable.seed();
            detailCode = detailObj.optString(StringTable.decode(3, n * 4 % n == 0 ? "" : StringDecoder.decode("", 37)));
            n = StringTable.seed();
            detailName = detailObj.optString(StringTable.decode(207, n * 3 % n != 0 ? StringTable.decode(57, "") : ""));
        }

        n = StringTable.seed();
        note = jsonObject.optString(StringTable.decode(24, n * 2 % n == 0 ? "" : StringTable.decode(77, "")));
        n = StringTable.seed();
        remark = jsonObject.optString(StringTable.decode(4, n * 3 % n != 0 ? StringDecoder.decode("", 3) : ""));

        try {
            n = StringTable.seed();
            setUpdatedDate(jsonObject.getString(StringTable.decode(4, n * 3 % n == 0 ? "" : StringTable.decode(4, ""))));
        } catch (JSONException e) {
            setUpdatedDate(null);
        }
        try {
            n = StringTable.seed();
            setCreatedDate(jsonObject.getString(StringTable.decode(31, n * 3 % n == 0 ? "" : StringDecoder.decode("", 21))));
        } catch (JSONException e) {
            setCreatedDate(null);
        }

        n = StringTable.seed();
        host = jsonObject.optString(StringTable.decode(28, n * 5 % n != 0 ? StringTable.decode(39, "") : ""));
        n = StringTable.seed();
        extraA = jsonObject.optString(StringTable.decode(777, n * 4 % n == 0 ? "" : StringDecoder.decode("", 7)));
        n = StringTable.seed();
        extraB = jsonObject.optString(StringTable.decode(1295, n * 4 % n == 0 ? "" : StringTable.decode(113, "")));
        n = StringTable.seed();
        description = jsonObject.optString(StringTable.decode(142, n * 3 % n == 0 ? "" : StringDecoder.decode("", 36)));
        n = StringTable.seed();
        tag = jsonObject.optString(StringTable.decode(164, n * 3 % n == 0 ? "" : StringDecoder.decode("", 95)));
    }
    //endregion
}
