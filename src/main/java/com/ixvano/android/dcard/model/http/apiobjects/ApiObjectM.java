/*
 * Parses a server response into six lists of child records: banners, secondary banners, card
 * details, ticket responses, post details and user settings. toObject first lets the base class
 * read the response. Only when the resulting responseErrorCode passes AmountFormatter.isSuccess
 * does it run the six parse methods, each filling its own field. Each parse method resets its
 * field to null, so a list stays null when its section is absent or not an array. Otherwise the
 * list may be empty, and items whose parsing throws IllegalArgumentException are dropped without
 * stopping the rest.
 */
package com.ixvano.android.dcard.model.http.apiobjects;

import java.util.ArrayList;

import cipher.TextDecoder;
import decoder.StringDecoder;
import app.util.AmountFormatter;
import org.json.JSONArray;
import org.json.JSONObject;

public class ApiObjectM extends DCServerBaseObject {
    /**
     * BannerItem entries from the primary banner array; null on a fresh object, after a failed
     * response code, or when the array is missing.
     */
    private ArrayList bannerItems;
    /**
     * BannerItem entries from the secondary banner array, with the same null rules as bannerItems.
     */
    private ArrayList secondaryBannerItems;
    private ArrayList cardDetails;
    private ArrayList ticketResponses;
    private ArrayList postDetails;
    private ArrayList userSettings;

    /**
     * Rebuilds bannerItems from scratch: the field is set to null first, so a list from an earlier
     * toObject call cannot survive a response that lacks the section. The has check guards the
     * array read, and each element that is a JSON object becomes a BannerItem.
     */
    private void parseBanners(JSONObject responseObj) {
        this.bannerItems = null;
        int i = StringDecoder.seed();
        if (responseObj.has(StringDecoder.decode(2079, (i * 5) % i == 0 ? "" : StringDecoder.decode(22, "")))) {
            int i2 = StringDecoder.seed();
            JSONArray jsonArray = responseObj.optJSONArray(StringDecoder.decode(188, (i2 * 2) % i2 != 0 ? StringDecoder.decode(73, "") : ""));
            if (jsonArray != null) {
                // Created only once the array is found, so an empty server array gives an empty
                // list rather than null.
                this.bannerItems = new ArrayList();
                for (int i3 = 0; i3 < jsonArray.length(); i3++) {
                    JSONObject jsonObject = jsonArray.optJSONObject(i3);
                    // Elements that are not objects, such as a number at index 2, make
                    // optJSONObject return null and are skipped silently.
                    if (jsonObject != null) {
                        // BannerItem.parseFields throws IllegalArgumentException for an
                        // unsupported kind. Because add comes after parseFields inside the try, a
                        // failing entry never reaches the list, and the loop moves on to the next
                        // element.
                        try {
                            BannerItem bannerItem = new BannerItem();
                            bannerItem.parseFields(jsonObject);
                            this.bannerItems.add(bannerItem);
                        } catch (IllegalArgumentException e) {
                        }
                    }
                }
            }
        }
    }

    /**
     * Same reset-then-fill pattern as parseBanners, also building BannerItem objects but with its
     * own keys, and storing them in secondaryBannerItems.
     */
    private void parseSecondaryBanners(JSONObject responseObj) {
        this.secondaryBannerItems = null;
        int i = TextDecoder.seed();
        if (responseObj.has(TextDecoder.decode((i * 3) % i != 0 ? TextDecoder.decode("", 72) : "", -64))) {
            int i2 = TextDecoder.seed();
            JSONArray jsonArray = responseObj.optJSONArray(TextDecoder.decode((i2 * 2) % i2 != 0 ? StringDecoder.decode(87, "") : "", 30));
            if (jsonArray != null) {
                this.secondaryBannerItems = new ArrayList();
                for (int i3 = 0; i3 < jsonArray.length(); i3++) {
                    JSONObject jsonObject = jsonArray.optJSONObject(i3);
                    if (jsonObject != null) {
                        try {
                            BannerItem bannerItem = new BannerItem();
                            bannerItem.parseFields(jsonObject);
                            this.secondaryBannerItems.add(bannerItem);
                        } catch (IllegalArgumentException e) {
                        }
                    }
                }
            }
        }
    }

    /**
     * Same reset-then-fill pattern, producing CardDetail2 entries for cardDetails. Elements whose
     * parseFields throws IllegalArgumentException are left out.
     */
    private void parseCardDetails(JSONObject responseObj) {
        this.cardDetails = null;
        int i = TextDecoder.seed();
        if (responseObj.has(TextDecoder.decode((i * 5) % i == 0 ? "" : StringDecoder.decode(86, ""), 315))) {
            int i2 = TextDecoder.seed();
            JSONArray jsonArray = responseObj.optJSONArray(TextDecoder.decode((i2 * 2) % i2 == 0 ? "" : TextDecoder.decode("", 101), 6));
            if (jsonArray != null) {
                this.cardDetails = new ArrayList();
                for (int i3 = 0; i3 < jsonArray.length(); i3++) {
                    JSONObject jsonObject = jsonArray.optJSONObject(i3);
                    if (jsonObject != null) {
                        try {
                            CardDetail2 cardDetail2 = new CardDetail2();
                            cardDetail2.parseFields(jsonObject);
                            this.cardDetails.add(cardDetail2);
                        } catch (IllegalArgumentException e) {
                        }
                    }
                }
            }
        }
    }

