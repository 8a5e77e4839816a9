/*
 * Immutable label and value pair whose toString builds a bracketed description, with the text
 * around the label fetched from StringTable. The value is stored as given and appended through its
 * own toString.
 */
package com.dorvero.trsdk.util;

import stringcodec.StringDecoder;
import stringtable.StringTable;

public final class RequestPart {

    private final String label;

    private final Object value;

    private RequestPart(String label, Object value) {
        this.label = label;
        this.value = value;
    }

    public static RequestPart of(String label, Object value) {
        return new RequestPart(label, value);
    }

    @Override
    public String toString() {
        // The surrounding labels are decoded from the string table at runtime.
        StringBuilder stringBuilder = new StringBuilder();
        // The number from StringTable.next() decides which argument lookup receives, and a zero
        // would make the modulo throw ArithmeticException.
        int seed = StringTable.next();
        String s = StringTable.lookup(6, seed * 3 % seed != 0 ? StringDecoder.decode("0ae6`6`lw8i<mrtuw'i|p!pd\u007f)tz{*bfk1ca", 82) : "Vfzhg+6-Uaq|w3");
        stringBuilder.append(s).append(this.label);
        int seed1 = StringTable.next();
        // The value is appended after the second lookup's text and closed with a fixed "]".
        return stringBuilder.append(StringTable.lookup(4, seed1 * 2 % seed1 == 0 ? "Y%]wi{kf," : StringTable.lookup(85, "l4e9lockp:>s%oww#wjp/sxax|xcd35bl22i"))).append(this.value).append("]").toString();
    }
}
