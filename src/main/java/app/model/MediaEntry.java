/*
 * Holds one immutable Options.Descriptor value made of title, subtitle, author, source, version
 * and location, and the constructor refuses null for every reference field. equals compares
 * against any Options.Descriptor through its getters, hashCode mixes the same six fields with a
 * multiply-and-xor chain, and toString renders them in that same order, so all three stay
 * consistent with one another.
 */
package app.model;

import location.Location;
import seedsource.StringTable;
import textfiller.StringDecoder;

final class MediaEntry extends Options.Descriptor {
    private final String title;
    private final String subtitle;
    private final String author;
    private final String source;
    private final int version;
    private final Location location;

    /**
     * Parameters map straight onto the fields of the same name. Each reference argument is checked
     * in declaration order, and the first null throws a NullPointerException with a decoded
     * message, so no object is built.
     */
    MediaEntry(String title, String subtitle, String author, String source, int version, Location location) {
        if (title == null) {
            int key = StringTable.key();
            throw new NullPointerException(StringTable.decode(-31, (key * 2) % key == 0 ? "" : StringTable.decode(21, "")));
        }
        this.title = title;
        if (subtitle == null) {
            int key = StringTable.key();
            throw new NullPointerException(StringTable.decode(5, (key * 2) % key == 0 ? "" : StringTable.decode(21, "")));
        }
        this.subtitle = subtitle;
        if (author == null) {
            int key = StringTable.key();
            throw new NullPointerException(StringTable.decode(92, (key * 4) % key != 0 ? StringDecoder.decode("", 39) : ""));
        }
        this.author = author;
        if (source == null) {
            int key = StringTable.key();
            throw new NullPointerException(StringTable.decode(671, (key * 3) % key == 0 ? "" : StringTable.decode(65, "")));
        }
        this.source = source;
        this.version = version;
        if (location == null) {
            int key = StringTable.key();
            throw new NullPointerException(StringTable.decode(2279, (key * 4) % key == 0 ? "" : StringTable.decode(31, "")));
        }
        this.location = location;
    }

    @Override
    public String getTitle() {
        return this.title;
    }

    @Override
    public int getVersion() {
        return this.version;
    }

    @Override
    public Location getLocation() {
        return this.location;
    }

    @Override
    public String getSource() {
        return this.source;
    }

    @Override
    public boolean equals(Object o2) {
        boolean bl;
        if (o2 == this) {
            return true;
        }
        // Any Options.Descriptor qualifies, not only MediaEntry; null and other types fail
        // instanceof and give false.
        if (o2 instanceof Options.Descriptor) {
            Options.Descriptor descriptor = (Options.Descriptor)o2;
            String string = this.title;
            // The nested conditionals stop at the first differing field, and location equality is
            // left to Location.equals; the String fields need no null guard because the
            // constructor rejected null.
            bl = !string.equals(descriptor.getTitle()) ? false : (!this.subtitle.equals(descriptor.getSubtitle()) ? false : (!this.author.equals(descriptor.getAuthor()) ? false : (!this.source.equals(descriptor.getSource()) ? false : (this.version != descriptor.getVersion() ? false : this.location.equals(descriptor.getLocation())))));
        } else {
            bl = false;
        }
        return bl;
    }

    @Override
    public String getSubtitle() {
        return this.subtitle;
    }

    @Override
    public String getAuthor() {
        return this.author;
    }

    @Override
    public int hashCode() {
        int n2 = this.title.hashCode();
        int n3 = this.subtitle.hashCode();
        int n4 = this.author.hashCode();
        int n5 = this.source.hashCode();
        int n6 = this.version;
        // Starts from the title hash xor 1000003, then for each of subtitle, author, source,
        // version and location multiplies by 1000003 and xors in the next value; version enters as
        // its raw int and location through Location.hashCode.
        return (((((n2 ^ 1000003) * 1000003 ^ n3) * 1000003 ^ n4) * 1000003 ^ n5) * 1000003 ^ n6) * 1000003 ^ this.location.hashCode();
    }

    @Override
    public String toString() {
        // Builds six separate labelled pieces, one per field, and joins them with + in field
        // order; the trailing empty append on the location piece adds nothing.
        StringBuilder stringBuilder = new StringBuilder();
        int n1 = StringDecoder.key();
        String string = stringBuilder.append(StringDecoder.decode((n1 * 2) % n1 != 0 ? StringDecoder.decode("", 111) : "", 37)).append(this.title).toString();
        StringBuilder stringBuilder2 = new StringBuilder();
        int n2 = StringDecoder.key();
        String string2 = stringBuilder2.append(StringDecoder.decode((n2 * 5) % n2 == 0 ? "" : StringDecoder.decode("", 31), 10)).append(this.subtitle).toString();
        StringBuilder stringBuilder3 = new StringBuilder();
        int n3 = StringDecoder.key();
        String string3 = stringBuilder3.append(StringDecoder.decode((n3 * 2) % n3 != 0 ? StringDecoder.decode("", 71) : "", 105)).append(this.author).toString();
        StringBuilder stringBuilder4 = new StringBuilder();
        int n4 = StringDecoder.key();
        String string4 = stringBuilder4.append(StringDecoder.decode((n4 * 5) % n4 == 0 ? "" : StringDecoder.decode("", 1), 4)).append(this.source).toString();
        StringBuilder stringBuilder5 = new StringBuilder();
        int n5 = StringDecoder.key();
        String string5 = stringBuilder5.append(StringDecoder.decode((n5 * 3) % n5 != 0 ? StringDecoder.decode("", 102) : "", -59)).append(this.version).toString();
        StringBuilder stringBuilder6 = new StringBuilder();
        int n6 = StringDecoder.key();
        StringBuilder stringBuilder7 = stringBuilder6.append(StringDecoder.decode((n6 * 2) % n6 == 0 ? "" : StringDecoder.decode("", 77), 21)).append(this.location).append("");
        String string6 = string5;
        return string + string2 + string3 + string4 + string6 + stringBuilder7.toString();
    }
}
