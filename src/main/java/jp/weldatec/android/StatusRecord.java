/*
 * Mutable holder for five ints, two booleans and four strings, set directly through public fields
 * with no validation. toString renders every field as one line, putting a label before each value
 * in a fixed order that differs from declaration order. The labels are produced by EncodedText and
 * KeyedText calls, and if TextException is raised while building them, toString returns null
 * instead of text.
 */
package jp.weldatec.android;

import codec.Shift;

import decoy.Decoy;

class StatusRecord {

    /**
     * Numeric fields start at 0 and booleans at false until a caller sets them.
     */
    public int level;
    public int size;
    public int total;
    public int flags;
    public int count;
    public boolean active;
    public boolean enabled;

    /**
     * String fields start as null; StringBuilder appends a null one as the text null.
     */
    public String title;
    public String label;
    public String suffix;
    public String name;

    @Override
    public String toString() {
        try {
            // Every label between the values is decoded at runtime from an encoded constant.
            StringBuilder builder = new StringBuilder();
            // Each label uses a fresh Shift.seed() value, whose ternary chooses the input passed
            // on to Shift.apply.
            int seed = Shift.seed();
            builder.append(EncodedText.substring(Shift.apply(seed * 5 % seed == 0
                    ? "" : Decoy.text(75, ""), 4), 68)).append(level);
            seed = Shift.seed();
            builder.append(KeyedText.toString(5,
                    Shift.apply(seed * 2 % seed == 0 ? "" : Decoy.text(105, ""), 915))).append(size);
            seed = Shift.seed();
            // flags is appended before total, so the output order is level, size, flags, total,
            // title, enabled, name, label, active, count, suffix.
            builder.append(EncodedText.substring(Shift.apply(seed * 4 % seed != 0 ? Shift.apply("", 62)
                    : "", -32), 88)).append(flags);
            seed = Shift.seed();
            builder.append(EncodedText.substring(Shift.apply(seed * 2 % seed != 0 ? Decoy.text(12, "")
                    : "", 6), 8)).append(total);
            seed = Shift.seed();
            builder.append(EncodedText.substring(Shift.apply(seed * 5 % seed != 0
                    ? Shift.apply("", 122) : "", 205), 101)).append(title);
            seed = Shift.seed();
            builder.append(EncodedText.substring(Shift.apply(seed * 3 % seed == 0 ? ""
                    : Shift.apply("", 57), 70), 47)).append(enabled);
            seed = Shift.seed();
            builder.append(KeyedText.toString(231,
                    Shift.apply(seed * 2 % seed != 0 ? Decoy.text(67, "") : "", 165))).append(name);
            seed = Shift.seed();
            builder.append(KeyedText.toString(158,
                    Shift.apply(seed * 3 % seed == 0 ? "" : Decoy.text(105, ""), 71))).append(label);
            seed = Shift.seed();
            builder.append(EncodedText.substring(Shift.apply(seed * 5 % seed != 0 ? Shift.apply("", 63)
                    : "", 117), 49)).append(active);
            seed = Shift.seed();
            builder.append(EncodedText.substring(Shift.apply(seed * 5 % seed == 0
                    ? "" : Shift.apply("", 103), 767), 2655)).append(count);
            seed = Shift.seed();
            return builder.append(EncodedText.substring(Shift.apply(seed * 4 % seed == 0 ? ""
                    : Shift.apply("", 119), 122), 75)).append(suffix).append("").toString();
        } catch (TextException e) {
            // Any TextException drops the partly built text; callers printing the record must
            // handle a null result.
            return null;
        }
    }
}
