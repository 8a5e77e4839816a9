/*
 * Settings are parsed by parseFields using ApiValidator helpers, so a missing key throws
 * IllegalArgumentException. isValid combines the inherited checks on the parsed values. Callers
 * set enabledFlag and items separately, and parsing does not touch them.
 */
package com.ixvano.android.dcard.model.http.apiobjects;

import java.util.ArrayList;

import org.json.JSONObject;

import seedsource.StringTable;
import textfiller.StringDecoder;

public class UserSettings extends ApiValidator {
    /**
     * Created eagerly and shared by every caller of getInstance, so each parseFields call
     * overwrites the values the others see.
     */
    private static final UserSettings instance = new UserSettings();
    private ArrayList items;
    private String description = "";
    private int enabled = 0;
    /**
     * Checked by isDateInRange through isValid; getThumbnailUrl also returns it.
     */
    private String startDate = "";
    private String iconUrl = "";
    /**
     * Used as the range end in isValid; getLinkUrl also returns it.
     */
    private String endDate = "";
    private String url = "";
    private int memberFlag = 0;
    private int status = 0;
    private String title = "";
    private int width = 0;
    private boolean enabledFlag = false;

    public static UserSettings getInstance() {
        return instance;
    }

    public String getTitle() {
        return this.title;
    }

    public int getStatus() {
        return this.status;
    }

    public String getUrl() {
        return this.url;
    }

    /**
     * Checks run in order and stop at the first failure. For example, width 1 fails, memberFlag 1
     * needs a premium user, and a nonzero enabled needs authorization. The title must be empty or
     * numeric and at most 9 characters.
     */
    public boolean isValid() {
        if (isValidExpiry(this.startDate, this.endDate) && isTypeZeroOrTwo(this.width) && checkMemberFlag(this.memberFlag) && isStatusAllowed(this.enabled) && isValidNumericCode(this.title)) {
            return true;
        }
        return false;
    }

    public boolean hasDefaultTitle() {
        int seed = StringTable.getSeed();
        if (StringTable.lookup(47, seed * 4 % seed == 0 ? "" : StringTable.lookup(53, "")).equals(this.title)) {
            return true;
        }
        return false;
    }

    @Override
    protected void parseFields(JSONObject body) {
        super.parseFields(body);
        int seed = StringDecoder.getSeed();
        // Each getRequired call throws if its key is absent. A missing key stops parsing partway,
        // leaving earlier fields updated and later ones from the previous parse.
        this.status = getRequiredInt(body, StringDecoder.lookup(seed * 2 % seed != 0 ? StringDecoder.lookup("", 96) : "", -52));
        int seed1 = StringDecoder.getSeed();
        this.title = getRequiredString(body, StringDecoder.lookup(seed1 * 4 % seed1 != 0 ? StringTable.lookup(65, "") : "", 60));
        int seed2 = StringDecoder.getSeed();
        this.url = getRequiredString(body, StringDecoder.lookup(seed2 * 5 % seed2 == 0 ? "" : StringDecoder.lookup("", 117), 63));
        int seed3 = StringDecoder.getSeed();
        this.description = getRequiredString(body, StringDecoder.lookup(seed3 * 5 % seed3 == 0 ? "" : StringDecoder.lookup("", 14), 725));
        int seed4 = StringDecoder.getSeed();
        this.iconUrl = getRequiredString(body, StringDecoder.lookup(seed4 * 3 % seed4 != 0 ? StringTable.lookup(73, "") : "", 6));
        int seed5 = StringDecoder.getSeed();
        this.startDate = getRequiredString(body, StringDecoder.lookup(seed5 * 4 % seed5 == 0 ? "" : StringTable.lookup(26, ""), 325));
        int seed6 = StringDecoder.getSeed();
        this.endDate = getRequiredString(body, StringDecoder.lookup(seed6 * 2 % seed6 == 0 ? "" : StringTable.lookup(82, ""), -16));
        int seed7 = StringDecoder.getSeed();
        // These ints use the lenient reader, so a non-numeric value becomes 0, which the matching
        // checks in isValid treat as passing.
        this.width = getRequiredInt(body, StringDecoder.lookup(seed7 * 4 % seed7 == 0 ? "" : StringTable.lookup(9, ""), 2565));
        int seed8 = StringDecoder.getSeed();
        this.enabled = getRequiredInt(body, StringDecoder.lookup(seed8 * 4 % seed8 != 0 ? StringDecoder.lookup("", 25) : "", 1479));
        int seed9 = StringDecoder.getSeed();
        this.memberFlag = getRequiredInt(body, StringDecoder.lookup(seed9 * 4 % seed9 != 0 ? StringTable.lookup(119, "") : "", 4));
    }

    /**
     * Reflects only setEnabled, independent of the parsed enabled value.
     */
    public boolean isEnabled() {
        return this.enabledFlag;
    }

    /**
     * True when the title appears in the UserPrefs notifications list.
     */
    public boolean isListed() {
        return isInOtherList(this.title);
    }

    public void setItems(ArrayList items) {
        this.items = items;
    }

    public void setEnabled(boolean isOn) {
        this.enabledFlag = isOn;
    }

    public String getLinkUrl() {
        return this.endDate;
    }

    public String getThumbnailUrl() {
        return this.startDate;
    }

    public ArrayList getItems() {
        return this.items;
    }

    public String getIconUrl() {
        return this.iconUrl;
    }

    public int getWidth() {
        return this.width;
    }

    public String getDescription() {
        return this.description;
    }
}
