/*
 * Reads a card summary from a server response and turns it into display text plus a validity flag.
 * toObject resets all state, then walks a fixed chain. It checks a label against an expected
 * decoded value, checks a one-character flag against a pattern, reads raw count, total and limit
 * strings through parseHeaderEntries, and fills up to three ItemEntry slots through parseItems.
 * Finally it formats the three numbers with formatNumber. Any structural failure sets valid to
 * false and returns at once, so fields parsed later keep their reset values. Callers should check
 * isValid before using the text getters.
 */
package com.ixvano.android.dcard.model.http.apiobjects;

import android.text.TextUtils;

import java.text.NumberFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import stringcodec.StringCodec;
import textfiller.StringDecoder;

/**
 * Card summary parsed from the server response: count, total, limit,
 * a flag and up to three breakdown items.
 */
public class CardSummary extends DCServerBaseObject {
    /**
     * Filled only by parseItems through direct field access. Each value is whatever optString
     * returned for its key.
     */
    public static class ItemEntry {
        private String title;
        private String subtitle;
        private String detail;
        private String link;
        private String image;

        public String getTitle() {
            return title;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public String getLink() {
            return link;
        }

        public String getImage() {
            return image;
        }
    }

    /**
     * Must equal an expected decoded value, or toObject marks the summary invalid.
     */
    private String label;

    /**
     * Each raw string holds text accepted by optValidString (or ""), and the matching text field
     * holds its formatted form or a fallback.
     */
    private String rawCount;
    private String countText;

    private String rawTotal;
    private String totalText;

    private String rawLimit;
    private String limitText;

    private String flagText;
    private boolean flagOn;

    /**
     * Always an array of length 3, allocated by the constructor and by resetFields. Its slots stay
     * null unless parseItems finds an item array.
     */
    private ItemEntry items[];

    /**
     * Starts true after resetFields; any failed step in toObject or parseItems sets it to false.
     */
    private boolean valid;

    public ItemEntry[] getItems() {
        return items;
    }

    public boolean isValid() {
        return valid;
    }


    public String getCountText() {
        return countText;
    }

    public String getLimitText() {
        return limitText;
    }

    public String getTotalText() {
        return totalText;
    }

    public boolean isFlagOn() {
        return flagOn;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }


    /**
     * Leaves the object in the reset state, with valid true, flagOn false and empty texts.
     */
    public CardSummary() {
        super();
        //最初に確保した場合のサイズ
        items = new ItemEntry[3];
        resetFields();
    }

    @Override
    public JSONObject toJson() {
        return null;
    }

    private void parseCount() {
        try {
            // An empty or non-numeric rawCount makes parseLong throw, so the decoded fallback text
            // is used instead. rawCount is "" after a reset or after optValidString rejects it.
            countText =formatNumber(Long.parseLong(rawCount));
        } catch (Exception e) {
            int seed = StringDecoder.seed();
            countText = StringDecoder.decode(seed * 5 % seed != 0 ? StringCodec.decode(21, "") : "", 89);
        }
    }

    private void parseLimit() {
        try {
            // Same scheme as parseCount: a parse failure of rawLimit selects a decoded fallback.
            limitText = formatNumber(Long.parseLong(rawLimit));
        } catch (Exception e) {
            int seed = StringCodec.seed();
            limitText = StringCodec.decode(-44, seed * 3 % seed == 0 ? "" : StringCodec.decode(3, ""));
        }
    }

    private void parseTotal() {
        try {
            // Same scheme again: if rawTotal does not parse, totalText becomes a decoded fallback.
            totalText = formatNumber(Long.parseLong(rawTotal));
        } catch (Exception e) {
            int seed = StringDecoder.seed();
            totalText = StringDecoder.decode(seed * 2 % seed == 0 ? "" : StringCodec.decode(78, ""), 1159);
        }
    }

    /**
     * limit the number to displayable range
     */
    private  String  formatNumber(long num) {
        // Uses the default-locale number format, so the grouping separators depend on the device
        // locale.
        NumberFormat numberFormat = NumberFormat.getNumberInstance();

        // The bounds are not symmetric: values are clamped to the range -999999 to 9999999. For
        // example, 12345678 becomes 9999999, shown as "9,999,999" in a US locale, and -5000000
        // becomes -999999.
        if (num > 9999999) {
            return numberFormat.format(9999999);

        } else if (num < -999999) {
            return numberFormat.format(-999999);
        }

        return numberFormat.format(num);
    }

