/*
 * Carries a String result value on top of FelicaResultInfoType and makes it Parcelable so it can
 * travel through an android.os.Parcel. Each public constructor passes its arguments unchanged to
 * the matching superclass constructor and then makes two LogMgr calls. All object state, including
 * the inherited value field, lives in the superclass. writeToParcel puts the superclass fields
 * first and the string last, and CREATOR rebuilds an instance through the private Parcel
 * constructor, which reads them back in that same order.
 */
package com.pelsaria.mfc.mfi;

import android.os.Parcel;
import android.os.Parcelable;

import com.pelsaria.mfc.FelicaResultInfoType;
import com.pelsaria.mfc.util.LogMgr;

import TextFiller.StringDecoder;

import SeedSource.StringTable;

public class FelicaResultInfoString extends FelicaResultInfoType<String> {

    // --------------------------------------------------------------------------------------------
    // Member function
    // --------------------------------------------------------------------------------------------
    /**
     * Constructor
     */
    public FelicaResultInfoString(final int infoType, final String value) {
        // Java requires the super call to come first, so the logging below runs only after the
        // superclass has received infoType and value.
        super(infoType, value);
        // For a non-zero seed, seed * n % seed is always 0, so the empty literal is the one decoded.
        int key = StringTable.seed();
        String label = StringTable.decode(2, key * 2 % key != 0 ? StringTable.decode(120, "") : "");
        int key1 = StringTable.seed();
        // LogMgr.log gets a decoded label and decoded text, then the constructor arguments as
        // extra parameters, so the logged values are exactly what was handed to super.
        LogMgr.log(4, label, StringTable.decode(160, key1 * 2 % key1 == 0 ? "" : StringTable.decode(87, "")), infoType, value);
        int key2 = StringTable.seed();
        String label1 = StringTable.decode(3, key2 * 4 % key2 != 0 ? StringDecoder.decode("", 60) : "");
        int key3 = StringTable.seed();
        LogMgr.log(4, label1, StringTable.decode(78, key3 * 5 % key3 == 0 ? "" : StringTable.decode(10, "")));
    }

    /**
     * The offset and length pair goes straight to the superclass; no range check against value
     * happens in this class.
     */
    public FelicaResultInfoString(final int infoType, final String value, final int offset, final int length) {
        super(infoType, value, offset, length);
        int key = StringDecoder.seed();
        String label = StringDecoder.decode(key * 4 % key != 0 ? StringDecoder.decode("", 109) : "", 111);
        int key1 = StringDecoder.seed();
        LogMgr.log(4, label, StringDecoder.decode(key1 * 4 % key1 == 0 ? "" : StringTable.decode(61, ""), 217), infoType, value, offset, length);
        int key2 = StringDecoder.seed();
        String label1 = StringDecoder.decode(key2 * 5 % key2 == 0 ? "" : StringTable.decode(44, ""), 3);
        int key3 = StringDecoder.seed();
        LogMgr.log(4, label1, StringDecoder.decode(key3 * 2 % key3 == 0 ? "" : StringDecoder.decode("", 98), -111));
    }

    /**
     * Both offset and length pairs reach the superclass in the order they appear in the signature.
     */
    public FelicaResultInfoString(final int infoType, final String value, final int offset1, final int length1, final int offset2, final int length2) {
        super(infoType, value, offset1, length1, offset2, length2);
        int key = StringDecoder.seed();
        String label = StringDecoder.decode(key * 3 % key == 0 ? "" : StringTable.decode(16, ""), 399);
        int key1 = StringDecoder.seed();
        LogMgr.log(4, label, StringDecoder.decode(key1 * 2 % key1 == 0 ? "" : StringTable.decode(21, ""), 129), infoType, value, offset1, length1, offset2, length2);
        int key2 = StringDecoder.seed();
        String label1 = StringDecoder.decode(key2 * 5 % key2 == 0 ? "" : StringDecoder.decode("", 74), 94);
        int key3 = StringDecoder.seed();
        LogMgr.log(4, label1, StringDecoder.decode(key3 * 3 % key3 != 0 ? StringTable.decode(87, "") : "", 6));
    }

    /**
     * With only a value given, any default infoType is chosen by the superclass constructor.
     */
    public FelicaResultInfoString(final String value) {
        super(value);
        int key = StringTable.seed();
        String label = StringTable.decode(-43, key * 3 % key != 0 ? StringDecoder.decode("", 115) : "");
        int key1 = StringTable.seed();
        LogMgr.log(4, label, StringTable.decode(-77, key1 * 4 % key1 == 0 ? "" : StringTable.decode(67, "")), value);
        int key2 = StringTable.seed();
        String label1 = StringTable.decode(25, key2 * 3 % key2 == 0 ? "" : StringDecoder.decode("", 74));
        int key3 = StringTable.seed();
        LogMgr.log(4, label1, StringTable.decode(1377, key3 * 4 % key3 == 0 ? "" : StringTable.decode(62, "")));
    }