    /**
     * Same reset-then-fill pattern, producing TicketResponse entries for ticketResponses. Bad
     * elements are skipped as in the other parse methods.
     */
    private void parseTicketResponses(JSONObject responseObj) {
        this.ticketResponses = null;
        int i = StringDecoder.seed();
        if (responseObj.has(StringDecoder.decode(58, (i * 5) % i == 0 ? "" : TextDecoder.decode("", 122)))) {
            int i2 = StringDecoder.seed();
            JSONArray jsonArray = responseObj.optJSONArray(StringDecoder.decode(3, (i2 * 4) % i2 != 0 ? StringDecoder.decode(24, "") : ""));
            if (jsonArray != null) {
                this.ticketResponses = new ArrayList();
                for (int i3 = 0; i3 < jsonArray.length(); i3++) {
                    JSONObject jsonObject = jsonArray.optJSONObject(i3);
                    if (jsonObject != null) {
                        try {
                            TicketResponse ticketResponse = new TicketResponse();
                            ticketResponse.parseFields(jsonObject);
                            this.ticketResponses.add(ticketResponse);
                        } catch (IllegalArgumentException e) {
                        }
                    }
                }
            }
        }
    }

    /**
     * Same reset-then-fill pattern, producing UserSettings entries for userSettings. Elements that
     * throw IllegalArgumentException are skipped.
     */
    private void parseUserSettings(JSONObject responseObj) {
        this.userSettings = null;
        int i = TextDecoder.seed();
        if (responseObj.has(TextDecoder.decode((i * 2) % i == 0 ? "" : StringDecoder.decode(90, ""), 6))) {
            int i2 = TextDecoder.seed();
            JSONArray jsonArray = responseObj.optJSONArray(TextDecoder.decode((i2 * 2) % i2 != 0 ? StringDecoder.decode(101, "") : "", 103));
            if (jsonArray != null) {
                this.userSettings = new ArrayList();
                for (int i3 = 0; i3 < jsonArray.length(); i3++) {
                    JSONObject jsonObject = jsonArray.optJSONObject(i3);
                    if (jsonObject != null) {
                        try {
                            UserSettings settings = new UserSettings();
                            settings.parseFields(jsonObject);
                            this.userSettings.add(settings);
                        } catch (IllegalArgumentException e) {
                        }
                    }
                }
            }
        }
    }

    /**
     * Same reset-then-fill pattern, producing PostDetail entries for postDetails.
     */
    private void parsePostDetails(JSONObject responseObj) {
        this.postDetails = null;
        int i = StringDecoder.seed();
        if (responseObj.has(StringDecoder.decode(4, (i * 4) % i != 0 ? StringDecoder.decode(8, "") : ""))) {
            int i2 = StringDecoder.seed();
            JSONArray jsonArray = responseObj.optJSONArray(StringDecoder.decode(87, (i2 * 4) % i2 == 0 ? "" : TextDecoder.decode("", 115)));
            if (jsonArray != null) {
                this.postDetails = new ArrayList();
                for (int i3 = 0; i3 < jsonArray.length(); i3++) {
                    JSONObject jsonObject = jsonArray.optJSONObject(i3);
                    if (jsonObject != null) {
                        try {
                            PostDetail postDetail = new PostDetail();
                            postDetail.parseFields(jsonObject);
                            this.postDetails.add(postDetail);
                        } catch (IllegalArgumentException e) {
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns the field itself rather than a copy, so a caller that modifies the list changes this
     * object. It is null when the section was absent or toObject did not reach the parse step.
     */
    public ArrayList getBannerItems() {
        return this.bannerItems;
    }

    public ArrayList getSecondaryBannerItems() {
        return this.secondaryBannerItems;
    }

    public ArrayList getCardDetails() {
        return this.cardDetails;
    }

    public ArrayList getTicketResponses() {
        return this.ticketResponses;
    }

    public ArrayList getUserSettings() {
        return this.userSettings;
    }

    public ArrayList getPostDetails() {
        return this.postDetails;
    }

    @Override
    protected JSONObject toJson() {
        // Returns null, so this object provides no JSON form of its own.
        return null;
    }

    @Override
    public void toObject(JSONObject json) {
        // The base class reads the response first, and the responseErrorCode checked below comes
        // from that call.
        super.toObject(json);
        // On a failure code none of the parse methods run, so all six lists keep their previous
        // values, which are null on a fresh object.
        if (AmountFormatter.isSuccess(this.responseErrorCode)) {
            // The order of these calls does not affect the result: each reads the same json and
            // writes only its own field.
            parseCardDetails(json);
            parsePostDetails(json);
            parseTicketResponses(json);
            parseBanners(json);
            parseSecondaryBanners(json);
            parseUserSettings(json);
        }
    }
}