    /**
     * Returns the field's value if it matches the pattern and has at most
     * 13 characters, otherwise an empty string.
     */
    private String  optValidString(JSONObject obj, String field) {
        String ret = "";
        // optString returns "" for a missing key, which skips the checks and returns "".
        String raw = obj.optString(field);

        if (!TextUtils.isEmpty(raw)) {

            int seed = StringCodec.seed();
            Pattern pattern = Pattern.compile(StringCodec.decode(6,
                    seed * 2 % seed != 0 ? StringCodec.decode(74, "") : ""));
            Matcher matcher = pattern.matcher(raw);
            int len = raw.toCharArray().length;
            // find needs only one match anywhere in raw, not a match of the whole string. A value
            // of 14 or more characters is rejected even when it matches.
            if (!matcher.find() || (len > 13))
            {
                return ret;
            }

            ret = raw;
        }

        return ret;
    }


    private void resetFields() {

        rawCount ="";
        rawTotal = "";
        rawLimit = "";

        // A new array drops any entries from an earlier parse, leaving three null slots.
        items = new ItemEntry[3];

        label = "";
        countText = "";
        totalText = "";
        limitText = "";

        //default OFF
        flagOn = false;
        //default valid
        valid = true;
    }


    /**
     * rawCount comes straight from json. Total and limit come from entries of the breakdown array
     * chosen by their type string, and a later entry of the same type overwrites an earlier one.
     * If the array is missing, rawTotal and rawLimit stay "", and parseTotal and parseLimit fall
     * back to decoded text.
     */
    private void parseHeaderEntries(JSONObject json) {

        int seed = StringDecoder.seed();
        rawCount = optValidString(json, StringDecoder.decode(seed * 5 % seed != 0 ? StringCodec.decode(9, "") : "", 105));

        seed = StringDecoder.seed();
        JSONArray breakdownArray = json.optJSONArray(StringDecoder.decode(seed * 3 % seed == 0 ? ""
                : StringCodec.decode(93, ""), 15));
        if (breakdownArray != null) {
            for (int i = 0; i < breakdownArray.length(); i++) {

                JSONObject itemObject = breakdownArray.optJSONObject(i);
                if (itemObject != null) {

                    seed = StringDecoder.seed();
                    String type = itemObject.optString(StringDecoder.decode(seed * 3 % seed != 0 ? StringCodec.decode(19, "") : "", 1));
                    if (!TextUtils.isEmpty(type)) {

                        if (type.equals("")) {
                            seed = StringDecoder.seed();
                            rawTotal = optValidString(itemObject, StringDecoder.decode(seed * 3 % seed != 0 ? StringDecoder.decode("", 89) : "", 6));
                        } else if (type.equals("")) {
                            seed = StringDecoder.seed();
                            rawLimit = optValidString(itemObject, StringDecoder.decode(seed * 3 % seed != 0 ? StringCodec.decode(78, "") : "", -18));
                        }
                    }
                }
            }
        }
    }


    private void parseItems(JSONObject json) {

        int seed = StringDecoder.seed();
        JSONArray itemJsonArray = json.optJSONArray(StringDecoder.decode(seed * 4 % seed == 0 ? ""
                : StringDecoder.decode("", 57), 6));
        if (itemJsonArray != null) {
            // All three slots get an entry before the loop, so any index from 0 to 2 can be
            // written even if the array lists only some of them.
            for (int i = 0; i < 3; i++) {
                items[i] = new ItemEntry();
            }

            for (int i = 0; i < itemJsonArray.length(); i++) {

                JSONObject itemObject = itemJsonArray.optJSONObject(i);
                // Entries already read are kept, but later entries are not processed.
                if (itemObject == null) {
                    // a missing entry invalidates the whole summary
                    valid = false;
                    return;
                }
                try {
                    seed = StringDecoder.seed();
                    // A missing or non-integer index makes getInt throw JSONException. The catch
                    // then marks the summary invalid but keeps looping.
                    int idx = itemObject.getInt(StringDecoder.decode(seed * 3 % seed != 0 ? StringCodec.decode(125, "") : "", 116));
                    // Out-of-range indexes are skipped without affecting validity; for example,
                    // idx 3 or -1 is ignored.
                    if (idx < 0 || idx >= 3) {
                        continue;
                    }

                    seed = StringDecoder.seed();
                    items[idx].title = itemObject.optString(StringDecoder.decode(seed * 3 % seed != 0 ? StringCodec.decode(27, "") : "", -8));
                    seed = StringDecoder.seed();
                    items[idx].link =  itemObject.optString(StringDecoder.decode(seed * 5 % seed != 0 ? StringCodec.decode(126, "") : "", -75));
                    seed = StringDecoder.seed();
                    items[idx].subtitle = itemObject.optString(StringDecoder.decode(seed * 3 % seed == 0 ? "" : StringDecoder.decode("", 121), 14));
                    seed = StringDecoder.seed();
                    items[idx].detail = itemObject.optString(StringDecoder.decode(seed * 4 % seed != 0 ? StringDecoder.decode("", 89) : "", 68));
                    seed = StringDecoder.seed();
                    items[idx].image = itemObject.optString(StringDecoder.decode(seed * 2 % seed == 0 ? "" : StringDecoder.decode("", 13), 425));
                } catch (JSONException cause) {
                    valid = false;
                }
            }
            // A present array, even an empty one, skips the invalid marking below. Only a missing
            // array reaches it.
            return;
        }
        valid = false;
    }