    /**
     * Only CREATOR calls this constructor. super(null) builds an empty instance, and
     * readFromParcel then overwrites the inherited state from the parcel, so its read order must
     * match writeToParcel exactly.
     */
    private FelicaResultInfoString(final Parcel in) {
        super(null);
        int key = StringDecoder.seed();
        String label = StringDecoder.decode(key * 5 % key == 0 ? "" : StringDecoder.decode("", 40), 319);
        int key1 = StringDecoder.seed();
        LogMgr.log(6, label, StringDecoder.decode(key1 * 3 % key1 != 0 ? StringTable.decode(34, "") : "", 6), in);
        readFromParcel(in);
        int key2 = StringDecoder.seed();
        LogMgr.log(6, StringDecoder.decode(key2 * 2 % key2 == 0 ? "" : StringDecoder.decode("", 122), 190));
    }

    @Override
    public int describeContents() {
        // Returning 0 tells Android that the parcel contents hold no special objects such as file
        // descriptors.
        return 0;
    }

    /**
     * Parcelize
     */
    @Override
    protected void readFromParcel(final Parcel in) {
        // Reads in the same order writeToParcel writes: superclass fields first, then one string.
        // Any other order would shift every later field read from the parcel.
        int key = StringTable.seed();
        String label = StringTable.decode(407, key * 2 % key == 0 ? "" : StringDecoder.decode("", 19));
        int key1 = StringTable.seed();
        LogMgr.log(6, label, StringTable.decode(305, key1 * 3 % key1 != 0 ? StringDecoder.decode("", 9) : ""), in);
        super.readFromParcel(in);
        // readString returns null when writeString was given null, so a null value survives the
        // round trip.
        value = in.readString();
        int key2 = StringTable.seed();
        LogMgr.log(6, StringTable.decode(1147, key2 * 4 % key2 == 0 ? "" : StringTable.decode(98, "")));
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // flags are passed unchanged to the superclass before value is appended, which fixes the
        // layout that readFromParcel expects.
        int key = StringDecoder.seed();
        String label = StringDecoder.decode(key * 2 % key == 0 ? "" : StringDecoder.decode("", 54), 4);
        int key1 = StringDecoder.seed();
        LogMgr.log(4, label, StringDecoder.decode(key1 * 4 % key1 == 0 ? "" : StringTable.decode(33, ""), 178), dest, flags);
        super.writeToParcel(dest, flags);
        dest.writeString(value);
        int key2 = StringDecoder.seed();
        LogMgr.log(4, StringDecoder.decode(key2 * 3 % key2 != 0 ? StringTable.decode(38, "") : "", 3));
    }

    /**
     * Parcelable requires this public static field; Android finds it by name to recreate instances
     * on the receiving side.
     */
    public static final Parcelable.Creator<FelicaResultInfoString> CREATOR = new Parcelable.Creator<FelicaResultInfoString>() {
        @Override
        public FelicaResultInfoString createFromParcel(Parcel source) {
            int key = StringTable.seed();
            String label = StringTable.decode(183, key * 2 % key == 0 ? "" : StringTable.decode(45, ""));
            int key1 = StringTable.seed();
            LogMgr.log(4, label, StringTable.decode(-23, key1 * 3 % key1 == 0 ? "" : StringDecoder.decode("", 72)), source);
            int key2 = StringTable.seed();
            String label1 = StringTable.decode(3, key2 * 4 % key2 != 0 ? StringDecoder.decode("", 124) : "");
            int key3 = StringTable.seed();
            LogMgr.log(4, label1, StringTable.decode(159, key3 * 5 % key3 == 0 ? "" : StringTable.decode(26, "")));
            // The private constructor consumes this object's fields from source, starting at the
            // parcel's current position.
            return new FelicaResultInfoString(source);
        }

        @Override
        public FelicaResultInfoString[] newArray(int size) {
            int key = StringDecoder.seed();
            String label = StringDecoder.decode(key * 5 % key != 0 ? StringTable.decode(63, "") : "", 4);
            int key1 = StringDecoder.seed();
            LogMgr.log(4, label, StringDecoder.decode(key1 * 3 % key1 != 0 ? StringDecoder.decode("", 108) : "", 46), size);
            int key2 = StringDecoder.seed();
            String label1 = StringDecoder.decode(key2 * 5 % key2 != 0 ? StringDecoder.decode("", 86) : "", 4);
            int key3 = StringDecoder.seed();
            LogMgr.log(4, label1, StringDecoder.decode(key3 * 3 % key3 == 0 ? "" : StringTable.decode(27, ""), 132));
            // The framework fills the returned array, whose slots all start as null; a negative
            // size makes Java throw NegativeArraySizeException.
            return new FelicaResultInfoString[size];
        }
    };
}
