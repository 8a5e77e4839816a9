/*
 * An immutable parcelable status made of a numeric code, an optional PendingIntent, an optional
 * message and a version code. Code 0 means success, which isSuccess tests and SUCCESS holds, and a
 * non-zero code with an intent counts as resolvable. statusCodeToString turns a code into a
 * readable label for toString, and writeToParcel writes the four values as numbered fields. equals
 * and hashCode cover the code, intent and message but leave out the version code.
 */
package app.codec;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import app.account.ObjectHelper;
import parcel.AbstractSafeParcelable;
import parcel.SafeParcelWriter;
import strings.StringDecoder;
import text.TextDecoder;

public final class Status2 extends AbstractSafeParcelable {

    public static final Parcelable.Creator<Status2> CREATOR = new Status2Creator();
    /**
     * Shared success value: code 0 with no intent and no message.
     */
    public static final Status2 SUCCESS = new Status2(0);
    /**
     * Set to 1 by every public constructor. It is written to the parcel as field 1 but ignored by
     * equals and hashCode.
     */
    final int versionCode;
    private final int statusCode;
    private final PendingIntent pendingIntent;
    private final String statusMessage;

    /**
     * The public constructors chain down to the four-argument one, filling missing arguments with
     * null and the version code with 1.
     */
    public Status2(int statusCode) {
        this(statusCode, (PendingIntent)null, (String)null);
    }

    public Status2(int statusCode, PendingIntent pendingIntent) {
        this(statusCode, pendingIntent, (String)null);
    }

    public Status2(int statusCode, PendingIntent pendingIntent, String statusMessage) {
        this(1, statusCode, pendingIntent, statusMessage);
    }

    /**
     * Only this package-private constructor accepts a version code other than 1.
     */
    Status2(int versionCode, int statusCode, PendingIntent pendingIntent, String statusMessage) {
        this.versionCode = versionCode;
        this.statusCode = statusCode;
        this.pendingIntent = pendingIntent;
        this.statusMessage = statusMessage;
    }

    /**
     * Known codes -1 to 11, 13 to 24, 99 and 1500 return fixed labels. Any other code, such as 12
     * or -2, falls through both switches and gets a fixed prefix followed by the code in decimal,
     * so 12 gives that prefix plus "12".
     */
    static String statusCodeToString(int statusCode) {
        // One seed is read up front and shared by every branch.
        int seed = StringDecoder.seed();
        switch(statusCode) {
            case -1:
                return StringDecoder.decode(seed * 3 % seed == 0 ? "" : StringDecoder.decode("", 74), -64);
            case 0:
                return StringDecoder.decode(seed * 5 % seed != 0 ? StringDecoder.decode("", 113) : "", 6);
            case 1:
                return StringDecoder.decode(seed * 2 % seed != 0 ? StringDecoder.decode("", 61) : "", 17);
            case 2:
                return StringDecoder.decode(seed * 4 % seed == 0 ? "" : TextDecoder.decode(91, ""), 29);
            case 3:
                return StringDecoder.decode(seed * 2 % seed != 0 ? StringDecoder.decode("", 48) : "", 35);
            case 4:
                return StringDecoder.decode(seed * 2 % seed == 0 ? "" : TextDecoder.decode(85, ""), 539);
            case 5:
                return StringDecoder.decode(seed * 2 % seed != 0 ? StringDecoder.decode("", 111) : "", -91);
            case 6:
                return StringDecoder.decode(seed * 5 % seed == 0 ? "" : StringDecoder.decode("", 114), 5);
            case 7:
                return StringDecoder.decode(seed * 4 % seed != 0 ? StringDecoder.decode("", 25) : "", 2337);
            case 8:
                return StringDecoder.decode(seed * 5 % seed == 0 ? "" : TextDecoder.decode(126, ""), 6);
            case 9:
                return StringDecoder.decode(seed * 5 % seed != 0 ? StringDecoder.decode("", 44) : "", 6);
            case 10:
                return StringDecoder.decode(seed * 4 % seed != 0 ? TextDecoder.decode(124, "") : "", 87);
            case 11:
                return StringDecoder.decode(seed * 3 % seed == 0 ? "" : StringDecoder.decode("", 51), 1989);
            default:
                // Reached for every code outside -1 to 11. This nested switch covers the remaining
                // named codes.
                switch(statusCode) {
                    case 13:
                        return StringDecoder.decode(seed * 2 % seed == 0 ? "" : TextDecoder.decode(19, ""), 6);
                    case 14:
                        return StringDecoder.decode(seed * 4 % seed == 0 ? "" : StringDecoder.decode("", 83), 6);
                    case 15:
                        return StringDecoder.decode(seed * 3 % seed != 0 ? TextDecoder.decode(33, "") : "", 4);
                    case 16:
                        return StringDecoder.decode(seed * 2 % seed == 0 ? "" : TextDecoder.decode(86, ""), 6);
                    case 17:
                        return StringDecoder.decode(seed * 3 % seed != 0 ? StringDecoder.decode("", 23) : "", 26);
                    case 18:
                        return StringDecoder.decode(seed * 3 % seed == 0 ? "" : StringDecoder.decode("", 56), 6);
                    case 19:
                        return StringDecoder.decode(seed * 4 % seed != 0 ? StringDecoder.decode("", 104) : "", 62);
                    case 20:
                        return StringDecoder.decode(seed * 2 % seed == 0 ? "" : StringDecoder.decode("", 122), 627);
                    case 21:
                        return StringDecoder.decode(seed * 4 % seed == 0 ? "" : StringDecoder.decode("", 84), -64);
                    case 22:
                        return StringDecoder.decode(seed * 3 % seed != 0 ? TextDecoder.decode(40, "") : "", 3);
                    case 23:
                        return StringDecoder.decode(seed * 5 % seed == 0 ? "" : TextDecoder.decode(72, ""), 49);
                    case 24:
                        return StringDecoder.decode(seed * 4 % seed == 0 ? "" : TextDecoder.decode(21, ""), 6);
                    case 99:
                        return StringDecoder.decode(seed * 2 % seed == 0 ? "" : StringDecoder.decode("", 51), 3);
                    case 1500:
                        return StringDecoder.decode(seed * 5 % seed != 0 ? StringDecoder.decode("", 56) : "", 73);
                    default:
                        // Fallback label: the prefix, then the number, which StringBuilder appends
                        // in decimal form.
                        StringBuilder result = new StringBuilder();
                        result.append(StringDecoder.decode(seed * 2 % seed != 0 ? TextDecoder.decode(68, "") : "", 39));
                        result.append(statusCode);
                        result.append("");
                        return result.toString();
                }
        }
    }

