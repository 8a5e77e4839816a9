/*
 * Shared checks that decide whether a parsed API object applies to the current card and user, plus
 * helpers that read typed values from a JSONObject. The card checks read the cached card
 * information from CardInformationCache and compare one of its fields with strings looked up from
 * StringTable or StringDecoder. In those checks a selector of 0 passes, and a missing card or
 * field fails. Other checks consult UserPrefs lists, StateManager, whether an app package is
 * installed, and today's date. Subclasses override parseFields and fill their fields through the
 * getRequired and getOptional helpers.
 */
package com.ixvano.android.dcard.model.http.apiobjects;

import android.text.TextUtils;

import com.ixvano.android.dcard.DCardApplication;
import com.ixvano.android.dcard.model.statemanager.StateManager;

import java.util.Date;

import app.prefs.UserPrefs;
import seedsource.StringTable;
import app.storage.CardInformationCache;
import textfiller.StringDecoder;
import app.util.AmountFormatter;
import app.util.AppPackageUtils;
import app.util.NumberUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no state of its own; most checks read shared singletons, so a result reflects what those
 * hold at call time.
 */
abstract class ApiValidator {
    /**
     * Returns true for credit 0. For 1 or 2, it returns true only when the cached credit brand
     * equals the string looked up for that value. Any other nonzero value, such as 3, skips both
     * branches and ends at flag = false.
     */
    protected boolean checkCreditBrand(int credit) {
        String creditBrand;
        boolean flag = true;
        if (credit != 0) {
            DCCardInformation dcardInfo = CardInformationCache.getInstance().getCardInformation();
            if (dcardInfo == null) {
                return false;
            }
            creditBrand = dcardInfo.getCreditBrand();
            if (creditBrand == null) {
                return false;
            }
            if (1 == credit) {
                int seed = StringTable.getSeed();
                if (StringTable.lookup(-11, seed * 3 % seed == 0 ? "" : StringTable.lookup(69, "")).equals(creditBrand)) {
                    return true;
                }
            }
            if (2 == credit) {
                int seed = StringTable.getSeed();
                if (StringTable.lookup(2, seed * 2 % seed != 0 ? StringDecoder.lookup("", 87) : "").equals(creditBrand)) {
                    return true;
                }
            }
            // Reached by every nonzero credit whose comparison did not match.
            flag = false;
        }
        return flag;
    }

    /**
     * Types 1 and 2 each accept either of two looked-up strings, and type 3 accepts one. An
     * unlisted type falls out of the switch and returns false.
     */
    protected boolean checkCreditType(int type) {
        String creditType;
        boolean flag = true;
        if (type != 0) {
            DCCardInformation dcardInfo = CardInformationCache.getInstance().getCardInformation();
            if (dcardInfo == null) {
                return false;
            }
            creditType = dcardInfo.getCreditType();
            if (creditType == null) {
                return false;
            }
            switch (type) {
                case 1: {
                    int seed = StringDecoder.getSeed();
                    if (StringDecoder.lookup(seed * 3 % seed == 0 ? "" : StringTable.lookup(89, ""), 4).equals(creditType)) {
                        return true;
                    }
                    int seed2 = StringDecoder.getSeed();
                    if (StringDecoder.lookup(seed2 * 2 % seed2 == 0 ? "" : StringTable.lookup(75, ""), -66).equals(creditType)) {
                        return true;
                    }
                    break;
                }
                case 2: {
                    int seed = StringDecoder.getSeed();
                    if (StringDecoder.lookup(seed * 5 % seed != 0 ? StringDecoder.lookup("", 25) : "", 5).equals(creditType)) {
                        return true;
                    }
                    int seed2 = StringDecoder.getSeed();
                    if (StringDecoder.lookup(seed2 * 5 % seed2 != 0 ? StringDecoder.lookup("", 81) : "", 351).equals(creditType)) {
                        return true;
                    }
                    break;
                }
                case 3: {
                    int seed = StringDecoder.getSeed();
                    if (StringDecoder.lookup(seed * 2 % seed == 0 ? "" : StringTable.lookup(46, ""), 4).equals(creditType)) {
                        return true;
                    }
                    break;
                }
            }
            flag = false;
        }
        return flag;
    }

    /**
     * Scans the bookmarks array linearly, comparing each element's string form with title. A null
     * title, a null list or a JSONException returns false.
     */
    protected boolean isInCachedList(String title) {
        if (title != null) {
            try {
                JSONArray list = UserPrefs.getInstance().getBookmarks();
                if (list != null) {
                    for (int i = 0; i < list.length(); i++) {
                        if (list.get(i).toString().equals(title)) {
                            return true;
                        }
                    }
                }
            } catch (JSONException e) {
            }
        }
        return false;
    }

