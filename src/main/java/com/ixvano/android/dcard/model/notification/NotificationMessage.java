/*
 * Holds one in-app notice as twelve serialisable fields plus an enabled flag; fromJson fills the
 * fields and toJson writes them back. isValid decides from the title, category or label and the
 * start and end dates whether the notice applies now. When there is no end date, it falls back to
 * a lifetime in days from CardSettings. DateOrderComparator sorts notices newest first by start
 * date, and isInServerList matches the title against the array held by UserPrefs.
 */
package com.ixvano.android.dcard.model.notification;

import android.text.TextUtils;

import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;

import literals.LiteralDecoder;

import app.prefs.UserPrefs;

import app.storage.CardSettings;

import strings.StringDecoder;

import app.util.AmountFormatter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NotificationMessage {

    /**
     * String fields start as empty strings rather than null, so getters called before fromJson
     * return empty values.
     */
    private String id = "";
    private String type = "";
    private String url = "";
    private String link = "";
    private String title = "";
    private String startDate = "";
    private String endDate = "";
    private String category = "";
    private String tag = "";
    private String label = "";
    private String message = "";
    /**
     * Filled through optLong, which yields 0 when the key is missing, and written back as a
     * number.
     */
    private long timestamp = 0;
    /**
     * Not part of the JSON form; it starts false and changes only through setEnabled.
     */
    private boolean enabled;

    /**
     * Adds the day count from CardSettings.getMaxScore to the creation date and tests that today
     * is strictly earlier. With 7 days and a creation at midnight of day 0, the limit is midnight
     * of day 7: day 6 passes and day 7 fails. A count of 0 makes the limit equal the start, so
     * isValid, which already requires today not to be before start, returns false.
     */
    private boolean isBeforeExpiry(Date creation, Date today) {
        Calendar exp = Calendar.getInstance();
        exp.setTime(creation);
        exp.add(Calendar.DAY_OF_MONTH, CardSettings.getInstance().getMaxScore());
        return today.before(exp.getTime());
    }

    public String getId() {
        return id;
    }

    public String getMessage() {
        return message;
    }

    public String getLink() {
        return link;
    }

    /**
     * Writes the twelve fields in the same order that fromJson reads them and leaves out enabled.
     * If any put throws, the remaining keys are skipped and the partly filled object is still
     * returned.
     */
    public JSONObject toJson() {
        JSONObject result = new JSONObject();
        try {
            int seed1 = StringDecoder.seed();
            result.put(StringDecoder.decode(seed1 * 5 % seed1 != 0 ? StringDecoder.decode("", 121) : "", 151), id);
            int seed2 = StringDecoder.seed();
            result.put(StringDecoder.decode(seed2 * 2 % seed2 == 0 ? "" : StringDecoder.decode("", 83), -20), type);
            int seed3 = StringDecoder.seed();
            result.put(StringDecoder.decode(seed3 * 2 % seed3 == 0 ? "" : LiteralDecoder.decode(84, ""), -4), url);
            int seed4 = StringDecoder.seed();
            result.put(StringDecoder.decode(seed4 * 4 % seed4 != 0 ? LiteralDecoder.decode(91, "") : "", 1701), link);
            int seed5 = StringDecoder.seed();
            result.put(StringDecoder.decode(seed5 * 2 % seed5 != 0 ? LiteralDecoder.decode(52, "") : "", 6), title);
            int seed6 = StringDecoder.seed();
            result.put(StringDecoder.decode(seed6 * 2 % seed6 != 0 ? StringDecoder.decode("", 102) : "", 4), startDate);
            int seed7 = StringDecoder.seed();
            result.put(StringDecoder.decode(seed7 * 2 % seed7 == 0 ? "" : LiteralDecoder.decode(58, ""), 2891), endDate);
            int seed8 = StringDecoder.seed();
            result.put(StringDecoder.decode(seed8 * 4 % seed8 == 0 ? "" : StringDecoder.decode("", 63), 6), category);
            int seed9 = StringDecoder.seed();
            result.put(StringDecoder.decode(seed9 * 4 % seed9 == 0 ? "" : StringDecoder.decode("", 49), -35), tag);
            int seed10 = StringDecoder.seed();
            result.put(StringDecoder.decode(seed10 * 3 % seed10 == 0 ? "" : StringDecoder.decode("", 119), 6), label);
            int seed11 = StringDecoder.seed();
            result.put(StringDecoder.decode(seed11 * 3 % seed11 != 0 ? StringDecoder.decode("", 120) : "", -13), message);
            int seed12 = StringDecoder.seed();
            result.put(StringDecoder.decode(seed12 * 3 % seed12 == 0 ? "" : StringDecoder.decode("", 6), -10), timestamp);

        } catch (JSONException ignore) {
        }
        return result;
    }


    /**
     * Holds no state, so a single instance can be reused for any number of sorts.
     */
    public static class DateOrderComparator implements Comparator<NotificationMessage> {

        /**
         * Compares items by the start date of the notification, newer first. Equal dates
         * return 0. A date that can't be parsed sorts after the others.
         *
         * @param msg1 the first message to compare.
         * @param msg2 the second message to compare.
         * @return positive if first is older or unparsed, 0 if equal, negative if first is newer
         */
        @Override
        public int compare(NotificationMessage msg1, NotificationMessage msg2) {

            Date date1, date2;

            int seed1 = LiteralDecoder.seed();
            date1 = AmountFormatter.parseDate(msg1.getStartDate(), LiteralDecoder.decode(-35,
                    seed1 * 3 % seed1 == 0 ? "" : LiteralDecoder.decode(60, "")));
            int seed2 = LiteralDecoder.seed();
            date2 = AmountFormatter.parseDate(msg2.getStartDate(), LiteralDecoder.decode(5,
                    seed2 * 5 % seed2 != 0 ? LiteralDecoder.decode(8, "") : ""));

            // Handling of unparsed dates: both missing gives 0, only msg1 missing gives 1 so msg1
            // sorts later, and only msg2 missing gives -1.
            if (date1 == null || date2 == null) {
                return date1 == null ? (date2 == null ? 0 : 1) : -1;
            }
            // The operands are swapped to get descending order: if date1 is later,
            // date2.compareTo(date1) is negative and msg1 comes first.
            return date1.equals(date2) ? 0 : date2.compareTo(date1);
        }
    }


    public String getLabel() {
        return label;
    }

    public String getTitle() {
        return title;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getUrl() {
        return url;
    }

    public String getCategory() {
        return category;
    }

    public boolean isEnabled() {
        return enabled;
    }


    public String getType() {
        return type;
    }

    /**
     * Both branches first require a non-empty title of at most 9 characters, a non-empty startDate
     * and a non-null endDate. A 9-character title passes and a 10-character one fails.
     */
    public boolean isValid() {
        boolean result = false;
        if (!TextUtils.isEmpty(title) && 9 >= title.length() &&
                !TextUtils.isEmpty(startDate) && null != endDate) {
            // With a category or label, both dates must parse, and the current instant, time of
            // day included, must lie between start and end inclusive; this branch has no fallback
            // for a missing end date.
            if (!TextUtils.isEmpty(category) || !TextUtils.isEmpty(label)) {
                int seed1 = StringDecoder.seed();
                Date start = AmountFormatter.parseDate(startDate,
                        StringDecoder.decode(seed1 * 4 % seed1 == 0 ? "" : LiteralDecoder.decode(115, ""), -13));
                Date today = new Date();
                int seed2 = StringDecoder.seed();
                Date end = AmountFormatter.parseDate(endDate,
                        StringDecoder.decode(seed2 * 4 % seed2 != 0 ? StringDecoder.decode("", 78) : "", 145));
                if (start != null && today.compareTo(start) >= 0 &&
                        end != null && today.compareTo(end) <= 0) {
                    result = true;
                }
            } else {
                int seed1 = StringDecoder.seed();
                Date start = AmountFormatter.parseDate(startDate,
                        StringDecoder.decode(seed1 * 5 % seed1 == 0 ? "" : StringDecoder.decode("", 87), 473));
                // This branch compares dates against the value from AmountFormatter.startOfDay
                // rather than against the raw current time.
                Date today = AmountFormatter.startOfDay(new Date(System.currentTimeMillis()));
                if (start != null && today.compareTo(start) >= 0) {
                    // An empty end date means the notice lasts for the CardSettings day count,
                    // counted from its start.
                    if (endDate.isEmpty()) {
                        result = isBeforeExpiry(start, today);
                    } else {
                        int seed2 = StringDecoder.seed();
                        Date end = AmountFormatter.parseDate(endDate,
                                StringDecoder.decode(seed2 * 5 % seed2 != 0 ? LiteralDecoder.decode(73, "") : "", -42));
                        // An end date that fails to parse makes the notice invalid rather than
                        // open-ended.
                        if (end != null && today.compareTo(end) <= 0) {
                            result = true;
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * Each key is read with optString or optLong, so a missing key resets its field to an empty
     * string or 0 instead of throwing. enabled is left unchanged.
     */
    public void fromJson(JSONObject jsonNotificationMessage) {
        int seed1 = StringDecoder.seed();
        id = jsonNotificationMessage.optString(StringDecoder.decode(
                seed1 * 3 % seed1 == 0 ? "" : StringDecoder.decode("", 85), 119));
        int seed2 = StringDecoder.seed();
        type = jsonNotificationMessage.optString(StringDecoder.decode(
                seed2 * 5 % seed2 == 0 ? "" : LiteralDecoder.decode(25, ""), 4));
        int seed3 = StringDecoder.seed();
        url = jsonNotificationMessage.optString(StringDecoder.decode(
                seed3 * 5 % seed3 != 0 ? LiteralDecoder.decode(99, "") : "", 5));
        int seed4 = StringDecoder.seed();
        link = jsonNotificationMessage.optString(StringDecoder.decode(
                seed4 * 5 % seed4 != 0 ? LiteralDecoder.decode(52, "") : "", 5));
        int seed5 = StringDecoder.seed();
        title = jsonNotificationMessage.optString(StringDecoder.decode(
                seed5 * 5 % seed5 != 0 ? StringDecoder.decode("", 111) : "", 1827));
        int seed6 = StringDecoder.seed();
        startDate = jsonNotificationMessage.optString(StringDecoder.decode(
                seed6 * 3 % seed6 == 0 ? "" : StringDecoder.decode("", 83), -73));
        int seed7 = StringDecoder.seed();
        endDate = jsonNotificationMessage.optString(StringDecoder.decode(
                seed7 * 3 % seed7 != 0 ? LiteralDecoder.decode(66, "") : "", 4));
        int seed8 = StringDecoder.seed();
        category = jsonNotificationMessage.optString(StringDecoder.decode(
                seed8 * 3 % seed8 != 0 ? StringDecoder.decode("", 11) : "", -56));
        int seed9 = StringDecoder.seed();
        tag = jsonNotificationMessage.optString(StringDecoder.decode(
                seed9 * 2 % seed9 == 0 ? "" : StringDecoder.decode("", 103), 90));
        int seed10 = StringDecoder.seed();
        label = jsonNotificationMessage.optString(StringDecoder.decode(
                seed10 * 5 % seed10 != 0 ? StringDecoder.decode("", 61) : "", 1769));
        int seed11 = StringDecoder.seed();
        message = jsonNotificationMessage.optString(StringDecoder.decode(
                seed11 * 2 % seed11 != 0 ? StringDecoder.decode("", 86) : "", 1449));
        int seed12 = StringDecoder.seed();
        timestamp = jsonNotificationMessage.optLong(StringDecoder.decode(
                seed12 * 2 % seed12 == 0 ? "" : LiteralDecoder.decode(100, ""), 6));

    }

    /**
     * Checks whether the title is contained in the list held by UserPrefs.
     *
     * @return true if the title is found.
     */
    public boolean isInServerList() {
        boolean isRegistered = false;
        try {
            JSONArray cart = UserPrefs.getInstance().getCart();
            // A missing array counts as no match.
            if (cart == null) {
                return false;
            }
            // The loop keeps going after a match. A JSONException from get leaves the loop, but
            // any match already found is still returned.
            for (int i = 0; i < cart.length(); i++) {
                // Entries are compared through toString, so a non-string entry matches when its
                // text equals the title.
                if (cart.get(i).toString().equals(title)) {
                    isRegistered = true;
                }
            }
        } catch (JSONException ignore) {
        }
        return isRegistered;
    }

    /**
     * Sets the enabled flag.
     *
     * @param enabled the value of the flag to set.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