    public final int getStatusCode() {
        return this.statusCode;
    }

    public final String getStatusMessage() {
        return this.statusMessage;
    }

    public final PendingIntent getPendingIntent() {
        return this.pendingIntent;
    }

    /**
     * versionCode is not compared, so two statuses that differ only in version code are equal,
     * which matches hashCode below.
     */
    public final boolean equals(Object obj) {
        if(obj == this) {
            return true;
        } else if(!(obj instanceof Status2)) {
            return false;
        } else {
            Status2 status2 = (Status2)obj;
            return this.statusCode == status2.statusCode && ObjectHelper.equal(this.pendingIntent, status2.pendingIntent) && ObjectHelper.equal(this.statusMessage, status2.statusMessage);
        }
    }

    /**
     * A success status never reports a resolution even if it carries an intent. Code 0 with an
     * intent gives false, code 6 with an intent gives true, and any code with no intent gives
     * false.
     */
    public final boolean hasResolution() {
        return this.statusCode != 0 && this.pendingIntent != null;
    }

    /**
     * Only code 0 counts as success, so hasResolution is false whenever this is true.
     */
    public final boolean isSuccess() {
        return this.statusCode == 0;
    }

    public final int hashCode() {
        return ObjectHelper.hash(new Object[]{Integer.valueOf(this.statusCode), this.pendingIntent, this.statusMessage});
    }

    public final String toString() {
        ObjectHelper.ToStringHelper helper = ObjectHelper.toStringHelper(this);
        int seed = TextDecoder.seed();
        // The code is shown through statusCodeToString, so unknown codes still print with their
        // number.
        helper.add(TextDecoder.decode(1045, seed * 3 % seed == 0 ? "" : StringDecoder.decode("", 24)), statusCodeToString(this.statusCode));
        int seed1 = TextDecoder.seed();
        helper.add(TextDecoder.decode(3, seed1 * 5 % seed1 != 0 ? TextDecoder.decode(10, "") : ""), this.pendingIntent);
        int seed2 = TextDecoder.seed();
        helper.add(TextDecoder.decode(57, seed2 * 2 % seed2 == 0 ? "" : StringDecoder.decode("", 77)), this.statusMessage);
        return helper.toString();
    }

    /**
     * The header value from beginObjectHeader is handed back to finishObjectHeader once fields 1
     * to 4 are written. The flags pass through to the PendingIntent write.
     */
    public final void writeToParcel(Parcel out, int flags) {
        int header = SafeParcelWriter.beginObjectHeader(out);
        SafeParcelWriter.writeInt(out, 1, this.versionCode);
        SafeParcelWriter.writeInt(out, 2, this.getStatusCode());
        SafeParcelWriter.writeParcelable(out, 3, this.getPendingIntent(), flags, false);
        SafeParcelWriter.writeString(out, 4, this.getStatusMessage(), false);
        SafeParcelWriter.finishObjectHeader(out, header);
    }
}