    /**
     * Both dates are compared as plain longs against today, which is formatted with a looked-up
     * pattern and parsed as a number. The stored strings must use that digit-only form: start must
     * be at most today, and end must be empty or at least today. An empty start, a null end or any
     * non-numeric part returns false.
     */
    protected boolean isDateInRange(String startDate, String endDate) {
        if (!TextUtils.isEmpty(startDate) && endDate != null) {
            try {
                long start = Long.parseLong(startDate);
                Date date = new Date(System.currentTimeMillis());
                int seed = StringDecoder.getSeed();
                long today = Long.parseLong(AmountFormatter.formatDate(date, StringDecoder.lookup(seed * 4 % seed != 0 ? StringDecoder.lookup("", 95) : "", 78)));
                if (start > today) {
                    return false;
                }
                // An empty end date means no upper bound.
                if (endDate.isEmpty() || today <= Long.parseLong(endDate)) {
                    return true;
                }
            } catch (NumberFormatException e) {
            }
        }
        return false;
    }

    /**
     * A start date equal to the placeholder skips the range check entirely, whatever endDate
     * holds.
     */
    protected boolean isValidExpiry(String startDate, String endDate) {
        if (isPlaceholder(startDate)) {
            return true;
        }
        return isDateInRange(startDate, endDate);
    }

    /**
     * Status 0 always passes; any other value needs StateManager.isAuthorized().
     */
    protected boolean isStatusAllowed(int status) {
        if (status == 0 || StateManager.isAuthorized()) {
            return true;
        }
        return false;
    }

    /**
     * Member 1 must equal one looked-up string, and member 2 must equal one of four. Member 0
     * passes, and any other value returns false.
     */
    protected boolean checkMemberType(int member) {
        String memberType;
        boolean flag = true;
        if (member != 0) {
            DCCardInformation dcardInfo = CardInformationCache.getInstance().getCardInformation();
            if (dcardInfo == null) {
                return false;
            }
            memberType = dcardInfo.getMemberType();
            if (memberType == null) {
                return false;
            }
            if (1 == member) {
                int seed = StringTable.getSeed();
                if (StringTable.lookup(4, seed * 4 % seed != 0 ? StringDecoder.lookup("", 2) : "45678").equals(memberType)) {
                    return true;
                }
            }
            if (2 == member) {
                int index;
                // The hashCode switch narrows to one candidate and equals confirms it, so a string
                // with a matching hash but different text gets index -1.
                switch (memberType.hashCode()) {
                    case 64157900: {
                        int seed = StringTable.getSeed();
                        if (memberType.equals(StringTable.lookup(5, seed * 2 % seed != 0 ? StringTable.lookup(82, "") : ""))) {
                            index = 0;
                            break;
                        }
                        index = -1;
                        break;
                    }
                    case 64157901: {
                        int seed = StringTable.getSeed();
                        if (memberType.equals(StringTable.lookup(142, seed * 2 % seed == 0 ? "" : StringTable.lookup(64, "")))) {
                            index = 1;
                            break;
                        }
                        index = -1;
                        break;
                    }
                    case 64157902: {
                        int seed = StringTable.getSeed();
                        if (memberType.equals(StringTable.lookup(6, seed * 4 % seed != 0 ? StringDecoder.lookup("", 101) : ""))) {
                            index = 2;
                            break;
                        }
                        index = -1;
                        break;
                    }
                    case 64157903: {
                        int seed = StringTable.getSeed();
                        if (memberType.equals(StringTable.lookup(83, seed * 3 % seed == 0 ? "" : StringDecoder.lookup("", 30)))) {
                            index = 3;
                            break;
                        }
                        index = -1;
                        break;
                    }
                    default:
                        index = -1;
                        break;
                }
                if (index == 0 || index == 1 || index == 2 || index == 3) {
                    return true;
                }
            }
            flag = false;
        }
        return flag;
    }

    /**
     * Flag 0 passes, flag 1 passes only for a premium user, and any other value fails.
     */
    protected boolean checkMemberFlag(int flag) {
        int seed = StringDecoder.getSeed();
        StringDecoder.lookup(seed * 5 % seed != 0 ? StringDecoder.lookup("", 78) : "", -41);
        return flag == 0 || (1 == flag && StateManager.isPremiumUser());
    }

    protected boolean isTypeZeroOrTwo(int type) {
        return type == 0 || 2 == type;
    }

    /**
     * Same scan as isInCachedList, but over the notifications list.
     */
    protected boolean isInOtherList(String title) {
        if (title != null) {
            try {
                JSONArray list = UserPrefs.getInstance().getNotifications();
                if (list != null) {
                    for (int i = 0; i < list.length(); i++) {
                        if (list.get(i).toString().equals(title)) {
                            return true;
                        }
                    }
                }
            } catch (JSONException e) {
            }
        }
        return false;
    }

    /**
     * Null or empty passes. Otherwise the value must be numeric per NumberUtils and at most 9
     * characters: "123456789" passes and "1234567890" fails on length.
     */
    protected boolean isValidNumericCode(String value) {
        if (TextUtils.isEmpty(value)) {
            return true;
        }
        if (value.length() <= 9 && NumberUtils.isNumeric(value)) {
            return true;
        }
        return false;
    }