    @Override
    public void toObject(JSONObject json) {
        // Resetting first keeps a reused object from carrying over the items, texts or flag of an
        // earlier response.
        resetFields();
        int seed = StringDecoder.seed();
        JSONObject dataOject = json.optJSONObject(StringDecoder.decode(seed * 2 % seed != 0 ? StringDecoder.decode("", 64) : "", 51));
        if (dataOject != null) {
            seed = StringDecoder.seed();
            label = dataOject.optString(StringDecoder.decode(seed * 2 % seed == 0 ? "" : StringDecoder.decode("", 117), 1075));
            seed = StringDecoder.seed();
            if (!label.equals(StringDecoder.decode(seed * 3 % seed == 0 ? "" : StringDecoder.decode("", 93), 637))) {
                valid = false;
                return;
            }
        } else {
            valid = false;
            return;
        }

        seed = StringDecoder.seed();
        // The second object is read from the top-level json, not from inside the first object.
        dataOject = json.optJSONObject(StringDecoder.decode(seed * 2 % seed != 0 ? StringCodec.decode(58, "") : "", 819));
        if (dataOject == null) {
            valid = false;
            return;
        }

        seed = StringDecoder.seed();
        Pattern pattern = Pattern.compile(StringDecoder.decode(seed * 4 % seed == 0 ? "" : StringDecoder.decode("", 29), 305));
        seed = StringDecoder.seed();
        flagText = dataOject.optString(StringDecoder.decode(seed * 3 % seed != 0 ? StringCodec.decode(70, "") : "", 6));
        if (TextUtils.isEmpty(flagText)) {
            valid = false;
            return;
        } else {
            Matcher matcher = pattern.matcher(flagText);
            int len = flagText.toCharArray().length;
            // The flag must be exactly one character and contain a pattern match. Otherwise the
            // summary is invalid.
            if (!matcher.find() || len != 1) {
                valid = false;
                return;
            }

            if (flagText.equals("")) {
                // If neither comparison holds, flagOn keeps false from resetFields.
                flagOn = false;
            } else if (flagText.equals("")) {
                flagOn = true;
            }
        }

        seed = StringDecoder.seed();
        JSONObject subObject = dataOject.optJSONObject(StringDecoder.decode(seed * 5 % seed != 0 ? StringDecoder.decode("", 71) : "", 6));
        if (subObject == null) {
            valid = false;
            return;
        }

        // Header values come from one sub-object and items from another, and both sub-objects must
        // exist.
        parseHeaderEntries(subObject);

        seed = StringDecoder.seed();
        subObject = dataOject.optJSONObject(StringDecoder.decode(seed * 4 % seed != 0 ? StringDecoder.decode("", 48) : "", 183));
        if (subObject == null) {
            valid = false;
            return;
        }

        parseItems(subObject);

        // Formatting runs even when parseItems has set valid to false; only the early returns
        // above skip it and leave the texts as "".
        parseCount();
        parseTotal();
        parseLimit();
    }

    @Override
    public String toString() {
        // Joins decoded labels with the raw count, label, the three texts, flagOn and valid into
        // one line.
        StringBuilder mBuilder = new StringBuilder();
        int seed = StringDecoder.seed();
        mBuilder.append(StringDecoder.decode(seed * 5 % seed == 0 ? "" : StringCodec.decode(28, ""), 5)).append(rawCount);
        seed = StringDecoder.seed();
        mBuilder.append(StringDecoder.decode(seed * 2 % seed == 0 ? "" : StringDecoder.decode("", 119), 1215)).append(label);
        seed = StringDecoder.seed();
        mBuilder.append(StringDecoder.decode(seed * 4 % seed == 0 ? "" : StringDecoder.decode("", 20), 5)).append(countText);
        seed = StringDecoder.seed();
        mBuilder.append(StringDecoder.decode(seed * 4 % seed == 0 ? "" : StringCodec.decode(61, ""), 3)).append(totalText);
        seed = StringDecoder.seed();
        mBuilder.append(StringDecoder.decode(seed * 4 % seed != 0 ? StringDecoder.decode("", 57) : "", -45)).append(limitText);
        seed = StringDecoder.seed();
        mBuilder.append(StringDecoder.decode(seed * 5 % seed != 0 ? StringDecoder.decode("", 7) : "", 1155)).append(flagOn);
        seed = StringDecoder.seed();
        mBuilder.append(StringDecoder.decode(seed * 5 % seed != 0 ? StringCodec.decode(44, "") : "", -115)).append(valid).append("");
        return mBuilder.toString();
    }
 }
