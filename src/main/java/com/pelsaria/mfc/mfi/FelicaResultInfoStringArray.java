/*
 * Carries a String[] result value on top of FelicaResultInfoType and makes it Parcelable. The
 * public constructors forward their arguments to the matching superclass constructor and log a
 * message assembled with StringBuilder from decoded labels and the argument values. In the parcel
 * the array follows the superclass fields as an int count and then writeStringArray, with -1
 * standing for a null array. readFromParcel, reached through CREATOR and the private Parcel
 * constructor, reads that layout back in the same order.
 */
package com.pelsaria.mfc.mfi;

import android.os.Parcel;
import android.os.Parcelable;

import com.pelsaria.mfc.FelicaResultInfoType;
import com.pelsaria.mfc.util.LogMgr;

import TextFiller.StringDecoder;

import SeedSource.StringTable;

public class FelicaResultInfoStringArray extends FelicaResultInfoType<String[]> {

    // --------------------------------------------------------------------------------------------
    // Member function
    // --------------------------------------------------------------------------------------------
    /**
     * Constructor
     */
    public FelicaResultInfoStringArray(final int infoType, final String value) {
        // This constructor takes a single String rather than a String[]. The superclass
        // constructor chosen by that signature decides what is done with it.
        super(infoType, value);
        // For a non-zero seed, seed * n % seed is always 0, so that branch picks the decoded literal.
        StringBuilder builder = new StringBuilder();
        int key = StringTable.seed();
        StringBuilder builder1 = builder.append(StringTable.decode(5, key * 2 % key != 0 ? StringTable.decode(75, "") : "")).append(infoType);
        int key1 = StringTable.seed();
        // StringBuilder.append writes the text form of each argument, so the message reads label,
        // infoType, label, value in that order; a null value appends the text null.
        LogMgr.log(4, builder1.append(StringTable.decode(-3, key1 * 5 % key1 == 0 ? "" : StringTable.decode(64, ""))).append(value).toString());
        int key2 = StringTable.seed();
        LogMgr.log(4, StringTable.decode(4, key2 * 3 % key2 == 0 ? "" : StringTable.decode(89, "")));
    }

    public FelicaResultInfoStringArray(final int infoType, final String value, final int offset, final int length) {
        super(infoType, value, offset, length);
        // The message is built from label and argument pairs in signature order and logged once,
        // followed by a second message with no arguments.
        StringBuilder builder = new StringBuilder();
        int key = StringTable.seed();
        StringBuilder builder1 = builder.append(StringTable.decode(147, key * 5 % key == 0 ? "" : StringDecoder.decode("", 4))).append(infoType);
        int key1 = StringTable.seed();
        StringBuilder builder2 = builder1.append(StringTable.decode(63, key1 * 3 % key1 == 0 ? "" : StringDecoder.decode("", 98))).append(value);
        int key2 = StringTable.seed();
        StringBuilder builder3 = builder2.append(StringTable.decode(4, key2 * 5 % key2 != 0 ? StringDecoder.decode("", 2) : "")).append(offset);
        int key3 = StringTable.seed();
        LogMgr.log(4, builder3.append(StringTable.decode(99, key3 * 3 % key3 != 0 ? StringDecoder.decode("", 118) : "")).append(length).toString());
        int key4 = StringTable.seed();
        LogMgr.log(4, StringTable.decode(169, key4 * 4 % key4 != 0 ? StringTable.decode(40, "") : ""));
    }

    public FelicaResultInfoStringArray(final int infoType, final String value, final int offset1, final int length1, final int offset2, final int length2) {
        // Both offset and length pairs reach the superclass unchanged; the log line below appends
        // them in the same order.
        super(infoType, value, offset1, length1, offset2, length2);
        StringBuilder builder = new StringBuilder();
        int key = StringTable.seed();
        StringBuilder builder1 = builder.append(StringTable.decode(5, key * 4 % key == 0 ? "" : StringTable.decode(28, ""))).append(infoType);
        int key1 = StringTable.seed();
        StringBuilder builder2 = builder1.append(StringTable.decode(3135, key1 * 2 % key1 == 0 ? "" : StringTable.decode(53, ""))).append(value);
        int key2 = StringTable.seed();
        StringBuilder builder3 = builder2.append(StringTable.decode(68, key2 * 5 % key2 == 0 ? "" : StringTable.decode(1, ""))).append(offset1);
        int key3 = StringTable.seed();
        StringBuilder builder4 = builder3.append(StringTable.decode(405, key3 * 4 % key3 != 0 ? StringTable.decode(105, "") : "")).append(length1);
        int key4 = StringTable.seed();
        StringBuilder builder5 = builder4.append(StringTable.decode(23, key4 * 2 % key4 != 0 ? StringDecoder.decode("", 100) : "")).append(offset2);
        int key5 = StringTable.seed();
        LogMgr.log(4, builder5.append(StringTable.decode(-15, key5 * 3 % key5 != 0 ? StringDecoder.decode("", 2) : "")).append(length2).toString());
        int key6 = StringTable.seed();
        LogMgr.log(4, StringTable.decode(-55, key6 * 3 % key6 != 0 ? StringTable.decode(87, "") : ""));
    }

    /**
     * Only CREATOR calls this constructor. super(null) gives an empty instance that readFromParcel
     * then fills, so the read order there must match writeToParcel.
     */
    private FelicaResultInfoStringArray(final Parcel in) {
        super(null);
        StringBuilder builder = new StringBuilder();
        int key = StringDecoder.seed();
        LogMgr.log(6, builder.append(StringDecoder.decode(key * 3 % key == 0 ? "" : StringTable.decode(66, ""), 3245)).append(in).toString());
        readFromParcel(in);
        int key1 = StringDecoder.seed();
        LogMgr.log(6, StringDecoder.decode(key1 * 4 % key1 != 0 ? StringTable.decode(30, "") : "", 1443));
    }