    /**
     * Model 0 passes, and so does model 1 when the package is installed. For other models a
     * preference decides: when it is off only model 2 passes, and when it is on only model 3
     * passes. Model 4 always fails, as does every nonzero model when the package is not installed.
     */
    protected boolean checkAccessLevel(int cardModel) {
        boolean z = true;
        if (cardModel != 0) {
            if (AppPackageUtils.isInstalled(DCardApplication.getAppContext())) {
                if (1 == cardModel) {
                    return true;
                }
                // In PRIMARY state the preference is the PIN setting, and in every other state it
                // is auto-sync; the 2-or-3 rule is the same for both.
                if (StateManager.getState() == StateManager.State.PRIMARY) {
                    boolean isZeroRef = UserPrefs.getInstance().getPinEnabled();
                    if (isZeroRef || 2 != cardModel) {
                        if (!isZeroRef || 3 != cardModel) {
                            z = false;
                        }
                    }
                    return z;
                }
                boolean isZeroRef2 = UserPrefs.getInstance().getAutoSync();
                if (isZeroRef2 || 2 != cardModel) {
                    if (!isZeroRef2 || 3 != cardModel) {
                        z = false;
                    }
                }
                return z;
            }
            z = false;
        }
        return z;
    }

    /**
     * A string whose length matches the looked-up reference is parsed with one pattern and
     * reformatted with another. An empty string is returned unchanged, and any other length or an
     * unparseable value returns null. A null raw goes straight to AmountFormatter.parseDate.
     */
    protected String normalizeDate(String raw) {
        if (raw != null) {
            int seed = StringTable.getSeed();
            if (StringTable.lookup(-69, seed * 2 % seed == 0 ? "" : StringDecoder.lookup("", 62)).length() != raw.length()) {
                if (raw.isEmpty()) {
                    return raw;
                }
                return null;
            }
        }
        int seed = StringTable.getSeed();
        Date parsed = AmountFormatter.parseDate(raw, StringTable.lookup(43, seed * 2 % seed == 0 ? "" : StringDecoder.lookup("", 112)));
        if (parsed == null) {
            return null;
        }
        int seed2 = StringTable.getSeed();
        return AmountFormatter.formatDate(parsed, StringTable.lookup(171, seed2 * 2 % seed2 != 0 ? StringDecoder.lookup("", 21) : ""));
    }

    /**
     * An absent key throws IllegalArgumentException with the key appended. A present but
     * non-integer value returns 0 rather than throwing: "12" gives 12 and "abc" gives 0.
     */
    protected int getRequiredInt(JSONObject json, String key) {
        if (json.has(key)) {
            try {
                return Integer.parseInt(json.optString(key));
            } catch (NumberFormatException e) {
                return 0;
            }
        }
        int seed = StringDecoder.getSeed();
        throw new IllegalArgumentException(StringDecoder.lookup(seed * 4 % seed != 0 ? StringTable.lookup(96, "") : "", 24) + key);
    }

    // Returns 0 when the value is missing or not a number.
    protected int getOptionalInt(JSONObject json, String key) {
        // optString gives "" for an absent key, which parseInt rejects, so the result is 0.
        String value = json.optString(key);
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Unlike getRequiredInt, a present value that NumberUtils rejects throws, with the key and the
     * offending value in the message; an absent key also throws.
     */
    protected int getRequiredIntStrict(JSONObject json, String key) {
        if (json.has(key)) {
            String value = json.optString(key);
            if (!NumberUtils.isNumeric(value)) {
                int seed = StringTable.getSeed();
                String prefix = StringTable.lookup(6, seed * 5 % seed != 0 ? StringTable.lookup(81, "") : "");
                int seed2 = StringTable.getSeed();
                throw new IllegalArgumentException(prefix + key + StringTable.lookup(177, seed2 * 3 % seed2 == 0 ? "" : StringDecoder.lookup("", 104)) + value);
            }
            return Integer.parseInt(value);
        }
        int seed = StringTable.getSeed();
        throw new IllegalArgumentException(StringTable.lookup(72, seed * 5 % seed == 0 ? "" : StringDecoder.lookup("", 32)) + key);
    }

    /**
     * The key's presence is tested with has, so a key that is present with an empty value returns
     * "" instead of throwing.
     */
    protected String getRequiredString(JSONObject json, String key) {
        if (json.has(key)) {
            return json.optString(key);
        }
        int seed = StringDecoder.getSeed();
        throw new IllegalArgumentException(StringDecoder.lookup(seed * 5 % seed == 0 ? "" : StringTable.lookup(59, ""), 6) + key);
    }

    /**
     * Null never equals the looked-up string, so a null value returns false.
     */
    protected boolean isPlaceholder(String value) {
        int seed = StringTable.getSeed();
        StringTable.lookup(58, seed * 5 % seed != 0 ? StringTable.lookup(40, "") : "");
        int seed2 = StringTable.getSeed();
        if (StringTable.lookup(-19, seed2 * 4 % seed2 == 0 ? "" : StringTable.lookup(86, "")).equals(value)) {
            return true;
        }
        return false;
    }

    /**
     * An empty hook; UserSettings overrides it and calls super first.
     */
    protected void parseFields(JSONObject json) {
    }
}
