/*
 * Parses one banner entry from JSON into typed fields and decides whether it may be shown.
 * parseFields reads each field through the inherited getRequiredInt, getRequiredIntStrict and
 * getRequiredString helpers. It throws IllegalArgumentException for an unsupported kind, which
 * ApiObjectM catches to drop the item. isValid then combines inherited checks on type code, credit
 * brand, credit type, member type, access level, status, date range and numeric code, and returns
 * true only if all of them pass.
 */
package com.ixvano.android.dcard.model.http.apiobjects;

import cipher.TextDecoder;
import decoder.StringDecoder;
import org.json.JSONObject;

public class BannerItem extends ApiValidator {
    private int rank = 0;
    private String numericCode = "";
    private int kind = 0;
    private int priority = 0;
    private String title = "";
    private String subtitle = "";
    /**
     * Start and end dates stay as strings; isValid passes them as a pair to isDateInRange.
     */
    private String startDate = "";
    private String endDate = "";
    private int typeCode = 0;
    private int memberType = 0;
    private int creditType = 0;
    private int creditBrand = 0;
    private int accessLevel = 0;
    private int status = 0;

    @Override
    protected void parseFields(JSONObject bannerItem) {
        // The base class parses its own fields before the banner-specific ones are read.
        super.parseFields(bannerItem);
        int i = StringDecoder.seed();
        this.rank = getRequiredInt(bannerItem, StringDecoder.decode(-65, (i * 3) % i != 0 ? StringDecoder.decode(14, "") : ""));
        int i2 = StringDecoder.seed();
        this.numericCode = getRequiredString(bannerItem, StringDecoder.decode(84, (i2 * 2) % i2 != 0 ? TextDecoder.decode("", 5) : ""));
        int i3 = StringDecoder.seed();
        // kind is the only field read with the strict integer helper, and it must be 0, 1 or 2.
        // For example, a kind of 3 throws with the value appended to the message, so priority and
        // every later field are left at their defaults.
        this.kind = getRequiredIntStrict(bannerItem, StringDecoder.decode(-11, (i3 * 4) % i3 != 0 ? TextDecoder.decode("", 57) : ""));
        int i4 = this.kind;
        if (i4 != 0 && i4 != 1 && i4 != 2) {
            int i5 = StringDecoder.seed();
            throw new IllegalArgumentException(StringDecoder.decode(435, (i5 * 2) % i5 == 0 ? "" : StringDecoder.decode(66, "")) + this.kind);
        }
        int i6 = StringDecoder.seed();
        this.priority = getRequiredInt(bannerItem, StringDecoder.decode(825, (i6 * 4) % i6 == 0 ? "" : TextDecoder.decode("", 21)));
        int i7 = StringDecoder.seed();
        this.title = getRequiredString(bannerItem, StringDecoder.decode(-57, (i7 * 5) % i7 != 0 ? StringDecoder.decode(34, "") : ""));
        int i8 = StringDecoder.seed();
        this.subtitle = getRequiredString(bannerItem, StringDecoder.decode(25, (i8 * 3) % i8 == 0 ? "" : StringDecoder.decode(64, "")));
        int i9 = StringDecoder.seed();
        this.startDate = getRequiredString(bannerItem, StringDecoder.decode(113, (i9 * 4) % i9 != 0 ? StringDecoder.decode(114, "") : ""));
        int i10 = StringDecoder.seed();
        this.endDate = getRequiredString(bannerItem, StringDecoder.decode(1189, (i10 * 5) % i10 != 0 ? TextDecoder.decode("", 83) : ""));
        int i11 = StringDecoder.seed();
        this.typeCode = getRequiredInt(bannerItem, StringDecoder.decode(117, (i11 * 2) % i11 != 0 ? StringDecoder.decode(14, "") : ""));
        int i12 = StringDecoder.seed();
        this.memberType = getRequiredInt(bannerItem, StringDecoder.decode(64, (i12 * 4) % i12 != 0 ? TextDecoder.decode("", 92) : ""));
        int i13 = StringDecoder.seed();
        this.creditType = getRequiredInt(bannerItem, StringDecoder.decode(6, (i13 * 4) % i13 == 0 ? "" : StringDecoder.decode(76, "")));
        int i14 = StringDecoder.seed();
        this.creditBrand = getRequiredInt(bannerItem, StringDecoder.decode(123, (i14 * 5) % i14 != 0 ? TextDecoder.decode("", 13) : ""));
        int i15 = StringDecoder.seed();
        this.accessLevel = getRequiredInt(bannerItem, StringDecoder.decode(1375, (i15 * 3) % i15 == 0 ? "" : TextDecoder.decode("", 48)));
        int i16 = StringDecoder.seed();
        this.status = getRequiredInt(bannerItem, StringDecoder.decode(36, (i16 * 5) % i16 == 0 ? "" : TextDecoder.decode("", 122)));
    }

    public int getPriority() {
        return this.priority;
    }

    public String getTitle() {
        return this.title;
    }

    public String getSubtitle() {
        return this.subtitle;
    }

    public String getNumericCode() {
        return this.numericCode;
    }

    public int getRank() {
        return this.rank;
    }

    /**
     * Exposes kind, the 0 to 2 value checked in parseFields, not typeCode.
     */
    public int getType() {
        return this.kind;
    }

    public boolean isValid() {
        // The && chain stops at the first failing check, so a banner outside its date range never
        // reaches isValidNumericCode. typeCode must satisfy isTypeZeroOrTwo; this is a separate
        // rule from the kind range enforced during parsing.
        return isTypeZeroOrTwo(this.typeCode) && checkCreditBrand(this.creditBrand) && checkCreditType(this.creditType) && checkMemberType(this.memberType) && checkAccessLevel(this.accessLevel) && isStatusAllowed(this.status) && isDateInRange(this.startDate, this.endDate) && isValidNumericCode(this.numericCode);
    }
}
