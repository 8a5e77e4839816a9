/*
 * Maps a server JSON object with six optional string keys to fields and back, and turns four of
 * the stored timestamps into Date values on request. toObject lets the base class read its part
 * first and then copies each key; toJson writes the fields out again, so a round trip keeps any
 * value that was set. The Date getters parse on each call and return null for a missing or
 * unparsable value.
 */
package com.ixvano.android.dcard.model.http.apiobjects;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Last-modified dates the server gives for the app data sets (app settings, cards,
 * campaigns, notices, contents), plus the user's display name.
 */
public class UserInfo extends DCServerBaseObject {
    private static final long serialVersionUID = 1L;
    /**
     * Pattern used by every Date getter; a stored string whose layout does not match it yields
     * null rather than an exception.
     */
    private static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";
    private static final String APP_KEY = "appLastModified";
    private static final String CARD_KEY = "cardLastModified";
    private static final String CAMPAIGN_KEY = "campaignLastModified";
    private static final String NOTICE_KEY = "noticeLastModified";
    private static final String CONTENT_KEY = "contentLastModified";
    private static final String NAME_KEY = "name";

    private String appLastModified;
    private String cardLastModified;
    private String campaignLastModified;
    private String noticeLastModified;
    private String contentLastModified;
    private String name;

    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            // putOpt skips null values, so a field that was never set is left out of the JSON
            // instead of being written as null.
            json.putOpt(APP_KEY, appLastModified);
            json.putOpt(CARD_KEY, cardLastModified);
            json.putOpt(CAMPAIGN_KEY, campaignLastModified);
            json.putOpt(NOTICE_KEY, noticeLastModified);
            json.putOpt(CONTENT_KEY, contentLastModified);
            json.putOpt(NAME_KEY, name);
        } catch (JSONException e) {
            // values are plain strings
        }
        return json;
    }

    @Override
    public void toObject(JSONObject json) {
        super.toObject(json);
        // A missing key leaves the field null rather than an empty string, and the Date getters
        // pass that on as null.
        appLastModified = json.optString(APP_KEY, null);
        cardLastModified = json.optString(CARD_KEY, null);
        campaignLastModified = json.optString(CAMPAIGN_KEY, null);
        noticeLastModified = json.optString(NOTICE_KEY, null);
        contentLastModified = json.optString(CONTENT_KEY, null);
        name = json.optString(NAME_KEY, null);
    }

    private static Date parse(String value) {
        if (value == null) {
            return null;
        }
        try {
            // A new formatter is made on each call, so no SimpleDateFormat instance is shared
            // between callers; the text is read in the device's default time zone.
            return new SimpleDateFormat(DATE_FORMAT, Locale.ROOT).parse(value);
        } catch (ParseException e) {
            return null;
        }
    }

    public String getAppLastModified() {
        return appLastModified;
    }

    public String getCardLastModified() {
        return cardLastModified;
    }

    public String getCampaignLastModified() {
        return campaignLastModified;
    }

    public String getNoticeLastModified() {
        return noticeLastModified;
    }

    public String getContentLastModified() {
        return contentLastModified;
    }

    public Date getUpdatedDate() {
        return parse(appLastModified);
    }

    public Date getCardsUpdatedDate() {
        return parse(cardLastModified);
    }

    /**
     * Parses the campaign timestamp; getRefreshDate below parses the content timestamp, and the
     * notice timestamp has no Date getter.
     */
    public Date getLastUpdated() {
        return parse(campaignLastModified);
    }

    public Date getRefreshDate() {
        return parse(contentLastModified);
    }

    public void setName(String name) {
        this.name = name;
    }
}