    public FelicaResultInfoStringArray(final String[] value) {
        super(value);
        StringBuilder builder = new StringBuilder();
        int key = StringTable.seed();
        // append(Object) on a String[] adds the array's identity text from Object.toString, not
        // its elements, so the log does not show the strings themselves.
        LogMgr.log(4, builder.append(StringTable.decode(150, key * 2 % key == 0 ? "" : StringTable.decode(3, ""))).append(value).toString());
        int key1 = StringTable.seed();
        LogMgr.log(4, StringTable.decode(6, key1 * 5 % key1 != 0 ? StringTable.decode(36, "") : ""));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelize
     */
    @Override
    protected void readFromParcel(final Parcel in) {
        StringBuilder builder = new StringBuilder();
        int key = StringTable.seed();
        LogMgr.log(6, builder.append(StringTable.decode(177, key * 2 % key != 0 ? StringDecoder.decode("", 63) : "")).append(in).toString());
        super.readFromParcel(in);
        // size is the explicit count written by writeToParcel: -1 for a null array, otherwise the
        // array length.
        int size = in.readInt();
        // When size is -1 nothing more was written, so no further reads happen and value is not
        // assigned here, keeping whatever it already held.
        if (size >= 0) {
            StringBuilder builder1 = new StringBuilder();
            int key1 = StringTable.seed();
            LogMgr.log(7, builder1.append(StringTable.decode(4, key1 * 3 % key1 != 0 ? StringTable.decode(32, "") : "")).append(size).toString());
            // Android's readStringArray fills a preallocated array, reads its own length prefix
            // and throws if that differs from value.length. Allocating with the explicit size
            // keeps the two equal: a written array of 'a' and 'b' gives size 2, two slots, and
            // both strings copied in.
            value = new String[size];
            in.readStringArray(value);
        }
        int key2 = StringTable.seed();
        LogMgr.log(6, StringTable.decode(6, key2 * 2 % key2 == 0 ? "" : StringTable.decode(108, "")));
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        StringBuilder builder = new StringBuilder();
        int key = StringTable.seed();
        StringBuilder builder1 = builder.append(StringTable.decode(1219, key * 3 % key != 0 ? StringDecoder.decode("", 83) : "")).append(dest);
        int key1 = StringTable.seed();
        LogMgr.log(4, builder1.append(StringTable.decode(3, key1 * 2 % key1 != 0 ? StringTable.decode(120, "") : "")).append(flags).toString());
        super.writeToParcel(dest, flags);
        int size;
        // A null array becomes size -1 so the reader can tell it apart from an empty array, which
        // writes 0 and reads back as a zero-length array.
        if (value != null) {
            int key2 = StringTable.seed();
            LogMgr.log(7, StringTable.decode(176, key2 * 4 % key2 != 0 ? StringDecoder.decode("", 88) : ""));
            size = value.length;
        } else {
            size = -1;
        }
        StringBuilder builder2 = new StringBuilder();
        int key2 = StringTable.seed();
        LogMgr.log(6, builder2.append(StringTable.decode(2067, key2 * 4 % key2 != 0 ? StringDecoder.decode("", 42) : "")).append(size).toString());
        // The count goes out before the elements even though writeStringArray writes its own
        // length too, because readFromParcel needs it to size the array first. For example, an
        // array holding 'x' writes 1, then writeStringArray's 1 and 'x'; null writes only -1.
        dest.writeInt(size);
        if (size >= 0) {
            dest.writeStringArray(value);
        }
        int key3 = StringTable.seed();
        LogMgr.log(6, StringTable.decode(-34, key3 * 5 % key3 == 0 ? "" : StringTable.decode(3, "")));
    }

    /**
     * Parcelable requires this public static field; Android finds it by name to recreate instances
     * from a parcel.
     */
    public static final Parcelable.Creator<FelicaResultInfoStringArray> CREATOR = new Parcelable.Creator<FelicaResultInfoStringArray>() {
        @Override
        public FelicaResultInfoStringArray createFromParcel(Parcel source) {
            StringBuilder builder = new StringBuilder();
            int key = StringTable.seed();
            LogMgr.log(4, builder.append(StringTable.decode(144, key * 3 % key != 0 ? StringTable.decode(78, "") : "")).append(source).toString());
            int key1 = StringTable.seed();
            LogMgr.log(4, StringTable.decode(4, key1 * 3 % key1 == 0 ? "" : StringTable.decode(31, "")));
            // The private constructor consumes this object's fields from source, starting at the
            // parcel's current position.
            return new FelicaResultInfoStringArray(source);
        }

        @Override
        public FelicaResultInfoStringArray[] newArray(int size) {
            StringBuilder builder = new StringBuilder();
            int key = StringTable.seed();
            LogMgr.log(4, builder.append(StringTable.decode(-40, key * 2 % key != 0 ? StringTable.decode(99, "") : "")).append(size).toString());
            int key1 = StringTable.seed();
            LogMgr.log(4, StringTable.decode(-11, key1 * 5 % key1 == 0 ? "lon" : StringTable.decode(15, "")));
            // The framework fills the returned array, whose slots all start as null; a negative
            // size makes Java throw NegativeArraySizeException.
            return new FelicaResultInfoStringArray[size];
        }
    };
}
